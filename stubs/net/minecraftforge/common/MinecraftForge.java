// Stands in for the host's MinecraftForge and its event bus.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {

        private final List<Consumer<Object>> listeners = new ArrayList<>();

        public void register(Consumer<Object> listener) {
            listeners.add(listener);
        }

        /**
         * Every listener gets every object; Forge's post returns true for canceled events.
         */
        public boolean post(Object event) {
            listeners.forEach(l -> l.accept(event));
            return false;
        }
    }
}
