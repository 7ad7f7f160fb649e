package com.zm.tsz.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zm.tsz.ctrl.ToastUtil;

import java.util.HashMap;

class RelativeFg$1$1 implements PlatformActionListener {
    final RelativeFg$1 owner;
    RelativeFg$1$1(RelativeFg$1 owner) { this.owner = owner; }
    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.show(owner.fragment.getActivity(), "取消分享");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.show(owner.fragment.getActivity(), "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.show(owner.fragment.getActivity(), "分享失败");
    }
}
