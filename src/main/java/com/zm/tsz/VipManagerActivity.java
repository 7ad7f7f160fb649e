package com.zm.tsz;

import android.content.Context;
import android.content.Intent;

public class VipManagerActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VipManagerActivity.class));
    }
}
