// Stand-in for Minecraft's ListTag: a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public ListTag m_6426_() { ListTag copy = new ListTag(); for (Tag t : this) copy.add(t.m_6426_()); return copy; }
}
