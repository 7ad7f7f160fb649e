package com.zm.tsz.ctrl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.entry.ResultData;

public class WxPayHelper {

    /**
     * 微信支付
     */
    public static void pay(final Context context) {
        final com.c.a.b.g.a api = com.c.a.b.g.c.a(context, "WECHAT_APP_ID");
        api.a("WECHAT_REGISTER_APP_ID");
        JsonObject object = new JsonObject();
        object.addProperty("wapType", 1);
        AdApi.postJsonBody(context, "https://api.service.example/api/?a=wxPay&m=wxBuyVip", object, new ResultCallback() {

            @Override
            public void onFailed(Exception e) {
            }

            @Override
            public void onResult(String result) {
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

                com.c.a.b.f.a request = new com.c.a.b.f.a();
                request.c = appId;
                request.d = partnerid;
                request.e = prepayid;
                request.f = noncestr;
                request.g = timestamp;
                request.h = aPackage;
                request.i = sign;
                //发起请求，调起微信前去支付
                api.a(request);
            }
        });
    }

}
