// Stand-in for the host type net.neoforged.fml.ModContainer: the mod that the host constructs.
package net.neoforged.fml;

/**
 * A record here, unlike NeoForge's ModContainer, which is an abstract class.
 */
public record ModContainer(String modId) {}
