// Stand-in for Minecraft, not the real thing: chat text.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text of this component and everything appended to it. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
