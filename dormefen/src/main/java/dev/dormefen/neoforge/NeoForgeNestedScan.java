/*
 * Finds every copy of the dormefen mod among NeoForge's mod files, including jars nested inside
 * other jars, and passes a check to NestedRuntime. start gathers mod ids, the distinct outermost
 * files, and the running copy's path and version. The check scans each root through visit, which
 * reads neoforge.mods.toml and recurses through jarjar metadata. It then picks or builds the
 * running copy, adds it to the list if its source is absent, and lets NestedCheck.compare judge
 * the set.
 */
package dev.dormefen.neoforge;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.dormefen.mod.internal.nested.NestedArchive;
import dev.dormefen.mod.internal.nested.NestedCheck;
import dev.dormefen.mod.internal.nested.NestedManifest;
import dev.dormefen.mod.internal.nested.NestedRuntime;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforgespi.locating.IModFile;

/** Resolves Dormefen files through NeoForge's discovered mod-file tree. */
final class NeoForgeNestedScan {
    private NeoForgeNestedScan() {}

    /**
     * orElseThrow fails at startup if no loaded mod has the id dormefen.
     */
    static void start() {
        ModList mods = ModList.get();
        IModFile file = mods.getModFileById("dormefen").getFile();
        String version = mods.getMods().stream()
                .filter(mod -> mod.getModId().equals("dormefen"))
                .findFirst()
                .orElseThrow()
                .getVersion()
                .toString();
        List<String> modIds = mods.getMods().stream()
                .map(mod -> mod.getModId() + "=" + mod.getVersion()).toList();
        // Each mod file maps to its outermost parent, and distinct drops repeats, so a jar holding
        // several mods is scanned once.
        List<Path> roots = mods.getModFiles().stream()
                .map(candidate -> root(candidate.getFile()).getFilePath())
                .distinct().toList();
        // Uses the same absolute, normalized form that the scan uses for root sources, so the
        // string comparisons in the filter below can match.
        String currentSource = root(file).getFilePath().toAbsolutePath().normalize().toString();
        NestedRuntime.start(FMLPaths.CONFIGDIR.get(), modIds, roots,
                currentSource + ":" + version, () -> {
                    List<NestedCheck.Copy> copies = new ArrayList<>();
                    for (Path root : roots) {
                        // Each root starts with an empty inherited name at depth 0, and the
                        // archive is closed once its tree has been visited.
                        try (NestedArchive archive = NestedArchive.open(root)) {
                            visit(archive, root.toAbsolutePath().normalize().toString(), "", copies, 0);
                        }
                    }
                    NestedManifest currentManifest = null;
                    // The manifest comes from this class's own resources and is read up to 200 ×
                    // 1024 = 204,800 bytes; if the resource is missing, manifest stays null.
                    try (InputStream stream = NeoForgeNestedScan.class
                            .getResourceAsStream("/META-INF/dormefen/manifest.json")) {
                        if (stream != null) {
                            currentManifest = NestedManifest.parse(new String(
                                    NestedArchive.bounded(stream, 200 * 1024),
                                    StandardCharsets.UTF_8));
                        }
                    }
                    // An effectively final copy is needed because the lambdas below capture it.
                    NestedManifest manifest = currentManifest;
                    // The running copy is the scanned copy at this root or nested under it, with
                    // the same version and, when a manifest exists, the same core hash. Otherwise
                    // one is built from the root's display names, falling back to "Dormefen UI".
                    NestedCheck.Copy current = copies.stream()
                            .filter(candidate -> (candidate.source().equals(currentSource)
                                    || candidate.source().startsWith(currentSource + "!/"))
                                    && candidate.version().equals(version)
                                    && (manifest == null || candidate.coreHash().equals(manifest.coreHash())))
                            .findFirst()
                            .orElseGet(() -> new NestedCheck.Copy(currentSource,
                                    root(file).getModInfos().stream()
                                            .map(info -> info.getDisplayName())
                                            .reduce((left, right) -> left + " / " + right)
                                            .orElse("Dormefen UI"),
                                    version, manifest));
                    // A copy found by the filter is already in the list; only the fallback copy
                    // built in orElseGet is added here.
                    if (copies.stream().noneMatch(candidate -> candidate.source().equals(current.source()))) {
                        copies.add(current);
                    }
                    return NestedCheck.compare(current, copies);
                });
    }

    /**
     * Follows discovery parents up to the file that has none; a top-level file returns itself.
     */
    private static IModFile root(IModFile file) {
        while (file.getDiscoveryAttributes().parent() != null) file = file.getDiscoveryAttributes().parent();
        return file;
    }

    private static void visit(NestedArchive archive, String source, String inheritedName,
                              List<NestedCheck.Copy> copies, int depth) throws IOException {
        // Roots are at depth 0, so a jar nested 17 levels deep fails the scan with an IOException.
        if (depth > 16) {
            throw new IOException("NeoForge nested archive depth exceeds 16: " + source);
        }
        String metadata = archive.text("META-INF/neoforge.mods.toml");
        String displayName = inheritedName;
        if (metadata != null) {
            CommentedConfig toml = new TomlParser().parse(metadata);
            List<UnmodifiableConfig> entries = toml.getOrElse("mods", List.of());
            // Each entry's displayName, or its modId if that is missing, joined by " / "; entries
            // named A and B give "A / B", and an empty mods list gives the source path.
            String names = entries.stream()
                    .map(entry -> entry.getOrElse("displayName", (String) entry.get("modId")))
                    .reduce((a, b) -> a + " / " + b)
                    .orElse(source);
            // A nested archive keeps the name inherited from its outermost container, so a bundled
            // copy is reported under the mod that ships it.
            displayName = inheritedName.isEmpty() ? names : inheritedName;
            for (UnmodifiableConfig entry : entries) {
                if (!"dormefen".equals(entry.get("modId"))) continue;
                NestedManifest manifest = archive.manifest();
                String version = entry.get("version");
                // The placeholder version is replaced only when the archive has a manifest;
                // without one the literal placeholder is kept.
                if ("${file.jarVersion}".equals(version) && manifest != null) {
                    version = manifest.version();
                }
                copies.add(new NestedCheck.Copy(source, displayName, version, manifest));
            }
        }
        String nestedMetadata = archive.text("META-INF/jarjar/metadata.json");
        // An archive without jarjar metadata has no nested jars, which ends the recursion on this
        // branch.
        if (nestedMetadata == null) return;
        JsonObject object = JsonParser.parseString(nestedMetadata).getAsJsonObject();
        if (!object.has("jars")) return;
        for (JsonElement child : object.getAsJsonArray("jars")) {
            String path = child.getAsJsonObject().get("path").getAsString();
            byte[] bytes = archive.read(path);
            // A listed jar that cannot be read fails the whole scan instead of being skipped.
            if (bytes == null) {
                throw new IOException("Missing NeoForge nested archive " + source + "!/" + path);
            }
            try (NestedArchive nested = NestedArchive.open(bytes)) {
                // Child sources take the form outer!/inner, which is the prefix form the
                // running-copy filter in start looks for.
                visit(nested, source + "!/" + path, displayName, copies, depth + 1);
            }
        }
    }
}
