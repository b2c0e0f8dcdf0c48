// Stands in for the host's Loader: the host sets its state and the mod it is running.
package net.minecraftforge.fml.common;

public class Loader {

    private static final Loader INSTANCE = new Loader();
    public LoaderState state = LoaderState.NOINIT;
    public ModContainer activeModContainer;

    public static Loader instance() {
        return INSTANCE;
    }

    public boolean hasReachedState(LoaderState state) {
        return this.state.ordinal() >= state.ordinal();
    }

    public ModContainer activeModContainer() {
        return activeModContainer;
    }
}
