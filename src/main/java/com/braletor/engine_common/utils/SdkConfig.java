/*
 * Loads one properties file from the app's assets into a single shared instance and answers
 * lookups from it. init must run before getKey can return anything. Until the file has been read,
 * the set is empty and every lookup gives null.
 */
package com.braletor.engine_common.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;

/**
 * The settings of assets/TrackSdkConfig.properties, loaded once by init. TrackSdkConfig and
 * PlatformConfig read this same copy, so a key has one value everywhere.
 */
public class SdkConfig {
    private static final String CONFIG_FILE = "TrackSdkConfig.properties";
    private static SdkConfig sSdkConfig;
    private final Properties mProperties = new Properties();
    private boolean mLoaded = false;

    public static SdkConfig getInstance() {
        if (sSdkConfig == null) {
            synchronized (SdkConfig.class) {
                if (sSdkConfig == null) {
                    sSdkConfig = new SdkConfig();
                }
            }
        }
        return sSdkConfig;
    }

    public static synchronized void init(Context context) {
        SdkConfig config = getInstance();
        // Repeat calls do nothing once the file is loaded. A failed read leaves mLoaded false, so
        // the next init tries again.
        if (config.mLoaded) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // The reader fixes UTF-8, whereas Properties.load on a bare stream would read
            // ISO-8859-1.
            config.mProperties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            config.mLoaded = true;
        } catch (IOException e) {
            Log.e("LogUtils", "SdkConfig--cannot read " + CONFIG_FILE, e);
        }
    }

    /**
     * Null when the key is absent.
     */
    public String getKey(String key) {
        return mProperties.getProperty(key);
    }

    public Set<String> getKeys() {
        return mProperties.stringPropertyNames();
    }
}
