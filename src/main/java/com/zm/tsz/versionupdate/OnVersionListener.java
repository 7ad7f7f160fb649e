package com.zm.tsz.versionupdate;

/**
 * 检测版本回调
 */
public interface OnVersionListener {

    /**
     * 获取服务器版本信息
     */
    void onGetVersion(VersionEn vo);
}
