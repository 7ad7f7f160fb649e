/*
 * Fetches the share template from the backend and, when it arrives, shares it to WeChat as a
 * webpage card. The caller's listener gets the share outcome from the platform.
 */
package com.zm.tsz.ctrl;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.entry.ShareData;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The invite share: the backend's share template shared to WeChat. */
public class ShareHelper {
    public static void share(Activity activity, final PlatformActionListener listener) {
        AdApi.post(activity, "https://api.service.example/api/?a=share&m=shareTemplate", new ResultCallback() {
            @Override
            public void onResult(String result) {
                // The TypeToken carries the generic ResultData<ShareData> type, which a plain
                // Class cannot, so the data field is built as a ShareData.
                ShareData data = ((ResultData<ShareData>) new Gson().fromJson(result, new TypeToken<ResultData<ShareData>>() {
                }.getType())).getData();
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(data.getTitle());
                params.setText(data.getContent());
                params.setUrl(data.getShareUrl());
                params.setImageUrl(data.getShareImage());
                params.setShareType(Platform.SHARE_WEBPAGE);
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                // Only the platform reports to the listener, so nothing reaches it when the
                // template request itself fails.
                platform.setPlatformActionListener(listener);
                platform.share(params);
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }
}
