/*
 * Receives location updates as message text.
 */
package com.braletor.engine_common.listener;

public interface IMapEventListener {
    void onLocation(String msg);
}
