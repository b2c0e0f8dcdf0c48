// Stands in for the host's NBTTagCompound.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {

    private final Map<String, NBTBase> tags = new HashMap<>();

    public void func_74782_a(String key, NBTBase tag) {
        tags.put(key, tag);
    }

    public boolean func_150297_b(String key, int type) {
        return tags.containsKey(key) && tags.get(key).getId() == type;
    }

    /**
     * Ignores type; Minecraft returns an empty list for other element types.
     */
    public NBTTagList func_150295_c(String key, int type) {
        return func_150297_b(key, 9) ? (NBTTagList) tags.get(key) : new NBTTagList();
    }
}
