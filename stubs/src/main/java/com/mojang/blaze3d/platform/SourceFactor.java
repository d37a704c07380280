// Stand-in for the host type com.mojang.blaze3d.platform.SourceFactor.
package com.mojang.blaze3d.platform;

public enum SourceFactor { ZERO, ONE, DST_ALPHA, ONE_MINUS_DST_ALPHA, DST_COLOR }
