/*
 * Shows the first-launch guide as swipeable pages in a ViewPager fed by GuidePagerAdapter.
 * onCreate lists four drawable resources in pageImages, builds the adapter on the activity's
 * fragment manager and attaches it to the pager.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

//启动引导页
public class GuideActivity extends AppCompatActivity {

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    ViewPager viewPager;
    ArrayList<Integer> pageImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        viewPager = (ViewPager) findViewById(R.id.vp_guide);

        pageImages = new ArrayList<>();
        pageImages.add(R.drawable.guide_bg1);
        pageImages.add(R.drawable.guide_bg2);
        pageImages.add(R.drawable.guide_bg3);
        pageImages.add(R.drawable.repace_tip);
        final GuidePagerAdapter adapter = new GuidePagerAdapter(this, getSupportFragmentManager());

        // Keeps up to four pages on each side of the current one alive, so pages already built are
        // not destroyed and recreated while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
    }
}
