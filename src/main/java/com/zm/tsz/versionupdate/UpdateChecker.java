/*
 * Reads the installed app's version code and posts it as JSON to the update endpoint.
 * getVersionCode returns an empty string on failure, and checkForUpdate sends nothing in that
 * case.
 */
package com.zm.tsz.versionupdate;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zm.tsz.ctrl.AdApi;

public class UpdateChecker {
    /**
     * The int version code is turned into text, so code 12 becomes "12"; any exception from the
     * package lookup leaves "".
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void checkForUpdate(AppCompatActivity activity, OnVersionListener listener) {
        String versionCode = getVersionCode(activity);
        if(!TextUtils.isEmpty(versionCode)) {
            JsonObject json = new JsonObject();
            // The body becomes {"verBuildNo":"12"} for version code 12.
            json.addProperty("verBuildNo", versionCode);
            // The reply goes to VersionResponseCallback, which hands the version to the listener and
            // decides whether to show the update dialog.
            AdApi.postJsonBody(activity, "https://api.app.example/api/?a=sys&m=updateInfo", json, new VersionResponseCallback(activity, listener));
        }
    }
}
