// Stand-in for the host type net.minecraft.client.input.CharacterEvent.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint) {}
