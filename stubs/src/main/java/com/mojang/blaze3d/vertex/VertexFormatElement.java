// Stand-in for the host type com.mojang.blaze3d.vertex.VertexFormatElement.
package com.mojang.blaze3d.vertex;

public enum VertexFormatElement { POSITION, COLOR, UV0, LINE_WIDTH }
