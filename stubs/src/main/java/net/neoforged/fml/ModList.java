// Stand-in for the host type net.neoforged.fml.ModList: the mod files that the launcher was given.
package net.neoforged.fml;

import java.util.List;

import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.locating.IModFile;

public final class ModList {
    private static ModList instance;
    private final List<ModFileInfo> files;

    public ModList(List<IModFile> files) {
        this.files = files.stream().map(ModFileInfo::new).toList();
        instance = this;
    }

    public static ModList get() {
        return instance;
    }

    public record ModFileInfo(IModFile getFile) {}

    public ModFileInfo getModFileById(String modId) {
        return files.stream()
                .filter(file -> file.getFile().getModInfos().stream().anyMatch(mod -> mod.getModId().equals(modId)))
                .findFirst().orElse(null);
    }

    public List<IModInfo> getMods() {
        return files.stream().flatMap(file -> file.getFile().getModInfos().stream()).toList();
    }

    public List<ModFileInfo> getModFiles() {
        return files;
    }
}
