// Stand-in for the host type com.mojang.blaze3d.textures.FilterMode.
package com.mojang.blaze3d.textures;

public enum FilterMode { NEAREST }
