// Stand-in for the host type com.mojang.blaze3d.platform.DestFactor.
package com.mojang.blaze3d.platform;

public enum DestFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA, ONE_MINUS_SRC_COLOR }
