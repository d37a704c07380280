/*
 * Builds the reference page that DormefenScreens shows: a fixed title and one line per style enum.
 * Each line lists the constant names lowercased with underscores turned to hyphens, so HUE_ROTATE
 * reads hue-rotate and PLUS_LIGHTER reads plus-lighter.
 */
package dev.dormefen.kit;

import dev.dormefen.engine.style.BlendMode;
import dev.dormefen.engine.style.Filter;
import dev.dormefen.engine.style.MaskComposite;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** The kit's reference page: a title and a line for each part of the style engine. */
public record ReferenceContent(String title, List<String> lines) {
    public static ReferenceContent home() {
        return new ReferenceContent("Dormefen UI", List.of(
                "Filters: " + names(Filter.Kind.values()),
                "Blend modes: " + names(BlendMode.values()),
                "Mask composites: " + names(MaskComposite.values())));
    }

    private static String names(Enum<?>[] values) {
        // Locale.ROOT keeps the lowercasing the same whatever the default locale is.
        return Arrays.stream(values).map(value -> value.name().toLowerCase(Locale.ROOT).replace('_', '-'))
                .collect(Collectors.joining(", "));
    }
}
