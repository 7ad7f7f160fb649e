/*
 * Maps each verification purpose to the numeric code sent to the server.
 */
package com.zm.tsz.ctrl;

/**
 * 验证类型 （1注册　2找回 3绑定 4付费）
 */
public enum VerifyType {
    VERIFY_TYPE_REGISTER(1), VERIFY_TYPE_FIND_BACK(2), VERIFY_TYPE_BIND(3), VERIFY_TYPE_PAY(4);

    private int code;

    VerifyType(int code) {
        this.code = code;
    }

    /**
     * Returns the code as text, for example VERIFY_TYPE_REGISTER gives 1, and not the constant
     * name.
     */
    public String toString() {
        return String.valueOf(this.code);
    }
}
