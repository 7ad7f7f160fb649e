/*
 * Sends the app's signed-in HTTP requests through Ion and passes their replies to one shared
 * handler. Each request method reads the stored user id and token from UserPrefs and sends them as
 * request headers along with fixed client fields. It then registers a callback that gives the raw
 * reply string to handleResponse. That handler rewrites empty list fields and reports failures
 * with a toast and onFailed. When the server returns code 105 it calls logout instead of the
 * caller's onResult. buildUserParams gives the same identity as query text for callers that build
 * URLs themselves.
 */
package com.zm.tsz.ctrl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.BasicNameValuePair;
import com.koushikdutta.ion.Ion;
import com.zm.tsz.LoginActivity;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.event.UpdateCancelEvent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

public class AdApi {

    /**
     * Values are joined without URL encoding, and isVip becomes 1 or 0. For user id 42, token t
     * and no VIP, the result is userId=42&userToken=t&isVip=0&deviceStatus=android. A null stored
     * value would show up as the text null.
     */
    public static String buildUserParams(Context context) {
        String userId = UserPrefs.getUserId(context);
        String userToken = UserPrefs.getUserToken(context);
        boolean isVip = UserPrefs.isVip(context);

        String params = "userId=" + userId;
        params += "&userToken=" + userToken;
        params += "&isVip=" + (isVip ? 1 : 0);
        params += "&deviceStatus=android";

        return params;
    }

    /**
     * The order of the checks matters. Cancellation is tested first, so a cancelled request gets
     * neither a toast nor a callback. The list rewrite runs before parsing, so the parser sees the
     * fixed text. A reply counts as failed when Ion reports an exception, the body is empty, or
     * JsonParser returns null. The failure toast then shows and onFailed gets e, which is null
     * when only the parse failed. Code 105 logs the user out and never calls the caller's
     * callback.
     */
    static void handleResponse(Context context, Exception e, String result, ResultCallback callback) {
        if (e instanceof CancellationException) {
            return; // cancelled with its screen (MainActivity.onDestroy): nothing is left to tell
        }
        // A list field sent as an empty string is turned into an empty JSON array. For example,
        // {"code":0,"list":""} becomes {"code":0,"list":[]}.
        if (!TextUtils.isEmpty(result) && result.contains("\"list\":\"\"")) {
            result = result.replace("\"list\":\"\"", "\"list\":[]");
        }

        if (e != null || TextUtils.isEmpty(result) || JsonParser.fromJson(result, ResultData.class) == null) {
            ToastUtil.show(context, "请求失败，请重试");
            if (callback != null) {
                callback.onFailed(e);
            }
            return;
        }

        // The reply is parsed again because the first parse only served as a null check. It cannot
        // be null here.
        ResultData data = JsonParser.fromJson(result, ResultData.class);
        if (data.getCode() == 105) {
            logout(context);
        } else {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    /**
     * Identity goes in headers, not in the URL. When a JSON object is given, it is turned into
     * text with Gson, URL-encoded as UTF-8 and added as a json parameter. That part starts with &,
     * so it joins an existing query such as ?a=ad&m=addUserAd. With a null object the URL is sent
     * unchanged.
     */
    public static void postJson(final Context context, String url, JsonObject jsonObject, final ResultCallback callback) {
        String userId = UserPrefs.getUserId(context);
        String userToken = UserPrefs.getUserToken(context);

        BasicNameValuePair param_userId = new BasicNameValuePair("userId", userId);
        BasicNameValuePair param_userToken = new BasicNameValuePair("userToken", userToken);
        BasicNameValuePair param_client = new BasicNameValuePair("client", "android");
        BasicNameValuePair client_version = new BasicNameValuePair("clientVersion", "1");

        try {
            if (jsonObject != null) {
                url += "&json=" + URLEncoder.encode(new Gson().toJson(jsonObject), "utf-8");
            }
            Ion.with(context).load(url)
                    .setHeader(client_version, param_userId, param_userToken, param_client)
                    .asString().setCallback(
                    new FutureCallback<String>() {
                        public void onCompleted(Exception e, String s) {
                            handleResponse(context, e, s, callback);
                        }
                    }
            );
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding throws, the request is never sent and the callback is never
            // called.
            e.printStackTrace();
        }
    }

    /**
     * Same as postJson but with no JSON payload.
     */
    public static void post(final Context context, String url, final ResultCallback callback) {
        postJson(context, url, null, callback);
    }

    /**
     * An empty adId makes saveAd take its add branch.
     */
    public static void addAd(final Context context, String adUrl, String filePath, final ResultCallback callback) {
        saveAd(context, "", adUrl, filePath, callback);
    }

    /**
     * The file at filePath goes up as a multipart zip part named file, together with adUrl. An
     * empty or null adId selects the addUserAd endpoint. Any other value selects editUserAd and
     * also sends adId as a part.
     */
    public static void saveAd(final Context context, String adId, String adUrl, String filePath, final ResultCallback callback) {
        String userId = UserPrefs.getUserId(context);
        String userToken = UserPrefs.getUserToken(context);

        BasicNameValuePair param_userId = new BasicNameValuePair("userId", userId);
        BasicNameValuePair param_userToken = new BasicNameValuePair("userToken", userToken);
        BasicNameValuePair param_client = new BasicNameValuePair("client", "android");
        BasicNameValuePair client_version = new BasicNameValuePair("clientVersion", "1");

        if (TextUtils.isEmpty(adId)) {
            Ion.with(context).load("https://api.service.example/api/?a=ad&m=addUserAd")
                    .setHeader(client_version, param_userId, param_userToken, param_client)
                    .setMultipartParameter("adUrl", adUrl)
                    .setMultipartFile("file", "application/zip", new File(filePath))
                    .asString().setCallback(
                    new FutureCallback<String>() {
                        public void onCompleted(Exception e, String s) {
                            handleResponse(context, e, s, callback);
                        }
                    }
            );
        } else {
            Ion.with(context).load("https://api.service.example/api/?a=ad&m=editUserAd")
                    .setHeader(client_version, param_userId, param_userToken, param_client)
                    .setMultipartParameter("adUrl", adUrl)
                    .setMultipartParameter("adId", adId)
                    .setMultipartFile("file", "application/zip", new File(filePath))
                    .asString().setCallback(
                    new FutureCallback<String>() {
                        public void onCompleted(Exception e, String s) {
                            handleResponse(context, e, s, callback);
                        }
                    }
            );
        }
    }

    /**
     * Unlike postJson, the JSON goes in the request body, as the text json=<URL-encoded JSON>, and
     * not in the URL. The object is turned into text whether or not it is null.
     */
    public static <T> void postJsonBody(final Context context, String url, JsonObject jsonObject, final ResultCallback callback) {
        String userId = UserPrefs.getUserId(context);
        String userToken = UserPrefs.getUserToken(context);

        BasicNameValuePair param_userId = new BasicNameValuePair("userId", userId);
        BasicNameValuePair param_userToken = new BasicNameValuePair("userToken", userToken);
        BasicNameValuePair param_client = new BasicNameValuePair("client", "android");
        BasicNameValuePair client_version = new BasicNameValuePair("clientVersion", "1");

        try {
            Ion.with(context).load(url)
                    .setHeader(client_version, param_userId, param_userToken, param_client)
                    .setStringBody("json=" + URLEncoder.encode(new Gson().toJson(jsonObject), "utf-8"))
                    .asString().setCallback(
                    new FutureCallback<String>() {
                        public void onCompleted(Exception e, String s) {
                            handleResponse(context, e, s, callback);
                        }
                    }
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the file, as a multipart zip part named file, to the given url with the usual
     * identity headers.
     */
    public static void uploadFile(final Context context, final String url, final String filePath, final ResultCallback callback) {
        String userId = UserPrefs.getUserId(context);
        String userToken = UserPrefs.getUserToken(context);

        BasicNameValuePair param_userId = new BasicNameValuePair("userId", userId);
        BasicNameValuePair param_userToken = new BasicNameValuePair("userToken", userToken);
        BasicNameValuePair param_client = new BasicNameValuePair("client", "android");
        BasicNameValuePair client_version = new BasicNameValuePair("clientVersion", "1");

        Ion.with(context).load(url)
                .setHeader(client_version, param_userId, param_userToken, param_client)
                .setMultipartFile("file", "application/zip", new File(filePath))
                .asString().setCallback(
                new FutureCallback<String>() {
                    public void onCompleted(Exception e, String s) {
                        handleResponse(context, e, s, callback);
                    }
                }
        );
    }

    /**
     * Clears the stored login flag and the WeChat sign-in. It then posts UpdateCancelEvent on the
     * default EventBus and opens the login screen. It does not clear the stored user id or token.
     */
    public static void logout(Context context) {
        UserPrefs.setLoginStatus(context, false);
        WechatAuthHelper.removeAccount();
        EventBus.getDefault().post(new UpdateCancelEvent());
        LoginActivity.launch(context);
    }

    /**
     * Asks for a registration verification code with empty identity headers. It only logs the raw
     * reply under the tag star, and the reply never goes through handleResponse.
     */
    public static void test(Context context) {
        BasicNameValuePair param_userId = new BasicNameValuePair("userId", "");
        BasicNameValuePair param_userToken = new BasicNameValuePair("userToken", "");
        BasicNameValuePair apiVersion = new BasicNameValuePair("apiVersion", "");
        BasicNameValuePair deviceTokens = new BasicNameValuePair("deviceTkens", "");
        BasicNameValuePair device = new BasicNameValuePair("client", "android");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", "13000000000");
        // VerifyType.toString gives the numeric code, so verifyType is sent as the text 1.
        jsonObject.addProperty("verifyType", VerifyType.VERIFY_TYPE_REGISTER.toString());
        String jsonUrl = jsonObject.toString();
        try {
            String verifyCodeCreate = String.format("https://api.service.example/api/?a=%s&m=%s&json=%s", "visitor", "verifyCodeCreate", URLEncoder.encode(jsonUrl, "utf-8"));
            Ion.with(context).load(verifyCodeCreate)
                    .setHeader(param_userId, param_userToken, apiVersion, deviceTokens, device)
                    .asString().setCallback(
                    new FutureCallback<String>() {
                        public void onCompleted(Exception e, String s) {
                            Log.e("star", "result:" + s);
                        }
                    }
            );

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
