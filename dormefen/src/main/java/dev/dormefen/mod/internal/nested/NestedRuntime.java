/*
 * Runs the nested copy check on its own thread and publishes the result text through report(). It
 * first fingerprints, with SHA-256, the mod id list, the current key and each root's absolute
 * path, size and modification time. A report cached in dormefen-nested.json under the config
 * folder is reused when its fingerprint matches; otherwise the check runs and its result is
 * written back.
 */
package dev.dormefen.mod.internal.nested;

import com.google.gson.Gson;

import dev.dormefen.mod.internal.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the nested copy check on a daemon thread, caching its report in the config folder. */
public final class NestedRuntime {
    /**
     * Volatile, so a thread calling report() sees the latest text that the check thread has
     * written.
     */
    private static volatile String report = "still running";

    private NestedRuntime() {}

    private record Cache(String fingerprint, NestedCheck.Report report) {}

    public static void start(Path configDir, List<String> modIds, List<Path> roots, String currentKey,
                             Callable<NestedCheck.Report> check) {
        // Reset before the thread starts, so report() reads "still running" at least until a check
        // thread finishes.
        report = "still running";
        Thread thread = new Thread(() -> run(configDir.resolve("dormefen-nested.json"),
                modIds + "\n" + currentKey, roots, check), "Dormefen nested check");
        // As a daemon, the thread does not keep the JVM alive if the game exits during the check.
        thread.setDaemon(true);
        thread.start();
    }

    /** The report text, "still running" until the check ends, or "failed: <message>". */
    public static String report() {
        return report;
    }

    private static void run(Path file, String key, List<Path> roots, Callable<NestedCheck.Report> check) {
        NestedCheck.Report result = null;
        try {
            for (Path root : roots) {
                // A change in any root's size or modification time changes the key and so misses
                // the cache. A root that cannot be read fails the whole run.
                key += "\n" + root.toAbsolutePath() + "|" + Files.size(root) + "|"
                        + Files.getLastModifiedTime(root).toMillis();
            }
            String fingerprint = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(key.getBytes(StandardCharsets.UTF_8)));
            try {
                Cache stored = new Gson().fromJson(Files.readString(file), Cache.class);
                // With a different fingerprint, result stays null and the check runs.
                if (fingerprint.equals(stored.fingerprint())) result = stored.report();
            } catch (Exception e) {
                // No cache yet, or an unreadable one: the check runs.
            }
            if (result == null) {
                result = check.call();
                try {
                    Files.createDirectories(file.getParent());
                    Files.writeString(file, new Gson().toJson(new Cache(fingerprint, result)));
                } catch (IOException e) {
                    // A failed cache write is only logged; the fresh report is still published.
                    Constants.LOG.warn("Could not cache the nested copy report in {}", file, e);
                }
            }
        } catch (Exception e) {
            Constants.LOG.error("Dormefen nested copy check failed", e);
            // Any failure, including one thrown by the check, ends as this text, and nothing is
            // cached.
            report = "failed: " + e.getMessage();
            return;
        }
        // A clean report is logged at info level; one with differences is logged as a warning.
        if (result.clean()) Constants.LOG.info("{}", result.text());
        else Constants.LOG.warn("{}", result.text());
        report = result.text();
    }
}
