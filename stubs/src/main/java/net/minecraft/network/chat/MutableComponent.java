// Stand-in for Minecraft's MutableComponent: a text with a colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text, key;
    private final List<Component> siblings = new ArrayList<>();
    public ChatFormatting style;

    MutableComponent(String text, String key) { this.text = text; this.key = key; }
    /**
     * Each call replaces the one stored format; Minecraft merges formats into the existing style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { style = format; return this; }
    public MutableComponent m_7220_(Component other) { siblings.add(other); return this; }
    @Override public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : LANGUAGE.getOrDefault(key, key));
        for (Component c : siblings) out.append(c.getString());
        return out.toString();
    }
    @Override public String toString() { return getString(); }
}
