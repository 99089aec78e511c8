// Stand-in for Forge's IEventBus: listeners by event type; post runs them in order until one cancels the event.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    boolean post(Event event);

    static IEventBus create() {
        List<Consumer<Event>> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) { listeners.add(e -> { if (type.isInstance(e)) listener.accept(type.cast(e)); }); }
            // No priorities here; Forge sorts listeners by EventPriority.
            @Override public boolean post(Event event) { for (Consumer<Event> l : List.copyOf(listeners)) if (!event.isCanceled()) l.accept(event); return event.isCanceled(); }
        };
    }
}
