// Stand-in for the host type net.minecraft.client.gui.components.ChatComponent: prints each line it is given.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public void addClientSystemMessage(Component message) {
        // Prints to standard output, while Minecraft shows the message in chat.
        System.out.println("[chat] " + message.getString());
    }
}
