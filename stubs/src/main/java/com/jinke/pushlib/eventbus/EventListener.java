package com.jinke.pushlib.eventbus;

/**
 * Part of the push-service stand-in (see XinGePushManager).
 */
public interface EventListener {
    void onEvent(int id, Object data);
}
