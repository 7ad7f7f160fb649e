/*
 * Starts a WeChat Pay VIP purchase. It registers the app with the WeChat API and asks the server
 * for a signed prepay order through AdApi.postJsonBody. It then passes the returned fields to the
 * WeChat client as a PayReq.
 */
package com.zm.tsz.ctrl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zm.tsz.entry.ResultData;

public class WxPayHelper {

    /**
     * 微信支付
     */
    public static void pay(final Context context) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
        api.registerApp("WECHAT_REGISTER_APP_ID");
        JsonObject object = new JsonObject();
        object.addProperty("wapType", 1);
        // wapType 1 goes in the body as json=<encoded JSON>. handleResponse already shows a toast
        // on failure, so onFailed does nothing more.
        AdApi.postJsonBody(context, "https://api.service.example/api/?a=wxPay&m=wxBuyVip", object, new ResultCallback() {

            @Override
            public void onFailed(Exception e) {
            }

            @Override
            public void onResult(String result) {
                // Reads the data object from the reply and copies each field into PayReq. For
                // example, package becomes packageValue and partnerid becomes partnerId. A missing
                // field makes get return null, and getAsString then throws. A server logout code
                // of 105 never reaches this method.
                ResultData<JsonObject> data = new Gson().fromJson(result, new TypeToken<ResultData<JsonObject>>() {
                }.getType());
                JsonObject object = data.getData();
                String appId = object.get("appid").getAsString();
                String noncestr = object.get("noncestr").getAsString();
                String aPackage = object.get("package").getAsString();
                String partnerid = object.get("partnerid").getAsString();
                String prepayid = object.get("prepayid").getAsString();
                String timestamp = object.get("timestamp").getAsString();
                String sign = object.get("sign").getAsString();

                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerid;
                request.prepayId = prepayid;
                request.nonceStr = noncestr;
                request.timeStamp = timestamp;
                request.packageValue = aPackage;
                request.sign = sign;
                //发起请求，调起微信前去支付
                api.sendReq(request);
            }
        });
    }

}
