// Stands in for the host's NBTTagString.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {

    final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    @Override
    public byte getId() {
        return 8;
    }
}
