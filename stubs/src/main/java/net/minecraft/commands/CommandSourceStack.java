// Stand-in for the host type net.minecraft.commands.CommandSourceStack: hands a command's answers to its output.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(Consumer<Component> output) {
    /**
     * Ignores broadcast, while Minecraft also informs operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        output.accept(message.get());
    }
}
