package com.jinke.pushlib.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jinke.pushlib.eventbus.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the push-service stand-in (see XinGePushManager): registration and message delivery.
 * Registration gives a token made from the app's package and fails while the network is down;
 * dispatch is what the push service calls when a message arrives.
 */
public abstract class BasePushManager {
    public interface OnRegisterPushListener {
        void onRegisterSuccess(Object token);

        void onRegisterFail(int code, String msg);
    }

    /** Answered to register while the network is down. */
    public static final int NO_NETWORK = -1;
    protected final Context mContext;
    private final List<EventListener> mListeners = new ArrayList<>();

    protected BasePushManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void register(OnRegisterPushListener listener) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.onRegisterFail(NO_NETWORK, "push register failed: no network");
        } else {
            listener.onRegisterSuccess(getClass().getSimpleName() + "-"
                    + Integer.toHexString(mContext.getPackageName().hashCode()));
        }
    }

    public void addEventListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void dispatch(int id, Object data) {
        for (EventListener listener : new ArrayList<>(mListeners)) {
            listener.onEvent(id, data);
        }
    }
}
