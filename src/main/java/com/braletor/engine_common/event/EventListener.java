package com.braletor.engine_common.event;

/**
 * Receives the EventBus events it was added for.
 */
public interface EventListener {
    void onEvent(int type, Object data);
}
