/*
 * Receives the result of a social login: an error, a cancel, or success with the user's profile as
 * JSON.
 */
package com.zm.tsz.ctrl;

import com.google.gson.JsonObject;

public interface LoginCallback {
    public void onError();

    public void onCancel();

    public void onLoginSuccess(JsonObject userJson);
}
