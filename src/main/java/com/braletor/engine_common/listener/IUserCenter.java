package com.braletor.engine_common.listener;

import android.app.Activity;
import android.content.Context;

/**
 * Contract for the user-centre SDK, covering login, payment, event reporting and device features.
 * The many Object... methods take untyped arguments, so the compiler checks neither their count
 * nor their order, and caller and implementation must agree on both. launchPurchase has three
 * overloads.
 */
public interface IUserCenter {

    /**
     * 初始化
     * @param application 上下文
     */
    void init(Context application);

    /**
     * sdk登出
     */
    void logout();

    /**
     * url跳转
     * @param url 跳转地址
     * @param mode 跳转模式
     */
    void goToWeb(final String url, final int mode);

    /**
     * 跳转应用市场
     */
    void gotoMarket();

    /**
     * 自定义事件上报
     */
    void customizeEvent(Object... object);

    /**
     * 广告自定义事件上报
     */
    void adCustomizeEvent(Object... object);

    /**
     * 直接上传阿里云日志
     */
    void customizeEventToALiYun(Object... object);

    /**
     * 第三方账号登录
     *
     * @param extraJson 扩展参数
     */
    void loginThirdAccount(String extraJson);

    /**
     * 获取手机信息
     */
    String getPhoneMessages();

    /**
     * 显示权限申请
     */
    void showPermissions(Activity activity);

    /**
     * 获取刘海屏信息
     */
    String getPhoneNotchInfo();

    /**
     * 重启操作
     */
    void restartApp();

    /**
     * 启动重力传感器
     */
    void startGravitySensor();

    /**
     * 启动陀螺仪传感器
     */
    void startGyroscopeSensor();

    /**
     * 震动手机
     *
     * @param mseconds 震动时长(毫秒)
     */
    void startVibrate(long mseconds);

    /**
     * 任务接取
     */
    void taskStart(Object... object);

    /**
     * 任务完成
     */
    void taskFinish(Object... object);

    /**
     * 任务进行中
     */
    void taskProcessing(Object... object);

    /**
     * 角色注册
     */
    void roleRegister(Object... object);

    /**
     * 角色登陆
     */
    void roleLogin(Object... object);

    /**
     * 步骤开始
     */
    void stepStart(Object... object);

    /**
     * 步骤结束
     */
    void stepEnd(Object... object);

    /**
     * 支付请求
     */
    void payRequest(Object... object);

    /**
     * 虚拟货币变化
     */
    void alterCurrency(Object... object);

    /**
     * 支付成功
     */
    void paySuccess(Object... object);

    /**
     * 支付失败
     */
    void payFail(Object... object);

    /**
     * 支付取消
     */
    void payCancel(Object... object);

    /**
     * Takes untyped varargs like the reporting methods above, and the signature also allows a call
     * with no arguments.
     */
    void operateFinal(Object... object);

    /**
     * 提交崩溃日志
     */
    void postCrashLog(Object... object);

    /**
     * 提交错误日志
     */
    void postErrorLog(Object... object);

    /**
     * 查询订单
     *
     * @param orderJson 订单信息
     */
    void queryOrder(String orderJson);

    /**
     * 拉起支付
     * @param payParams 支付参数
     */
    void launchPurchase(String payParams);

    /**
     * 增加第三方用户的信息
     *
     * @param platformType    平台类型
     * @param platform        平台
     * @param nickname        昵称
     * @param sex             性别
     * @param figureurl       头像地址
     * @param platformId      平台ID
     * @param platformUid     平台用户ID
     * @param token           登录TOKEN
     */
    void addThirdUser(int platformType, String platform, String nickname, String sex,
                      String figureurl, String platformId, String platformUid, String token);

    /**
     * 通用支付验证
     *
     * @param orderId 游戏订单号
     */
    void commonPayVerify(final String orderId);

    /**
     * 获取签名数据
     */
    void obtainSign(final String signStr, final String signType);

    /**
     * 购买接口
     **/
    void launchPurchase(String iapId,String cpOrderId, String extraParams, int realCurrencyAmount,
                        String realCurrencyType, int serverId, String roleId,
                        String cpOpenId,String roleName, int roleCreateTime,
                        int roleLevel, int vipLevel, String paymentType,String goodsName);

    /**
     * 购买接口
     * @param iapId 商品ID
     * @param extraParams 扩展参数
     * @param realCurrencyAmount 真实货币的价格
     * @param realCurrencyType 真实货币类型
     * @param serverId 服务器ID
     **/
    void launchPurchase(String iapId,String cpOrderId, String extraParams, int realCurrencyAmount,
                        String realCurrencyType, int serverId,String roleId,
                        String roleName, int roleCreateTime,
                        int roleLevel, int vipLevel,String goodsName);

    /**
     * 设置相册监听
     *
     * @param listener 回调
     */
    void setPhotoAlbumListener(IPhotoAlbumListener listener);

    /**
     * 传感器监听
     */
    void setSensorListener(ISensorListener listener);

    /**
     * Each setter takes a single listener, and nothing in this contract says whether a second call
     * replaces the first or adds to it.
     */
    void setLoaderListener(ILoaderLister listener);

    /**
     * 支付监听
     */
    void setPayListener(final IPayListener listener);

    /**
     * 获取签名监听
     */
    void setObtainSignListener(final IObtainSignListener listener);

    /**
     * 登录监听
     *
     * @param listener 回调
     */
    void setLoginListener(final ILoginListener listener);

    /**
     * 设置第三方登陆监听
     **/
    void setThirdLoginListener(final IThirdLoginListener listener);
    /**
     * 设置CreateOrder监听
     */
    void setCreateOrderListener(final ICreateOrderListener listener);

    /**
     * 打开相册
     */
    void jumpPhotoAlbum();

    /**
     * 显示登录界面
     *
     * @param mActivity 上下文
     */
    void showLogin(final Activity mActivity);

    /**
     * 支付后重新提交验证
     *
     * @param paySuccessJson 支付成功数据
     */
    void renewPostCommonPayVerify(final String paySuccessJson);

    /**
     * Takes no arguments and returns nothing, so the caller can see any outcome only through side
     * effects such as a registered listener.
     */
    void accountAuthToGameTime();


}
