/*
 * Wraps AMap's location client in a lazily created singleton. init sets the API key, builds the
 * client on the application context and attaches the one shared listener. startLocation turns its
 * arguments into an AMapLocationClientOption and starts locating; stopLocation pauses it and
 * destroy releases it. Each fix reaches IMapEventListener as a JSON string built by toJson. init
 * must run before startLocation, which otherwise only logs, and after destroy nothing locates
 * until init runs again.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.braletor.engine_common.listener.IMapEventListener;
import com.braletor.engine_common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location over AMap's location client; each fix goes to IMapEventListener as JSON.
 */
public class MapImpl {
    private static MapImpl sMapImpl;
    private AMapLocationClient mClient;
    private IMapEventListener mListener;

    /**
     * One listener instance is attached to every client init builds. A null fix, or one arriving
     * before a listener is set, is dropped.
     */
    private final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (mListener != null && location != null) {
                mListener.onLocation(toJson(location));
            }
        }
    };

    public static MapImpl getInstance() {
        if (sMapImpl == null) {
            synchronized (MapImpl.class) {
                if (sMapImpl == null) {
                    sMapImpl = new MapImpl();
                }
            }
        }
        return sMapImpl;
    }

    public void init(Activity activity, String key, IMapEventListener listener) {
        LogUtils.d("MapImpl--init");
        // The listener is stored before the client is built, so it is kept even when building the
        // client fails.
        mListener = listener;
        // If setting the key or building the client throws, mClient keeps its previous value (null
        // on a first call), so startLocation then only logs.
        try {
            AMapLocationClient.setApiKey(key);
            mClient = new AMapLocationClient(activity.getApplicationContext());
            mClient.setLocationListener(mLocationListener);
        } catch (Exception e) {
            LogUtils.i("MapImpl--init error : " + e.getMessage());
        }
    }

    /**
     * locationMode, locationProtocol and geoLanguage are the ordinals of AMap's AMapLocationMode
     * (Battery_Saving, Device_Sensors, Hight_Accuracy), AMapLocationProtocol (HTTP, HTTPS) and
     * GeoLanguage (DEFAULT, ZH, EN).
     */
    public void startLocation(int locationMode, boolean gpsFirst, int httpTimeOut, int interval, boolean needAddress,
                              boolean onceLocation, boolean onceLocationLatest, int locationProtocol,
                              boolean sensorEnable, boolean wifiScan, boolean locationCacheEnable, int geoLanguage) {
        if (mClient == null) {
            LogUtils.i("MapImpl--startLocation before initMap");
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Each int is an index into its enum's values(), so with the ordinals above locationMode 2
        // gives Hight_Accuracy and locationProtocol 1 gives HTTPS. An index out of range throws
        // ArrayIndexOutOfBoundsException before the option reaches the client.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.values()[locationMode]);
        option.setGpsFirst(gpsFirst);
        option.setHttpTimeOut(httpTimeOut);
        option.setInterval(interval);
        option.setNeedAddress(needAddress);
        option.setOnceLocation(onceLocation);
        option.setOnceLocationLatest(onceLocationLatest);
        // The protocol is set through a static method on the option class, not on this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.values()[locationProtocol]);
        option.setSensorEnable(sensorEnable);
        option.setWifiScan(wifiScan);
        option.setLocationCacheEnable(locationCacheEnable);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.values()[geoLanguage]);
        mClient.setLocationOption(option);
        // Stopping before starting means a call made while already locating restarts the session
        // under the option just set.
        mClient.stopLocation();
        mClient.startLocation();
    }

    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    public void destroy() {
        if (mClient != null) {
            mClient.onDestroy();
            // Clearing the client turns later start and stop calls into no-ops until init builds a
            // new one.
            mClient = null;
        }
    }

    private static String toJson(AMapLocation location) {
        JSONObject json = new JSONObject();
        try {
            // A failed put leaves the keys added before it in place, and the string is still
            // returned, so the listener may get a partial object.
            json.put("error_code", location.getErrorCode()).put("error_info", location.getErrorInfo())
                    .put("latitude", location.getLatitude()).put("longitude", location.getLongitude())
                    .put("accuracy", location.getAccuracy()).put("address", location.getAddress())
                    .put("country", location.getCountry()).put("province", location.getProvince())
                    .put("city", location.getCity()).put("district", location.getDistrict());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
