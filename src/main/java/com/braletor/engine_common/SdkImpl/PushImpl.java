/*
 * Wraps XinGePushManager behind a switch that is read once from the "push_xinge" config key and is
 * on only when that key equals "0". initPush must run before setPushListener. initPush fills xg,
 * and setPushListener does nothing while xg is still null. setPushListener then attaches an event
 * listener, which turns each incoming event into a plain message string for the IPushListener. It
 * also registers the device and relays the token or the failure text to that same listener.
 */
package com.braletor.engine_common.SdkImpl;

import android.content.Context;

import com.jinke.pushlib.base.BasePushManager;
import com.jinke.pushlib.eventbus.EventListener;
import com.jinke.pushlib.xinge.XinGePushManager;
import com.braletor.engine_common.listener.IPushListener;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;

import org.json.JSONObject;

/**
 * PushImpl-推送对外统一实现类
 */
public class PushImpl {
    private static PushImpl sPushImpl;
    /** 信鸽sdk开启时的配置值*/
    private static final String OPEN_XIN_GE_SDK = "0";
    /** 信鸽sdk开关*/
    private boolean isOpenXinGe = false;
    /**
     * Null until initPush runs with the switch on, and setPushListener checks it before use.
     */
    private XinGePushManager xg;
    private PushImpl() {
        isOpenXinGe = OPEN_XIN_GE_SDK.equals(SdkConfig.getInstance().getKey("push_xinge"));
        LogUtils.d("PushImpl--openXinGe : " + isOpenXinGe);
    }

    public static PushImpl getInstance() {
        if (sPushImpl == null) {
            synchronized (PushImpl.class) {
                if (sPushImpl == null) {
                    sPushImpl = new PushImpl();
                }
            }
        }
        return sPushImpl;
    }

    public void initPush(Context context){
        LogUtils.d("PushImpl--init");
        if(isOpenXinGe){
            xg = XinGePushManager.getInstance(context);
        }
    }

    public void setPushListener(final IPushListener iPushListener) {
        LogUtils.d("PushImpl--setPushListener");
        // Needs both the switch and an earlier initPush. If either is missing, no listener and no
        // registration are set up, and iPushListener is never called.
        if(isOpenXinGe && xg != null){
            xg.addEventListener(new EventListener() {
                @Override
                public void onEvent(int id, Object data) {
                    try {
                        // Starts empty, so id 2 and any id outside the handled cases still reach
                        // onMessage, carrying an empty string.
                        String message = "";
                        switch (id) {
                            case 2:
                                LogUtils.d("ON_NOTIFACTION_CLICKED");
                                break;

                            case 1:
                                LogUtils.d("ON_PUSH_MESSAGE");
                                //得到自定义消息内容，data就是sdk回调接口中的message内容
                                message = (String) data;
                                break;

                            case 4:
                                LogUtils.d("XIAOMI_PUSH_MESSAGE");
                                message = (String) data;
                                break;

                            case 3:
                                LogUtils.d("HUAWEI_PUSH_MESSAGE");
                                // For this id the payload is a JSON object, and only its "content"
                                // field is forwarded. optString returns an empty string when that
                                // field is absent.
                                String msg = (String) data;
                                message = new JSONObject(msg).optString("content");
                                break;

                            case 5:
                                LogUtils.d("MEIZU_PUSH_MESSAGE");
                                message = (String) data;
                                // The payload may be plain text or JSON, and a closing brace is
                                // taken as the sign of JSON. For example, {"content":"hi"}
                                // forwards hi, while plain hi is forwarded unchanged.
                                if (message.contains("}")) {//是json字符串
                                    message = new JSONObject(message).optString("content");
                                }
                                break;
                        }
                        if (iPushListener != null) {
                            iPushListener.onMessage(message);
                        }
                    } catch (Exception e) {
                        // A failed cast or a JSON parse error ends up here. The event is logged
                        // and skipped rather than thrown back into the push library, and onMessage
                        // is not called for it.
                        LogUtils.d("PushImpl--setPushListener error : " + e.getCause());
                        e.printStackTrace();
                    }
                }
            });
            xg.register(new BasePushManager.OnRegisterPushListener() {
                @Override
                public void onRegisterSuccess(Object token) {
                    if (iPushListener != null) {
                        // The token arrives as an Object and is passed on in its string form.
                        iPushListener.onRegisterSuccess(token.toString());
                    }
                }

                @Override
                public void onRegisterFail(int code, String msg) {
                    if (iPushListener != null) {
                        // Only the text is forwarded. The error code is dropped.
                        iPushListener.onRegisterFail(msg);
                    }
                }
            });
        }
    }

}
