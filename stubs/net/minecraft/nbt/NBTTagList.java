// Stands in for the host's NBTTagList.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> tags = new ArrayList<>();

    @Override
    public byte getId() {
        return 9;
    }

    public void func_74742_a(NBTBase tag) {
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    /**
     * Index out of range throws here; Minecraft returns an empty string.
     */
    public String func_150307_f(int i) {
        return ((NBTTagString) tags.get(i)).data;
    }
}
