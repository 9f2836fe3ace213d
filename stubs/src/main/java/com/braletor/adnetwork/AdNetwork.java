package com.braletor.adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which cannot be had here. Once initialised every named placement
 * fills at once, and the banner is a plain placeholder: a blue bar with the word "AD".
 */
public class AdNetwork {
    private static boolean sInit;

    public static void init(Context context) {
        sInit = true;
    }

    /** Whether an ad for the placement was loaded. */
    public static boolean load(String placement) {
        return sInit && placement != null && !placement.isEmpty();
    }

    public static View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("AD");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xFF1565C0);
        banner.setGravity(Gravity.CENTER);
        return banner;
    }
}
