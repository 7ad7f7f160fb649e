/*
 * Receives download progress values and requests to reset display state.
 */
package com.zm.tsz.versionupdate;

public interface UpdateProgressListener {
    /**
     * 进度更新
     */
    void progress(int progress);

    /**
     * 重置状态
     */
    void resetState();
}
