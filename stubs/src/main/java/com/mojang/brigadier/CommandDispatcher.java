// Stand-in for the host type com.mojang.brigadier.CommandDispatcher: runs the literal commands registered on it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /**
     * The whole input must equal a literal, else IllegalArgumentException; Brigadier parses
     * arguments and throws CommandSyntaxException.
     */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> command = roots.get(input.strip());
        if (command == null || command.getCommand() == null) throw new IllegalArgumentException("Unknown command: " + input);
        return command.getCommand().run(new CommandContext<>(source));
    }
}
