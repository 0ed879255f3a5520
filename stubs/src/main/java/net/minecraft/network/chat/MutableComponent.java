// Stand-in for Minecraft, not the real thing: chat text with its styles and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> style = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    /**
     * Formats are only collected here and never read, unlike Minecraft, where they set the
     * component's Style.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(Arrays.asList(formats));
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }
}
