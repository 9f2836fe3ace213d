/*
 * Delivers events keyed by integer id to the listeners registered for that id. One shared instance
 * keeps a map from each id to an ordered list of listeners, guarded by the instance's lock.
 * fireEvent copies the list under the lock, then calls each listener on the caller's thread
 * outside the lock. postEvent queues the same delivery on the main thread's looper, so the
 * listeners are looked up when the post runs, not when it is made.
 */
package com.braletor.engine_common.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events by integer id. fireEvent delivers at once on the calling thread, postEvent later on the
 * main looper. A listener added twice for one id is kept once.
 */
public class EventBus {
    private static EventBus sEventBus;
    /**
     * A list is created by the first addListener for its id and stays in the map, possibly empty,
     * after removeListener.
     */
    private final Map<Integer, List<EventListener>> mListeners = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        if (sEventBus == null) {
            synchronized (EventBus.class) {
                if (sEventBus == null) {
                    sEventBus = new EventBus();
                }
            }
        }
        return sEventBus;
    }

    public synchronized void addListener(int type, EventListener listener) {
        List<EventListener> listeners = mListeners.get(type);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(type, listeners);
        }
        // contains compares with equals, so an equal listener counts as already present and is not
        // added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes the listener from every id. */
    public synchronized void removeListener(EventListener listener) {
        for (List<EventListener> listeners : mListeners.values()) {
            listeners.remove(listener);
        }
    }

    public void fireEvent(int type) {
        fireEvent(type, null);
    }

    public void fireEvent(int type, Object data) {
        List<EventListener> listeners;
        synchronized (this) {
            List<EventListener> registered = mListeners.get(type);
            if (registered == null) {
                return;
            }
            // Because of this copy, a listener can add or remove listeners during delivery without
            // disturbing the loop below.
            listeners = new ArrayList<>(registered);
        }
        for (EventListener listener : listeners) {
            listener.onEvent(type, data);
        }
    }

    public void postEvent(int type) {
        postEvent(type, null);
    }

    public void postEvent(final int type, final Object data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                fireEvent(type, data);
            }
        });
    }
}
