/*
 * Declares the calls a Unity game makes on the Android host. They cover web pages, ads, custom and
 * analytics events, location and sensors, signing, push, photo album, sharing, third-party and
 * game login, role tracking, in-app payment and verification, step and task progress, crash and
 * error logs, and device and config queries. Only getPhoneNotchInfo, getConfigKeys and
 * getPhoneMessages return a value; every other method returns void. The set...Listener methods
 * take no arguments, so each implementation chooses what it registers.
 */
package com.braletor.unityCall;

/**
 * 提供给Unity调用的方法
 */
public interface IUnityCall {
    /**
     * Implementations must still provide this form next to the two-argument overload, which adds
     * an openWay mode.
     */
    @Deprecated
    void goToWeb(String url);

    /**
     * @param openWay 跳转模式
     */
    void goToWeb(String url, int openWay);

    /**
     * adType is a free-form String, so showAd, fetchAd and closeAd must agree with the caller on
     * the same type names.
     */
    void showAd(String adType);

    void fetchAd(String adType);

    void closeAd(String adType);

    void initAd();

    /**
     * This form carries only an event id; the two-argument overload adds a customizeEvent string.
     */
    void adCustomizeEvent(int eventId);
    void adCustomizeEvent(int eventId, String customizeEvent);

    /**
     * The payload is a JSON string rather than typed fields, so its structure is defined outside
     * this interface.
     */
    void customizeEventToALiYun(int eventId, String eventJson);

    void customizeEvent(int eventId, String customizeEvent);

    void customizeEvent(int eventId);

    void gotoMarket();

    void restartApp();

    void initMap();

    void startVibrate(long milliseconds);

    /**
     * Takes twelve positional primitives; swapping two ints or two booleans still compiles but
     * passes wrong settings, so argument order must match exactly.
     */
    void startLocation(int locationMode, boolean gpsFirst, int httpTimeOut, int interval, boolean needAddress, boolean onceLocation, boolean onceLocationLatest, int locationProtocol, boolean sensorEnable, boolean wifiScan, boolean locationCacheEnable, int geoLanguage);

    void stopLocation();

    void startGyroscopeSensor();
    void startGravitySensor();

    /**
     * Notch details come back as a single String whose format is set by the implementation.
     */
    String getPhoneNotchInfo();

    //签名
    void obtainSign(String signStr, String signType);

    /**
     * Pairs with obtainSign, whose signStr and signType are both Strings.
     */
    void setObtainSignListener();

    //推送
    void initPush();

    void setPushListener();

    //拉起相册
    void jumpPhotoAlbum();

    void setPhotoAlbumListener();

    void getCaptureCompleted(String filePath);

    //分享相关
    void facebookShare(String text, String url);

    /**
     * Both facebookShare overloads take only Strings, so the argument count alone picks one: two
     * for text plus link, one for an image path.
     */
    void facebookShare(String imagePath);

    void twitterShare(String text, String imagePath, String url);

    void googleShare(String text, String imagePath, String url);
    void setOnShareListener();

    //第三方账号登录
    void loginThirdAccount(String thirdUserInfo);

    void setThirdLoginListener();

    void accountAuthToGameTime();

    //登录相关
    void showLogin();

    void logout();

    /**
     * roleLogin and roleRegister take the same twelve parameters in the same order, and
     * roleCreateTime is an int.
     */
    void roleLogin(int serverId, String roleId, String roleName, int roleCreateTime, int roleLevel, int vipRemain, int vipLevel, int svipRemain, int historyRecharge, int partyId, String currencyBalanceInfo, int vipType);

    void roleRegister(int serverId, String roleId, String roleName, int roleCreateTime, int roleLevel, int vipRemain, int vipLevel, int svipRemain, int historyRecharge, int partyId, String currencyBalanceInfo, int vipType);

    /**
     * currencyAmount and currencyBalance are ints, so values above Integer.MAX_VALUE cannot be
     * passed.
     */
    void alterCurrency(int eventId, String eventName, String eventValue, int serverId, String roleId, int roleLevel, int vipLevel, int partyId, int currencyAmount, int currencyType, String currencyDes, int currencyBalance, String currencyReason);

    //内购支付
    void launchPay(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount, String realCurrencyType, int serverId, String roleId, String cpOpenId, String roleName, int roleCreateTime, int roleLevel, int vipLevel, String paymentType, String goodsName);

    /**
     * The old form, without roleCreateTime and goodsName.
     */
    @Deprecated
    void launchPay(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount, String realCurrencyType, int serverId, String roleId, String cpOpenId, String roleName, int roleLevel, int vipLevel, String paymentType);

    /**
     * 记录内购事件
     * @param currency 货币类型 USD CNY等
     * @param price 实际花费金额
     */
    void logPurchasedEvent(String playerId, int numItems, String contentType, String contentId, String currency, double price);

    void logAchievedLevelEvent(String level);

    void logJoinGroupEvent(String groupName, String groupId, String joinGroupTime);

    void logCreateGroupEvent(String groupName, String groupId, String createGroupTime, String groupType);

    void logCompletedTutorialEvent(String contentId, boolean success);

    //内购支付
    void launchPurchase(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount, String realCurrencyType, int serverId, String roleId, String cpOpenId, String roleName, int roleCreateTime, int roleLevel, int vipLevel, String paymentType, String goodsName);

    /**
     * Short form that takes the whole order as one string.
     */
    void launchPurchase(String orderStr);

    /**
     * 通用的支付校验接口
     * @param orderInfo 订单信息
     */
    void commonPayVerify(String orderInfo);

    /**
     * 多金币ID支付校验
     * @param extraStr 支付信息
     */
    void renewPostCommonPayVerify(String extraStr);


    /**
     * 查询订单
     * @param jkOrderId 订单号
     */
    void queryOrder(String jkOrderId);

    void setLoaderListener();

    void setLoginListener();

    void setPayListener();

    void setSensorListener();

    void setCreateOrderListener();

    /**
     * Carries the access token, account type, account name and openId, none of which the launchPay
     * or launchPurchase parameter lists include.
     */
    void initPay(int serverId, String accessToken, int accountType, String accountName, String openId);

    /**
     * payRequest, paySuccess, payFail and payCancel share one eleven-parameter list, so the same
     * order fields can go to whichever outcome applies.
     */
    void payRequest(int serverId, String roleId, int roleLevel, int vipLevel, int partyId, String iapId, int realCurrencyAmount, String realCurrencyType, String orderId, String paymentType, int rechargeVirtualCurrencyAmount);

    void paySuccess(int serverId, String roleId, int roleLevel, int vipLevel, int partyId, String iapId, int realCurrencyAmount, String realCurrencyType, String orderId, String paymentType, int rechargeVirtualCurrencyAmount);

    void payFail(int serverId, String roleId, int roleLevel, int vipLevel, int partyId, String iapId, int realCurrencyAmount, String realCurrencyType, String orderId, String paymentType, int rechargeVirtualCurrencyAmount);

    void payCancel(int serverId, String roleId, int roleLevel, int vipLevel, int partyId, String iapId, int realCurrencyAmount, String realCurrencyType, String orderId, String paymentType, int rechargeVirtualCurrencyAmount);

    /**
     * Unlike the fourteen-argument launchPay, this form has no cpOpenId or paymentType.
     */
    @Deprecated
    void showPay(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount, String realCurrencyType, int serverId, String roleId, String roleName, int roleCreateTime, int roleLevel, int vipLevel, String goodsName);

    void getFriendList();

    /**
     * stepStart and stepEnd take the same id, name and used-time fields.
     */
    void stepStart(int stepId, String stepName, int stepUsedTime);

    void stepEnd(int stepId, String stepName, int stepUsedTime);

    void operateFinal(int operationId, String operationName);

    /**
     * Only taskProcessing adds a stepId, placed between taskName and taskUsedTime; taskStart and
     * taskFinish omit it.
     */
    void taskStart(int taskId, String taskName, int taskUsedTime, int taskStatus, int taskType);

    void taskProcessing(int taskId, String taskName, int stepId, int taskUsedTime, int taskStatus, int taskType);

    void taskFinish(int taskId, String taskName, int taskUsedTime, int taskStatus, int taskType);

	/**
	 * Crash and error logs are passed as whole Strings.
	 */
	void postCrashLog(String crashLog);
	
	void postErrorLog(String errorLog);

    /**
     * 获取ConfigKeys信息
     * @return 集成参数配置在各个渠道的集成ConfigKeys
     */
    String getConfigKeys();

    /**
     * Returns void, so this call reports no result of the permission prompt.
     */
    void showPermissions();

    /**
     * Device details come back as one String whose format is left to the implementation.
     */
    String getPhoneMessages();

}
