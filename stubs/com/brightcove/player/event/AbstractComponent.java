/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.List;

/** A player component: registers its listeners on the shared emitter and drops them on removeListeners. */
public abstract class AbstractComponent {
    protected EventEmitter eventEmitter;
    protected final Class<?> componentClass;
    private final List<Object[]> registered = new ArrayList<>();

    public AbstractComponent(EventEmitter eventEmitter, Class<?> componentClass) {
        this.eventEmitter = eventEmitter;
        this.componentClass = componentClass;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public int addListener(String eventType, EventListener listener) {
        int token = eventEmitter.on(eventType, listener);
        registered.add(new Object[]{eventType, token});
        return token;
    }

    public int addOnceListener(String eventType, EventListener listener) {
        int token = eventEmitter.once(eventType, listener);
        registered.add(new Object[]{eventType, token});
        return token;
    }

    public void removeListener(String eventType) {
        for (int i = registered.size() - 1; i >= 0; i--) {
            Object[] entry = registered.get(i);
            if (entry[0].equals(eventType)) {
                eventEmitter.off(eventType, (Integer) entry[1]);
                registered.remove(i);
            }
        }
    }

    public void removeListeners() {
        for (Object[] entry : registered) {
            eventEmitter.off((String) entry[0], (Integer) entry[1]);
        }
        registered.clear();
    }
}
