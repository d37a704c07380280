// Stand-in for the host type net.minecraft.client.input.MouseButtonInfo.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {}
