package com.braletor.unityCall;

/**
 * 提供给Unity调用的方法
 */
public interface IUnityCall {
    /**
     * Kept for callers that pass no open mode. New code should use the overload with openWay.
     */
    @Deprecated
    void goToWeb(String url);

    /**
     * @param openWay 跳转模式
     */
    void goToWeb(String url, int openWay);

    void showAd(String adJson);

    void fetchAd(String adJson);

    void closeAd(String adJson);

    void initAd();

    void adCustomizeEvent(int key);
    /**
     * Overloaded by arity. Callers pick a version by argument count, so both must stay.
     */
    void adCustomizeEvent(int key, String value);

    void customizeEventToALiYun(int key, String value);

    void customizeEvent(int key, String value);

    void customizeEvent(int key);

    void gotoMarket();

    void restartApp();

    void initMap();

    void startVibrate(long time);

    /**
     * Twelve positional flags and numbers, with several booleans next to each other. A swapped
     * argument still compiles, so the order must match the caller exactly.
     */
    void startLocation(int locationMode, boolean needGPS, int updateInterval, int gpsMinTime, boolean locationCache, boolean needAddress, boolean needDesc, int httpTimeOut, boolean onceLocation, boolean deviceModelCheck, boolean isGcj02, int protocol);

    void stopLocation();

    void startGyroscopeSensor();
    void startGravitySensor();

    String getPhoneNotchInfo();

    //签名
    void obtainSign(String data, String path);

    /**
     * Listener setters take no arguments. The implementation decides what receives the callbacks.
     */
    void setObtainSignListener();

    //推送
    void initPush();

    void setPushListener();

    //拉起相册
    void jumpPhotoAlbum();

    void setPhotoAlbumListener();

    void getCaptureCompleted(String args);

    //分享相关
    void facebookShare(String picPath, String text);

    void facebookShare(String picPath);

    void twitterShare(String content, String text, String text1);

    void googleShare(String text, String text1, String text2);
    void setOnShareListener();

    //第三方账号登录
    void loginThirdAccount(String args);

    void setThirdLoginListener();

    void accountAuthToGameTime();

    //登录相关
    void showLogin();

    void logout();

    /**
     * Same parameter list as roleRegister. Keep the two in step when either one changes.
     */
    void roleLogin(int area_id, String player_id, String account, int player_lv, int role_vip, int virtual_cion, int rechare_num, int commom_num, int flag_id, int role_type, String other, int timestamp);

    void roleRegister(int area_id, String player_id, String account, int player_lv, int role_vip, int virtual_cion, int rechare_num, int commom_num, int flag_id, int role_type, String other, int timestamp);

    /**
     * Here timestamp comes before other, unlike roleLogin, where other comes before timestamp.
     */
    void alterCurrency(int area_id, String player_id, String account, int player_lv, String item_name, int change_num, int before_num, int after_num, int role_vip, int reason, String extra, int timestamp, String other);

    //内购支付
    void launchPay(String order_id, String price_code, String item_name, int item_number, String currency, int game_area, String character_code, String character_name, String vip_level, int player_lv, int player_coin, int timestamp, String other, String callBackStr);

    /**
     * The old form, without timestamp and callBackStr.
     */
    @Deprecated
    void launchPay(String order_id, String price_code, String item_name, int item_number, String currency, int game_area, String character_code, String character_name, String vip_level, int player_lv, int player_coin, String other);

    /**
     * 记录内购事件
     * @param currencyType 货币类型 USD CNY等
     * @param amount 实际花费金额
     * @param extra 透传 预留字段
     */
    void logPurchasedEvent(String currencyType, int amount, String productName, String productType, String extra, double price);

    void logAchievedLevelEvent(String level);

    void logJoinGroupEvent(String player_id, String groupName, String worldName);

    void logCreateGroupEvent(String player_id, String groupName, String worldName, String extra);

    void logCompletedTutorialEvent(String tutorialName, boolean isFirst);

    //内购支付
    void launchPurchase(String productId, String orderId, String currencyCode, int amount, String extra, int priceType, String character_code, String character_name, String vip_level, int level, int game_area, int timestamp, String other, String callBackStr);

    /**
     * Short form that takes only a product id and leaves out all order and role data.
     */
    void launchPurchase(String productId);

    /**
     * 通用的支付校验接口
     * @param orderId 订单号
     */
    void commonPayVerify(String orderId);

    /**
     * 多金币ID支付校验
     * @param orderId 订单号
     */
    void renewPostCommonPayVerify(String orderId);


    /**
     * 查询订单
     * @param orderId 订单号
     */
    void queryOrder(String orderId);

    void setLoaderListener();

    void setLoginListener();

    void setPayListener();

    void setSensorListener();

    void setCreateOrderListener();

    void initPay(int area_id, String player_id, int game_lv, String account,  String other);

    void payRequest(int area_id, String player_id, int game_lv, int amount, int item_id, String item_name, int item_number, String serverOrderCode, String account, String other, int timestamp);

    void paySuccess(int area_id, String player_id, int game_lv,  int amount, int item_id, String item_name, int item_number, String serverOrderCode, String account, String other, int timestamp);

    void payFail(int area_id, String player_id, int game_lv,  int amount, int item_id, String item_name, int item_number, String serverOrderCode, String account, String other, int timestamp);

    void payCancel(int area_id, String player_id, int game_lv, int amount, int item_id, String item_name, int item_number, String serverOrderCode, String account, String other, int timestamp);

    /**
     * Kept only so existing callers still link.
     */
    @Deprecated
    void showPay(String orderId, String accountId, String desc, int category, String gas_eth, int area_id, String player_id, String account, int game_lv, int amount, int timestamp, String extra);

    void getFriendList();

    void stepStart(int area_id, String player_id, int game_lv);

    void stepEnd(int area_id, String player_id, int game_lv);

    void operateFinal(int type, String extra);

    void taskStart(int area_id, String player_id, int game_lv, int task_id, int consume_time);

    void taskProcessing(int area_id, String player_id, int game_lv, int task_id, int time, int consume_time);

    void taskFinish(int area_id, String player_id, int game_lv, int task_id, int time);

	void postCrashLog(String extra);
	
	void postErrorLog(String extra);

    /**
     * 获取ConfigKeys信息
     * @return 集成参数配置在各个渠道的集成ConfigKeys
     */
    String getConfigKeys();

    void showPermissions();

    String getPhoneMessages();

}
