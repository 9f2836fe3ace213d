/*
 * Forwards a handful of reporting calls to the static GdtAction methods, all behind one on/off
 * switch. The switch is read once, when the shared instance is built, from the "open_gdt" config
 * key. Every public method logs its own name and then calls the matching GdtAction method only
 * when the switch is on. Otherwise it does nothing. Because the flag is fixed at construction, a
 * later change to the config has no effect on an instance that already exists.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.content.Context;

import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.gdt.GdtAction;

/**
 * GdtImpl-广点通实现类
 */
public class GdtImpl {
    private static GdtImpl sGdtImpl;
    /** 广点通开启时的配置值*/
    private static final String OPEN_GDT_SDK = "0";
    /** 广点通开关*/
    private boolean isOpenGdt = false;

    /**
     * Builds the shared instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static GdtImpl getInstance() {
        if (sGdtImpl == null) {
            synchronized (GdtImpl.class) {
                if (sGdtImpl == null) {
                    sGdtImpl = new GdtImpl();
                }
            }
        }
        return sGdtImpl;
    }

    public GdtImpl() {
        // Only the exact string "0" turns the SDK on; "1", an empty value or any other value
        // leaves it off. Calling equals on the constant means a missing (null) key yields false
        // instead of throwing.
        isOpenGdt = OPEN_GDT_SDK.equals(SdkConfig.getInstance().getKey("open_gdt"));
        LogUtils.d("GdtImpl--openGdt : " + isOpenGdt);
    }

    public void init(Context context){
        LogUtils.d("GdtImpl--init");
        // With the switch off, GdtAction is never initialised, and every later reporting call here
        // is skipped as well.
        if(isOpenGdt){
            GdtAction.init(context);
        }
    }

    public void startApp(Activity activity){
        LogUtils.d("GdtImpl--startApp");
        if(isOpenGdt){
            GdtAction.startApp(activity);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d("GdtImpl--onRequestPermissionsResult");
        if(isOpenGdt){
            GdtAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** 上报注册信息 */
    public void register() {
        LogUtils.d("GdtImpl--register");
        if(isOpenGdt){
            GdtAction.register();
        }
    }

    /** 上报激活点击数据 */
    public void clickViewContext() {
        LogUtils.d("GdtImpl--clickViewContext");
        if(isOpenGdt){
            GdtAction.clickViewContext();
        }
    }

    /** 上报点击游戏数据 */
    public void click(){
        LogUtils.d("GdtImpl--click");
        if(isOpenGdt){
            GdtAction.click();
        }
    }

}
