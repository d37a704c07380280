/*
 * Parses the manifest JSON into a version and a core hash with Gson. Fields absent from the JSON
 * stay null, which NestedCheck.Copy reads as no hash.
 */
package dev.dormefen.mod.internal.nested;

import com.google.gson.Gson;

/** The version and core hash in a copy's META-INF/dormefen/manifest.json. */
public record NestedManifest(String version, String coreHash) {
    public static NestedManifest parse(String json) {
        return new Gson().fromJson(json, NestedManifest.class);
    }
}
