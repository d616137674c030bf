/*
 * Shows a three-page onboarding pager and passes scroll and selection events on to the page
 * fragments. setupViewPager runs once the views are bound. It adds GuideFragment1, 2 and 3 to the
 * adapter in that order, so they sit at indices 0, 1 and 2. It then installs a page change
 * listener that sends each event to the fragment field matching that index.
 */
package com.ixtezo.job.push.ui;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.ui.adapter.MainContentPagerAdapter;
import com.ixtezo.job.push.ui.fragment.GuideFragment1;
import com.ixtezo.job.push.ui.fragment.GuideFragment2;
import com.ixtezo.job.push.ui.fragment.GuideFragment3;
import com.ixtezo.job.push.view.SelfNoLoadViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 用户引导
 */

@EActivity(R.layout.a_activity_guide)
public class GuideActivity extends FragmentActivity {

    @ViewById(R.id.vp_guide)
    SelfNoLoadViewPager viewPager;
    @ViewById(R.id.vp_point)
    LinearLayout pointLayout;

    /**
     * Kept as fields so the listener reaches the same instances the adapter holds.
     */
    GuideFragment1 fragment1;
    GuideFragment2 fragment2;
    GuideFragment3 fragment3;

    @AfterViews
    void setupViewPager() {
        MainContentPagerAdapter adapter = new MainContentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fragment1 = new GuideFragment1());
        adapter.addFragment(fragment2 = new GuideFragment2());
        adapter.addFragment(fragment3 = new GuideFragment3());

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new SelfNoLoadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is matched against adapter order. For example, position 1 with offset
                // 0.5 goes to fragment2, and a position above 2 matches no case and is dropped.
                switch (position) {
                    case 0:
                        if (fragment1 != null)
                            fragment1.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        break;
                    case 1:
                        if (fragment2 != null)
                            fragment2.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        break;
                    case 2:
                        if (fragment3 != null)
                            fragment3.onPageScrolled(position, positionOffset, positionOffsetPixels);

                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // fragment3 receives every selected position, including 0 and 1; the other two
                // fragments get no selection events.
                if (fragment3 != null)
                    fragment3.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
