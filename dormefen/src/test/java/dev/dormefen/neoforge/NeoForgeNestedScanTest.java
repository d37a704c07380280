/*
 * Builds mod jars in a per-test temp directory, lists them beside a Dormefen 1.0.0 jar with core
 * hash A, starts NeoForgeNestedScan and polls NestedRuntime's report. The report names other
 * Dormefen copies found through jar-in-jar archives as newer, older or same version but different
 * build, and leaves out an identical copy. It fails when a listed nested jar is absent, and is
 * reused on a second start when the jars look unchanged.
 */
package dev.dormefen.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormefen.mod.internal.nested.NestedRuntime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforgespi.locating.IModFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeoForgeNestedScanTest {
    /**
     * TOML is the mod descriptor, META the jar-in-jar list, and X the one nested path that LIST
     * names.
     */
    private static final String TOML = "META-INF/neoforge.mods.toml", META = "META-INF/jarjar/metadata.json",
            X = "META-INF/jarjar/x.jar", LIST = "{\"jars\":[{\"path\":\"" + X + "\"}]}";

    @TempDir
    Path dir;

    @Test
    void reportsNewerCopyNestedTwoLevelsDown() throws Exception {
        Path pack = write("pack.jar", carrier("Big Pack", jar(META, LIST, X, dormefen("2.0.0", "A"))));
        String report = scan(pack);
        // pack.jar holds X, which holds its own list and its own X, the Dormefen jar; the middle
        // jar has no descriptor, so the copy is credited to Big Pack and its location chains both
        // levels with !/.
        assertTrue(report.contains("2.0.0 (newer) in Big Pack at " + pack + "!/" + X + "!/" + X), report);
    }

    @Test
    void reportsSameVersionWithOtherCoreHashOnly() throws Exception {
        String report = scan(write("other.jar", carrier("Other", dormefen("1.0.0", "B"))),
                write("same.jar", carrier("Same", dormefen("1.0.0", "A"))));
        assertTrue(report.contains("1.0.0 (same version but different build) in Other"), report);
        // same.jar has version 1.0.0 and hash A, like the listed dormefen.jar, so it must not
        // appear at all.
        assertFalse(report.contains("same.jar"), report);
    }

    @Test
    void failsOnListedNestedJarThatIsMissing() throws Exception {
        String report = scan(write("broken.jar", jar(TOML, mod("broken", "Broken", "1"), META, LIST)));
        // broken.jar lists X in its metadata without containing it, and this fails the whole scan
        // instead of skipping the jar.
        assertTrue(report.startsWith("failed: Missing NeoForge nested archive"), report);
    }

    @Test
    void secondStartReusesReportWithoutReadingJars() throws Exception {
        Path pack = write("pack.jar", carrier("Pack", dormefen("0.9", "A")));
        String first = scan(pack);
        assertTrue(first.contains("0.9 (older) in Pack"), first);
        FileTime time = Files.getLastModifiedTime(pack);
        // The jar is overwritten with zeros of equal length and its old time is restored, so size
        // and time still match while the content no longer parses.
        Files.write(pack, new byte[(int) Files.size(pack)]);
        Files.setLastModifiedTime(pack, time);
        // The stand-in IModFile cannot parse garbage, so the mod list stays; reading the jar would fail.
        assertEquals(first, rescan());
    }

    private String scan(Path... others) throws Exception {
        List<IModFile> files = new ArrayList<>();
        files.add(new IModFile(write("dormefen.jar", dormefen("1.0.0", "A"))));
        for (Path other : others) files.add(new IModFile(other));
        // A @TempDir field gets a new directory per test, so nothing saved under this config path
        // carries between tests, while both starts within one test share it.
        FMLPaths.CONFIGDIR.path = dir.resolve("config");
        new ModList(files);
        return rescan();
    }

    private static String rescan() throws InterruptedException {
        NeoForgeNestedScan.start();
        // Waits in 10 ms steps up to 500 times, about 5 s, then returns the report whatever it
        // says.
        for (int i = 0; i < 500 && NestedRuntime.report().equals("still running"); i++) Thread.sleep(10);
        return NestedRuntime.report();
    }

    private Path write(String name, byte[] bytes) throws IOException {
        return Files.write(dir.resolve(name), bytes).toAbsolutePath();
    }

    private static String mod(String id, String name, String version) {
        return "[[mods]]\nmodId=\"" + id + "\"\ndisplayName=\"" + name + "\"\nversion=\"" + version + "\"\n";
    }

    private static byte[] dormefen(String version, String coreHash) throws IOException {
        return jar(TOML, mod("dormefen", "Dormefen UI", version), "META-INF/dormefen/manifest.json",
                "{\"version\":\"" + version + "\",\"coreHash\":\"" + coreHash + "\"}");
    }

    private static byte[] carrier(String name, byte[] nested) throws IOException {
        // The mod id is the name in lower case with spaces as underscores, so Big Pack becomes
        // big_pack.
        return jar(TOML, mod(name.toLowerCase().replace(' ', '_'), name, "1"), META, LIST, X, nested);
    }

    /** A jar of name and content (String or byte[]) pairs. */
    private static byte[] jar(Object... pairs) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments alternate name and content; an odd count makes pairs[i + 1] throw
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < pairs.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) pairs[i]));
                Object content = pairs[i + 1];
                zip.write(content instanceof byte[] b ? b : ((String) content).getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }
}
