package com.zm.tsz.fragment;

import android.widget.ImageView;

class AdManageViewHolder {
    final AdManageAdapter owner;
    AdManageViewHolder(AdManageAdapter owner) { this.owner = owner; }
    ImageView coverImage, checkIcon;
}
