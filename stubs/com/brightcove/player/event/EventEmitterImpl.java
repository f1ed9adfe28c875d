/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Delivers each event synchronously to the listeners registered for its type, in order. */
public class EventEmitterImpl implements EventEmitter {
    private final Map<String, Map<Integer, EventListener>> listeners = new HashMap<>();
    private final Map<Integer, Boolean> onceTokens = new HashMap<>();
    private int nextToken = 1;

    @Override
    public synchronized int on(String eventType, EventListener listener) {
        int token = nextToken++;
        Map<Integer, EventListener> forType = listeners.get(eventType);
        if (forType == null) {
            forType = new LinkedHashMap<>();
            listeners.put(eventType, forType);
        }
        forType.put(token, listener);
        return token;
    }

    @Override
    public synchronized int once(String eventType, EventListener listener) {
        int token = on(eventType, listener);
        onceTokens.put(token, true);
        return token;
    }

    @Override
    public synchronized void off(String eventType, int token) {
        Map<Integer, EventListener> forType = listeners.get(eventType);
        if (forType != null) {
            forType.remove(token);
        }
        onceTokens.remove(token);
    }

    @Override
    public synchronized void off() {
        listeners.clear();
        onceTokens.clear();
    }

    @Override
    public void emit(String eventType) {
        emit(eventType, null);
    }

    @Override
    public void emit(String eventType, Map<String, Object> properties) {
        emitNow(eventType, properties);
    }

    @Override
    public void emitNow(String eventType, Map<String, Object> properties) {
        Event event = new Event(eventType, properties);
        List<EventListener> targets = new ArrayList<>();
        synchronized (this) {
            Map<Integer, EventListener> forType = listeners.get(eventType);
            if (forType == null) {
                return;
            }
            Iterator<Map.Entry<Integer, EventListener>> it = forType.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, EventListener> entry = it.next();
                targets.add(entry.getValue());
                if (onceTokens.remove(entry.getKey()) != null) {
                    it.remove();
                }
            }
        }
        for (EventListener listener : targets) {
            listener.processEvent(event);
            if (event.isStopped()) {
                break;
            }
        }
    }
}
