package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.adnetwork.AdNetwork;
import com.braletor.engine_common.listener.IAdListener;
import com.braletor.engine_common.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The ad module: keeps what the ad network loaded, shows it and reports each step to IAdListener.
 * An ad shown by type stays open until closeAd; interstitial and reward ads play through and close
 * themselves; the banner is placed in the activity's content.
 */
public class AdImpl {
    public static final String BANNER = "banner";
    public static final String INTER = "inter";
    public static final String REWARD = "reward";
    /** showBannerAd(position): 0 puts the banner at the top, any other value at the bottom. */
    public static final int POSITION_TOP = 0;
    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private static AdImpl sAdImpl;
    private IAdListener mAdListener;
    private final Set<String> mLoaded = new HashSet<>();
    private final Set<String> mShowing = new HashSet<>();
    private View mBanner;

    public static AdImpl getInstance() {
        if (sAdImpl == null) {
            synchronized (AdImpl.class) {
                if (sAdImpl == null) {
                    sAdImpl = new AdImpl();
                }
            }
        }
        return sAdImpl;
    }

    public void initAd(Activity activity) {
        LogUtils.d("AdImpl--initAd");
        AdNetwork.init(activity);
    }

    public void setAdListener(IAdListener adListener) {
        mAdListener = adListener;
    }

    public void fetchAd(String adType) {
        LogUtils.d("AdImpl--fetchAd: " + adType);
        boolean loaded = AdNetwork.load(adType);
        if (loaded) {
            mLoaded.add(adType);
        }
        if (mAdListener != null) {
            if (loaded) {
                mAdListener.loadSuccess(adType);
            } else {
                mAdListener.loadFail(adType);
            }
        }
    }

    /**
     * Shows a loaded ad, once; it stays open until closeAd.
     */
    public void showAd(String adType) {
        if (take(adType)) {
            mShowing.add(adType);
        }
    }

    public void closeAd(String adType) {
        if (mShowing.remove(adType) && mAdListener != null) {
            mAdListener.adClosed(adType, false);
        }
    }

    /**
     * True, and showSuccess reported, when the ad was loaded; else showFail.
     */
    private boolean take(String adType) {
        boolean loaded = mLoaded.remove(adType);
        if (mAdListener != null) {
            if (loaded) {
                mAdListener.showSuccess(adType);
            } else {
                mAdListener.showFail(adType);
            }
        }
        return loaded;
    }

    public void fetchBannerAd() {
        fetchAd(BANNER);
    }

    public void isShowBannerAd(boolean isShow) {
        if (mBanner != null) {
            mBanner.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showBannerAd(Activity activity, int position) {
        FrameLayout.LayoutParams params = bannerParams(activity);
        params.gravity = Gravity.CENTER_HORIZONTAL | (position == POSITION_TOP ? Gravity.TOP : Gravity.BOTTOM);
        placeBanner(activity, params);
    }

    /**
     * Places the banner's top left corner at (x, y), in pixels.
     */
    public void showBannerAd(Activity activity, int x, int y) {
        FrameLayout.LayoutParams params = bannerParams(activity);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = x;
        params.topMargin = y;
        placeBanner(activity, params);
    }

    private static FrameLayout.LayoutParams bannerParams(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        return new FrameLayout.LayoutParams((int) (BANNER_WIDTH_DP * density), (int) (BANNER_HEIGHT_DP * density));
    }

    private void placeBanner(Activity activity, FrameLayout.LayoutParams params) {
        if (!mLoaded.contains(BANNER)) {
            take(BANNER);
            return;
        }
        removeBanner();
        mBanner = AdNetwork.createBanner(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mBanner, params);
        if (mAdListener != null) {
            mAdListener.showSuccess(BANNER);
        }
    }

    private void removeBanner() {
        if (mBanner != null && mBanner.getParent() != null) {
            ((ViewGroup) mBanner.getParent()).removeView(mBanner);
        }
        mBanner = null;
    }

    public void fetchInterAd() {
        fetchAd(INTER);
    }

    public void showInterAd() {
        play(INTER);
    }

    public void fetchRewardAd() {
        fetchAd(REWARD);
    }

    public void showRewardAd() {
        play(REWARD);
    }

    /**
     * A full-screen ad plays to its end and closes; a reward ad reports its completion first.
     */
    private void play(String adType) {
        if (take(adType) && mAdListener != null) {
            if (REWARD.equals(adType)) {
                mAdListener.showComplete(adType);
            }
            mAdListener.adClosed(adType, true);
        }
    }

    public void recycle() {
        LogUtils.d("AdImpl--recycle");
        removeBanner();
        mLoaded.clear();
        mShowing.clear();
    }
}
