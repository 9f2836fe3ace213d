package com.braletor.utils;

import com.braletor.engine_common.utils.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings as the game sees them, with the distributor and channel ids the loader found.
 */
public class TrackSdkConfig {
    private static TrackSdkConfig sTrackSdkConfig;
    private Integer mDistributorId;
    private Integer mChannelId;

    public static TrackSdkConfig getInstance() {
        if (sTrackSdkConfig == null) {
            synchronized (TrackSdkConfig.class) {
                if (sTrackSdkConfig == null) {
                    sTrackSdkConfig = new TrackSdkConfig();
                }
            }
        }
        return sTrackSdkConfig;
    }

    /**
     * Null when the key is absent.
     */
    public String get(String key) {
        return SdkConfig.getInstance().getKey(key);
    }

    public void setDistributorId(int distributorId) {
        mDistributorId = distributorId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    /**
     * Every setting as one JSON object, plus distributor_id and channel_id once they are set.
     */
    public String getConfigKeys() {
        JSONObject json = new JSONObject();
        try {
            for (String key : SdkConfig.getInstance().getKeys()) {
                json.put(key, get(key));
            }
            json.put("distributor_id", mDistributorId);
            json.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
