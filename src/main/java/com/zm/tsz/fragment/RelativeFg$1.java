package com.zm.tsz.fragment;

import android.view.View;

import com.zm.tsz.ctrl.ShareHelper;

class RelativeFg$1 implements View.OnClickListener {
    final RelativeFg fragment;
    RelativeFg$1(RelativeFg fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        ShareHelper.share(fragment.getActivity(), new RelativeFg$1$1(this));
    }
}
