// Stands in for the host's ModContainer.
package net.minecraftforge.fml.common;

public interface ModContainer {

    String getModId();

    default String getName() {
        return getModId();
    }
}
