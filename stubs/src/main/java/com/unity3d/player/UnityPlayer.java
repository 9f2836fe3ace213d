package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's message queue: prints each message on one line and keeps it, as
 * {object, method, message}, for tests to read.
 */
public class UnityPlayer {
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String object, String method, String msg) {
        System.out.println("UnitySendMessage " + object + "." + method + ": " + msg);
        messages.add(new String[]{object, method, msg});
    }
}
