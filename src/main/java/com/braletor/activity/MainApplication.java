/*
 * Runs once per process before any activity. It starts billing first, then the O7 SDK (with
 * logging when LogConfig is open), GDT and finally the user centre, whose loader has answered
 * before MainActivity can register for it.
 */
package com.braletor.activity;

import android.app.Application;

import com.braletor.engine_common.SdkImpl.GdtImpl;
import com.braletor.engine_common.SdkImpl.O7SdkImpl;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.utils.LogConfig;
import com.braletor.lib_billing.common.BillStartUp;

/**
 * Starts the SDKs that are set up once per process, before MainActivity.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BillStartUp.initApplication(this);
        O7SdkImpl.getInstance().initApplication(this, LogConfig.isOpen());
        GdtImpl.getInstance().init(this);
        UserCenterImpl.getInstance().init(this);
    }
}
