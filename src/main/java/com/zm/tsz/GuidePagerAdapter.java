/*
 * Feeds the guide's ViewPager one GuideImageFragment per entry of the activity's pageImages list.
 * The list is read on every call, so the page count and the pages follow its current contents.
 */
package com.zm.tsz;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zm.tsz.fragment.GuideImageFragment;

// The guide's pages: one image of GuideActivity.pageImages each.
public class GuidePagerAdapter extends FragmentPagerAdapter {
    GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount, which is the size of the same list.
        return GuideImageFragment.newInstance(position, activity.pageImages.get(position), 0);
    }

    @Override
    public int getCount() {
        return activity.pageImages.size();
    }
}
