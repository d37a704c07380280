// Stand-in for the host type net.neoforged.neoforgespi.locating.IModFile: a mod jar (or folder) with the
// mod infos of its own META-INF/neoforge.mods.toml.
package net.neoforged.neoforgespi.locating;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.neoforgespi.language.IModInfo;

public final class IModFile {
    private final Path path;
    private final List<IModInfo> infos;

    public IModFile(Path path) {
        this.path = path;
        try (FileSystem jar = Files.isDirectory(path) ? null : FileSystems.newFileSystem(path)) {
            Path toml = (jar == null ? path : jar.getPath("/")).resolve("META-INF/neoforge.mods.toml");
            List<UnmodifiableConfig> mods = Files.exists(toml)
                    ? new TomlParser().parse(Files.readString(toml)).getOrElse("mods", List.of()) : List.of();
            // Only modId, version and displayName are kept from each [[mods]] entry; NeoForge's
            // IModInfo carries more of the TOML.
            infos = mods.stream().map(mod -> new IModInfo(mod.get("modId"), mod.get("version"),
                    mod.getOrElse("displayName", (String) mod.get("modId")))).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public record DiscoveryAttributes(IModFile parent) {}

    public DiscoveryAttributes getDiscoveryAttributes() {
        // The launcher hands over top-level files only.
        return new DiscoveryAttributes(null);
    }

    public Path getFilePath() {
        return path;
    }

    public List<IModInfo> getModInfos() {
        return infos;
    }
}
