// Stand-in for the host type com.mojang.blaze3d.ProjectionType.
package com.mojang.blaze3d;

public enum ProjectionType { ORTHOGRAPHIC }
