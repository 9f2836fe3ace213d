/*
 * Receives gravity and gyroscope sensor readings as message text.
 */
package com.braletor.engine_common.listener;

public interface ISensorListener {
    void onGravity(String msg);

    void onGyroscope(String msg);
}
