/*
 * Static entry point to a single payment/login backend picked at runtime: initialisation reads
 * PlatformConfig, builds a CommonPurchase through CommonPurchaseFactory from the configured class
 * name, and stores it in a static field. Every other method forwards to that shared instance,
 * logging and returning (or returning a default) when it is absent, and catching and logging any
 * exception instead of passing it on. initApplication or initPurchase must run before the
 * forwarding methods, and only initPurchase starts the backend SDK with an Activity.
 */
package com.braletor.lib_billing.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braletor.engine_common.utils.LogConfig;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.lib_billing.common.util.BLog;
import com.braletor.lib_billing.common.util.EmptyUtils;

public class BillStartUp {

    /**
     * Shared backend for all static calls; it stays null when no reflex class name is configured,
     * and every forwarding method then does nothing.
     */
    private static CommonPurchase sCommonPurchase;
    /**
     * Set after the first initApplication or initPurchase call, so configuration loading and
     * backend creation run at most once, even if that first attempt left sCommonPurchase null.
     */
    private static boolean isInit = false;

    /**
     * Copied from the backend's isJinke() when it is created; it stays false if no backend is
     * built.
     */
    public static boolean isJinke = false;

    /**
     * Passes the application context so config loading does not depend on an Activity; the backend
     * SDK itself is not started here.
     */
    public static void initApplication(Application application) {
        LogUtils.d("BillStartUp--initApplication");
        BillStartUp.initPurchaseManager(application.getApplicationContext());

        isInit = true;
    }

    /**
     * Loads platform and log configuration, then creates the backend from the configured class
     * name.
     */
    private static void initPurchaseManager(Context context) {
        LogUtils.d("BillStartUp--initPurchaseManager");
        if (!isInit) {
            PlatformConfig.init(context);
            LogConfig.init(context);
            // The raw "log" config string is copied into BLog.canLog; when the key is missing,
            // BLog keeps its current value.
            String isLog = PlatformConfig.getInstance().get("log");
            if (isLog != null) {
                BLog.canLog = isLog;
            }

            String sReflexClassName = PlatformConfig.getInstance().getReflexClassName();
            // An empty or missing class name skips backend creation, so later calls only log that
            // the backend is null.
            if (!TextUtils.isEmpty(sReflexClassName)) {
                sCommonPurchase = CommonPurchaseFactory.createCommonPurchase(sReflexClassName);

                isJinke = sCommonPurchase.isJinke();
            } else {
                LogUtils.i("BillStartUp--initPurchase--sReflexClassName is null");
            }
        }
    }
    
    /**
     * Can run after initApplication; configuration is then not reloaded, but initSdk is still
     * called with this Activity.
     */
    public static void initPurchase(Activity activity) {
        LogUtils.d("BillStartUp--initPurchase");
        BillStartUp.initPurchaseManager(activity);

        isInit = true;

        if (EmptyUtils.checkObject(activity)) {
            LogUtils.i("BillStartUp--initPurchase--activity is null");
            return;
        }
        // A failure inside initSdk is logged and swallowed, so the caller cannot tell whether the
        // SDK started.
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--initPurchase--sCommonPurchase is null");
            return;
        } else {
            try{
                sCommonPurchase.initSdk(activity);
            }catch (Exception e){
                LogUtils.i("BillStartUp--initPurchase error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as the other forwarding methods: a missing backend is logged and ignored, and
     * backend exceptions are caught and logged.
     */
    public static void setLoginListener(final LoginListener loginListener) {
        LogUtils.d("BillStartUp--setLoginListener");
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--setLoginListener--sCommonPurchase is null");
            return;
        } else {
            try{
                sCommonPurchase.setLoginListener(loginListener);
            }catch (Exception e){
                LogUtils.i("BillStartUp--setLoginListener error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public static void showLogin() {
        LogUtils.d("BillStartUp--showLogin");
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--showLogin--sCommonPurchase is null");
            return;
        } else {
            try{
                sCommonPurchase.login();
            }catch (Exception e){
                LogUtils.i("BillStartUp--showLogin error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public static void setPayListener(final PayListener payListener) {
        LogUtils.d("BillStartUp--setPayListener");
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--setPayListener--sCommonPurchase is null");
            return;
        } else {
            try{
                sCommonPurchase.setPayListener(payListener);
            }catch (Exception e){
                LogUtils.i("BillStartUp--setPayListener error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes all twelve arguments to the backend in the same order, with no checks on their
     * values.
     */
    public static void buy(String iapId,String cpOrderId, String extraParams, int realCurrencyAmount,
                           String realCurrencyType,int appServerID,String roleId,
                           String gOpenId,String roleName,int gLevel,int gVipLevel,
                           String pMode) {
        LogUtils.d("BillStartUp--buy");
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--buy--sCommonPurchase is null");
            return;
        } else {
            try{
                sCommonPurchase.buy(iapId, cpOrderId, extraParams, realCurrencyAmount,realCurrencyType,appServerID,roleId,gOpenId,roleName,gLevel,gVipLevel,pMode);
            }catch (Exception e){
                LogUtils.i("BillStartUp--buy error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-string form; payInfo goes to the backend unparsed.
     */
    public static void buy(String payInfo) {
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--buy--sCommonPurchase is null");
            return;
        } else {
            try{
                sCommonPurchase.buy(payInfo);
            }catch (Exception e){
                LogUtils.i("BillStartUp--buy error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards account details to the backend; an absent backend makes this a logged no-op.
     */
    public static void initGooglePay(int serverId, String accessToken, int accountType,
                                     String accountName, String openId) {
        LogUtils.d("BillStartUp--initGooglePay");
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--initGooglePay--sCommonPurchase is null");
            return;
        } else {
            try{
                sCommonPurchase.initGooglePay(serverId,accessToken,accountType,accountName,openId);
            }catch (Exception e){
                LogUtils.i("BillStartUp--initGooglePay error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns the backend's answer, or true when there is no backend or it throws, e.g. with no
     * backend configured any request code yields true.
     */
    public static boolean handleGooglePayResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("BillStartUp--handleGooglePayResult");
        boolean result = true;
        
        if (!EmptyUtils.checkObject(sCommonPurchase)) {
            try{
                result = sCommonPurchase.handleGooglePayResult(requestCode,resultCode,data);
            }catch (Exception e){
                LogUtils.i("BillStartUp--handleGooglePayResult error : " + e.getMessage());
                e.printStackTrace();
            }
        }
        
        return result;
    }

    public static void logout() {
        LogUtils.d("BillStartUp--logout");
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--logout--sCommonPurchase is null");
            return;
        } else {
            try{
                sCommonPurchase.logout();
            }catch (Exception e){
                LogUtils.i("BillStartUp--logout error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns null when there is no backend or when getPermissions throws, so callers must handle
     * null as well as the array.
     */
    public static String[] getPermissions() {
        LogUtils.d("BillStartUp--getPermissions");
        String[] result = null;
        
        if (EmptyUtils.checkObject(sCommonPurchase)) {
            LogUtils.i("BillStartUp--getPermissions--sCommonPurchase is null");
            return null;
        } else {
            try{
                result = sCommonPurchase.getPermissions();
            }catch (Exception e){
                LogUtils.i("BillStartUp--getPermissions error : " + e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }
}
