// Stand-in for the host type net.neoforged.neoforgespi.language.IModInfo: one [[mods]] entry of a mods.toml.
package net.neoforged.neoforgespi.language;

public record IModInfo(String modId, String version, String displayName) {
    public String getModId() {
        return modId;
    }

    public String getVersion() {
        return version;
    }

    public String getDisplayName() {
        return displayName;
    }
}
