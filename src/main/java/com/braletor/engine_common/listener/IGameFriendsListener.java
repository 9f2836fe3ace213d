/*
 * Receives a game-friends query result as text, or an error text.
 */
package com.braletor.engine_common.listener;

public interface IGameFriendsListener {
    void onCompleted(String result);

    void onError(String error);
}
