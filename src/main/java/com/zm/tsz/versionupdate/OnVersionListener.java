package com.zm.tsz.versionupdate;

import com.zm.tsz.entry.VersionData;

/**
 * 检测版本回调
 */
public interface OnVersionListener {

    /**
     * 获取服务器版本信息
     */
    void onGetVersion(VersionData vo);
}
