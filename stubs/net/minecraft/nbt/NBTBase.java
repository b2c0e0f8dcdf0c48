// Stands in for the host's NBT base type.
package net.minecraft.nbt;

public abstract class NBTBase {

    public abstract byte getId();
}
