package com.zm.tsz.fragment;

import android.view.View;

class AdManageAdapter$1 implements View.OnClickListener {
    final AdManageAdapter adapter;
    final int position;
    AdManageAdapter$1(AdManageAdapter adapter, int position) { this.adapter = adapter; this.position = position; }
    @Override
    public void onClick(View v) {
        if (adapter.fragment.selectedPosition == position) {
            adapter.fragment.selectedPosition = -1;
        } else {
            adapter.fragment.selectedPosition = position;

        }
        adapter.notifyDataSetChanged();
    }
}
