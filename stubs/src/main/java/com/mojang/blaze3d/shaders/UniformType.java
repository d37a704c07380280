// Stand-in for the host type com.mojang.blaze3d.shaders.UniformType.
package com.mojang.blaze3d.shaders;

public enum UniformType { UNIFORM_BUFFER }
