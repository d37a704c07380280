// Stand-in for the host type com.mojang.blaze3d.vertex.VertexFormat: its named elements in order.
package com.mojang.blaze3d.vertex;

import java.util.LinkedHashMap;
import java.util.Map;

public record VertexFormat(Map<String, VertexFormatElement> elements) {
    public enum Mode { QUADS }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, VertexFormatElement> elements = new LinkedHashMap<>();

        public Builder add(String name, VertexFormatElement element) {
            elements.put(name, element);
            return this;
        }

        /**
         * Keeps names and order only, computing no offsets or vertex size.
         */
        public VertexFormat build() {
            return new VertexFormat(elements);
        }
    }
}
