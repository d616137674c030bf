/*
 * Second guide page: three sheet images bob up and down without end from the moment the view is
 * built. During pager scrolls, the sheets and a figure shift at different rates depending on
 * whether the scroll fraction is growing or not. lastOffset carries the previous fraction from one
 * callback to the next so the direction can be told.
 */
package com.ixtezo.job.push.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseFragment;
import com.ixtezo.job.push.model.PageChangeListener;

public class GuideFragment2 extends BaseFragment implements PageChangeListener {
    ImageView sheet1,sheet2,sheet3,humanImage;
    float lastOffset;
    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.a_view_guide_2, null);
        sheet1 = (ImageView)view.findViewById(R.id.sheet_1);
        sheet2 = (ImageView)view.findViewById(R.id.sheet_2);
        sheet3 = (ImageView)view.findViewById(R.id.sheet_3);
        humanImage = (ImageView)view.findViewById(R.id.iv_human_2);

        //启动晃动动画
        startSlideAnimation(sheet1,1700);
        startSlideAnimation(sheet2,1700);
        startSlideAnimation(sheet3,1700);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each view moves between 10% of its own height above and below its place; with a startOffset
     * of 1700, each leg takes 1500 + 1700 = 3200 ms, and REVERSE with INFINITE repeat swings it
     * back and forth forever.
     */
    private void startSlideAnimation(View v,long startOffset) {
        // 相对自身在Y方向上下往返移动
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -0.1f, Animation.RELATIVE_TO_SELF,
                0.1f);
        animation.setFillBefore(false);
        animation.setDuration(1500+startOffset);
        animation.setFillEnabled(true);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        v.setAnimation(animation);
        v.startAnimation(animation);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the fraction grows, the images move left at different rates: the figure by the
        // pixel offset, sheet3 by 1.5 times it, and sheets 1 and 2 by 0.8 times it.
        if(lastOffset<positionOffset) {
            humanImage.setTranslationX(-positionOffsetPixels);
            sheet3.setTranslationX((float)(-positionOffsetPixels*1.5));
            sheet1.setTranslationX((float)(-positionOffsetPixels*0.8));
            sheet2.setTranslationX((float)(-positionOffsetPixels*0.8));
        } else if(positionOffset>0.4) {
            humanImage.setTranslationX(1000*positionOffset);
            sheet1.setTranslationX(1000*positionOffset);
            sheet2.setTranslationX(1000*positionOffset);
        }
        lastOffset = positionOffset;

    }

    @Override
    public void onPageSelected(int position) {

    }
}
