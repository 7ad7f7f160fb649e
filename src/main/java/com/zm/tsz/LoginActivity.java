package com.zm.tsz;

import android.content.Context;
import android.content.Intent;

public class LoginActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
