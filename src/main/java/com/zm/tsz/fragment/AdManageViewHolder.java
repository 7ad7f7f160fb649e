/*
 * Cached views of one ad row, kept in the row view's tag by AdManageAdapter.
 */
package com.zm.tsz.fragment;

import android.widget.ImageView;

class AdManageViewHolder {
    ImageView coverImage, checkIcon;
}
