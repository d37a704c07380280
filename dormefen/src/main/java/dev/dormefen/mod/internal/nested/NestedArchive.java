/*
 * Reads entries the same way from three kinds of source: a classes directory, a jar file opened as
 * a ZipFile, or jar bytes in memory. read returns an entry's bytes, or null when the entry is
 * absent. text decodes those bytes as UTF-8, and manifest parses META-INF/dormefen/manifest.json
 * through NestedManifest. Only the ZipFile form holds an open resource, so only it needs close.
 */
package dev.dormefen.mod.internal.nested;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** A jar on disk, a classes folder or a nested jar in memory, read entry by entry. */
public final class NestedArchive implements AutoCloseable {
    /**
     * Holds a Path, a ZipFile or a byte[]; read tells them apart by type and treats anything else
     * as bytes.
     */
    private final Object source;

    private NestedArchive(Object source) {
        this.source = source;
    }

    public static NestedArchive open(Path path) throws IOException {
        // A path that is not a directory is opened as a zip, which throws an IOException if it
        // cannot be read as one.
        return new NestedArchive(Files.isDirectory(path) ? path : new ZipFile(path.toFile()));
    }

    public static NestedArchive open(byte[] bytes) {
        return new NestedArchive(bytes);
    }

    public byte[] read(String path) throws IOException {
        if (source instanceof Path folder) {
            Path file = folder.resolve(path);
            // A missing path and a directory both read as null.
            return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        }
        if (source instanceof ZipFile zip) {
            ZipEntry entry = zip.getEntry(path);
            // Null here means the entry is absent, the same as in the other two forms.
            if (entry == null) return null;
            try (InputStream in = zip.getInputStream(entry)) {
                return in.readAllBytes();
            }
        }
        // A nested jar is scanned anew for each read: only a few entries are asked for.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream((byte[]) source))) {
            // The first entry whose name matches exactly wins. readAllBytes on the zip stream
            // stops at that entry's end.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().equals(path)) return in.readAllBytes();
            }
        }
        return null;
    }

    public String text(String name) throws IOException {
        byte[] data = read(name);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public NestedManifest manifest() throws IOException {
        String json = text("META-INF/dormefen/manifest.json");
        return json == null ? null : NestedManifest.parse(json);
    }

    /**
     * Reads at most max + 1 bytes, so overflow shows without reading the whole stream. With max 4,
     * a 5-byte stream throws and a 4-byte stream is returned.
     */
    public static byte[] bounded(InputStream stream, int max) throws IOException {
        byte[] data = stream.readNBytes(max + 1);
        if (data.length > max) throw new IOException("More than " + max + " bytes");
        return data;
    }

    @Override
    public void close() throws IOException {
        // Directories and byte arrays hold nothing to release.
        if (source instanceof ZipFile zip) zip.close();
    }
}
