// Stands in for the host's LoaderState.
package net.minecraftforge.fml.common;

public enum LoaderState {
    NOINIT, PREINITIALIZATION
}
