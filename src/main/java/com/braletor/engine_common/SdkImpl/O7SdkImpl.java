/*
 * Maps the ILifeCycle activity callbacks onto the static O7SDK calls, all gated by one flag. The
 * flag is read once from the "open_o7" config key and is on only when that key equals "0".
 * initApplication sets the SDK log flag and fixed global AppConfig build settings. The real work
 * sits in the two-argument onCreate and the four-argument onActivityResult, because the interface
 * overloads with those names are empty, so callers have to use the overloads that take the
 * Activity. onResume, onPause, onDestroy and onBackPressed forward directly. The remaining
 * callbacks do nothing.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.braletor.engine_common.listener.ILifeCycle;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;
import com.outfit7.funnetworks.AppConfig;
import com.outfit7.o7sdk.O7CrossPromoController;
import com.outfit7.o7sdk.O7SDK;

/**
 * O7Sdk 主客广告实现
 */
public class O7SdkImpl implements ILifeCycle {

    private static O7SdkImpl sO7SdkImpl;
    private static final String OPEN_O7_SDK = "0";
    private boolean mOpenO7;

    private O7SdkImpl() {
        // The constructor is private, so the flag is evaluated exactly once, inside getInstance.
        mOpenO7 = OPEN_O7_SDK.equals(SdkConfig.getInstance().getKey("open_o7"));
        LogUtils.d("O7SdkImpl--mOpenO7 : " + mOpenO7);
    }

    public static O7SdkImpl getInstance() {
        if (sO7SdkImpl == null) {
            synchronized (O7SdkImpl.class) {
                if (sO7SdkImpl == null) {
                    sO7SdkImpl = new O7SdkImpl();
                }
            }
        }
        return sO7SdkImpl;
    }

    /**
     * 主客application初始化数据
     */
    public void initApplication(Application application, boolean enableLogs) {
        // enableLogs only reaches O7SDK. The AppConfig fields are always set to the same release
        // values, whatever the caller passes.
        if (mOpenO7) {
            O7SDK.setEnableLogs(enableLogs);
            AppConfig.DEBUG = false;
            AppConfig.setO7BuildType("release");
            AppConfig.BUILD_VENDOR = "google";
        }
    }

    /**
     * Left empty. The overload below that also takes the Bundle is the one that starts the SDK.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (mOpenO7) {
            // The controller passed here leaves all four news callbacks empty, so readiness and
            // close events are received but not acted on.
            O7SDK.onCreate(activity, new O7CrossPromoController() {
                @Override
                public void onAutoNewsReady(boolean success) {
                }

                @Override
                public void onManualNewsReady(boolean success) {
                }

                @Override
                public void onAutoNewsClosed() {

                }

                @Override
                public void onManualNewsClosed() {

                }
            });
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume(Activity activity) {
        if (mOpenO7) {
            O7SDK.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mOpenO7) {
            O7SDK.onPause(activity);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (mOpenO7) {
            O7SDK.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // When the switch is off this reports false. When it is on, whatever O7SDK.onBackPressed
        // returns is passed through unchanged.
        if (!mOpenO7) {
            return false;
        } else {
            return O7SDK.onBackPressed();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Unlike the three-argument override above, this overload carries the Activity that
     * O7SDK.onActivityResult needs.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mOpenO7) {
            O7SDK.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityResult() {

    }

    @Override
    public void onSaveInstanceState() {

    }

    @Override
    public void onNewIntent() {

    }
}
