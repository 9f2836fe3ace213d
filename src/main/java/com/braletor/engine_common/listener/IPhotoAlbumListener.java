/*
 * Receives the outcome of a photo album action as message text.
 */
package com.braletor.engine_common.listener;

public interface IPhotoAlbumListener {
    void onSuccess(String msg);

    void onFail(String msg);
}
