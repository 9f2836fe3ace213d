package com.braletor.usercenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's user-centre server, which cannot be had here: a plain in-process
 * server for UserCenterImpl. Every answer is JSON with "code" (0 for success) and is computed
 * from the request: guest accounts from the device id, third-party accounts from their extra
 * data, orders with their own id, signs as the digest of the sign string. Orders stay unpaid
 * unless a test's own call to setPaid set them paid.
 */
public class UserCenterServer {
    public static final int OK = 0;
    public static final int BAD_REQUEST = 1001;
    public static final int NOT_LOGGED_IN = 1203;
    public static final int ORDER_UNPAID = 1301;
    public static final int NO_ORDER = 1302;

    private static UserCenterServer sInstance;
    private final Map<String, JSONObject> mSessions = new LinkedHashMap<>();
    private final Map<String, JSONObject> mOrders = new LinkedHashMap<>();
    private final List<String> mReports = new ArrayList<>();
    private boolean mPaid;
    private int mNextId = 1;

    public static synchronized UserCenterServer getInstance() {
        if (sInstance == null) {
            sInstance = new UserCenterServer();
        }
        return sInstance;
    }

    /** A test's own call: whether orders count as paid. */
    public synchronized void setPaid(boolean paid) {
        mPaid = paid;
    }

    /** Each report received, as "event [values]". */
    public synchronized List<String> getReports() {
        return new ArrayList<>(mReports);
    }

    private static JSONObject answer(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The distributor and channel ids registered for the app on this platform. */
    public synchronized JSONObject loader(String appId, String platformId) {
        try {
            return answer(OK, "ok").put("distributor_id", Integer.parseInt(platformId))
                    .put("channel_id", Integer.parseInt(appId));
        } catch (NumberFormatException | JSONException e) {
            return answer(BAD_REQUEST, "unknown app " + appId + " on platform " + platformId);
        }
    }

    public synchronized JSONObject guestLogin(String deviceId) {
        return session(0, "guest", "guest-" + deviceId, "Guest " + Integer.toHexString(deviceId.hashCode()));
    }

    /** extraJson: {"extra_str": the platform's player data, "account_type": n}. */
    public synchronized JSONObject thirdLogin(String extraJson) {
        try {
            JSONObject request = new JSONObject(extraJson);
            JSONObject extra = new JSONObject(request.getString("extra_str"));
            String playerId = extra.getString("playerId");
            return session(request.getInt("account_type"), "third", playerId, extra.optString("displayName", playerId));
        } catch (JSONException | NullPointerException e) {
            return answer(BAD_REQUEST, "bad third-party data: " + e.getMessage());
        }
    }

    private JSONObject session(int accountType, String mode, String openId, String accountName) {
        try {
            String token = "token-" + (mNextId++) + "-" + Integer.toHexString(openId.hashCode());
            JSONObject account = answer(OK, "login success")
                    .put("user_id", "u" + Integer.toHexString((accountType + openId).hashCode()))
                    .put("open_id", openId).put("access_token", token).put("account_name", accountName)
                    .put("account_type", accountType).put("mode", mode);
            mSessions.put(token, account);
            return account;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JSONObject logout(String token) {
        mSessions.remove(token);
        return answer(OK, "logout success");
    }

    public synchronized JSONObject createOrder(String token, JSONObject order) {
        if (token == null || !mSessions.containsKey(token)) {
            return answer(NOT_LOGGED_IN, "not logged in");
        }
        try {
            JSONObject created = answer(OK, "order created").put("order_id", "JK" + (mNextId++))
                    .put("user_id", mSessions.get(token).getString("user_id"));
            for (Iterator<String> keys = order.keys(); keys.hasNext(); ) {
                String key = keys.next();
                created.put(key, order.get(key));
            }
            mOrders.put(created.getString("order_id"), created);
            return created;
        } catch (JSONException e) {
            return answer(BAD_REQUEST, e.getMessage());
        }
    }

    public synchronized JSONObject queryOrder(String orderId) {
        JSONObject order = mOrders.get(orderId);
        if (order == null) {
            return answer(NO_ORDER, "no order " + orderId);
        }
        return mPaid ? order : answer(ORDER_UNPAID, "order " + orderId + " is unpaid");
    }

    /** The sign of signStr: its digest by the algorithm signType names, in hex. */
    public synchronized JSONObject sign(String signStr, String signType) {
        try {
            byte[] digest = MessageDigest.getInstance(signType).digest(signStr.getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b));
            }
            return answer(OK, "ok").put("sign", sign.toString());
        } catch (NoSuchAlgorithmException | NullPointerException | JSONException e) {
            return answer(BAD_REQUEST, "cannot sign with " + signType);
        }
    }

    /** The other accounts this server knows. */
    public synchronized JSONObject friends(String token) {
        if (token == null || !mSessions.containsKey(token)) {
            return answer(NOT_LOGGED_IN, "not logged in");
        }
        try {
            JSONArray friends = new JSONArray();
            for (Map.Entry<String, JSONObject> session : mSessions.entrySet()) {
                if (!session.getKey().equals(token)) {
                    friends.put(new JSONObject().put("user_id", session.getValue().getString("user_id"))
                            .put("account_name", session.getValue().getString("account_name")));
                }
            }
            return answer(OK, "ok").put("friends", friends);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JSONObject report(String event, JSONArray values) {
        mReports.add(event + " " + values);
        return answer(OK, "ok");
    }
}
