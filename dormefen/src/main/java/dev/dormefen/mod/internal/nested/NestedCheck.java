/*
 * Compares the running copy of Dormefen with copies found elsewhere and builds a report. A copy
 * adds a line if its version differs, or if the version matches but both have non-empty core
 * hashes that differ. The line marks the copy as newer, older or a different build. The report is
 * clean only when no line was added.
 */
package dev.dormefen.mod.internal.nested;

import java.math.BigInteger;
import java.util.List;

/** Compares the copies of Dormefen found in the mod files with the running one. */
public final class NestedCheck {
    private NestedCheck() {}

    /** A copy: where it lies, the name of the mod that carries it, its version and manifest. */
    public record Copy(String source, String displayName, String version, NestedManifest manifest) {
        public String coreHash() {
            // A missing manifest or a missing hash gives the empty string, which compare treats as
            // a match.
            return manifest == null || manifest.coreHash() == null ? "" : manifest.coreHash();
        }
    }

    /** The report text, clean when no copy differs from the running one. */
    public record Report(String text, boolean clean) {}

    public static Report compare(Copy current, List<Copy> copies) {
        StringBuilder text = new StringBuilder("Running Dormefen UI " + current.version()
                + " from " + current.displayName() + " at " + current.source());
        boolean clean = true;
        for (Copy copy : copies) {
            int order = compare(copy.version(), current.version());
            // Core hashes are compared only when both copies have one.
            if (order == 0 && (copy.coreHash().isEmpty() || current.coreHash().isEmpty()
                    || copy.coreHash().equals(current.coreHash()))) continue;
            // The heading is appended only before the first differing copy, while clean is still
            // true.
            text.append(clean ? "; other copies differ:" : "").append("\n- ").append(copy.version()).append(
                    order > 0 ? " (newer)" : order < 0 ? " (older)" : " (same version but different build)")
                    .append(" in ").append(copy.displayName()).append(" at ").append(copy.source());
            clean = false;
        }
        // A clean report gets a closing sentence saying so; otherwise the text ends with the last
        // copy line.
        return new Report(clean ? text + "; no other copy differs." : text.toString(), clean);
    }

    private static int compare(String left, String right) {
        // String.valueOf turns a null version into "null", whose single part counts as 0.
        String[] a = String.valueOf(left).split("\\."), b = String.valueOf(right).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Parts compare as numbers, so 1.10 is newer than 1.9. Missing parts count as 0, which
            // makes 1.2 equal to 1.2.0.
            int order = number(a, i).compareTo(number(b, i));
            if (order != 0) return order;
        }
        return 0;
    }

    private static BigInteger number(String[] parts, int i) {
        // Only leading digits count: "2-beta" is 2, a part without digits is 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        // BigInteger keeps long digit runs from overflowing.
        return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits);
    }
}
