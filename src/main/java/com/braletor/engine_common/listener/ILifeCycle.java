/*
 * Callbacks that mirror the host activity's lifecycle and results. Only onCreate, onResume and
 * onPause receive the activity. onActivityResult comes in two forms: one with the result's
 * arguments and one without.
 */
package com.braletor.engine_common.listener;

import android.app.Activity;
import android.content.Intent;

/**
 * The host activity's lifecycle, as an SDK facade follows it.
 */
public interface ILifeCycle {
    void onCreate(Activity activity);

    void onStart();

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop();

    void onDestroy();

    boolean onBackPressed();

    void onRestart();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResult();

    void onSaveInstanceState();

    void onNewIntent();
}
