// Stand-in for Fabric API, not the real thing: holds listeners; the invoker calls them in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** The factory builds the invoker over the live listener list. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public T invoker() {
        return invoker;
    }

    public void register(T listener) {
        listeners.add(listener);
    }
}
