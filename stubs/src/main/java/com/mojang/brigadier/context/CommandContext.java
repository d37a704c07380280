// Stand-in for the host type com.mojang.brigadier.context.CommandContext.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {}
