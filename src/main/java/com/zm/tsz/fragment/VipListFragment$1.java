package com.zm.tsz.fragment;

import android.view.View;

import com.zm.tsz.MainActivity;

class VipListFragment$1 implements View.OnClickListener {
    final VipListFragment fragment;
    VipListFragment$1(VipListFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        MainActivity.startWithIndex(fragment.getActivity(), 1);
    }
}
