package com.zm.tsz;

import android.content.Context;
import android.content.Intent;

public class PersonInfoActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }
}
