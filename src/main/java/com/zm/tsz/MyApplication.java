/*
 * Starts the TCAgent SDK once, when the application process is created.
 */
package com.zm.tsz;

import android.app.Application;

import com.tendcloud.tenddata.TCAgent;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		TCAgent.init(this);
	}
}
