/*
 * First guide page: it inflates a set of images, plays one shared entrance animation on six of
 * them, and shifts the images left as the pager scrolls. Scroll callbacks arrive through
 * PageChangeListener. currentPosition is only compared in this class and never assigned here, so
 * its default of zero applies unless it is set from outside.
 */
package com.ixtezo.job.push.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseFragment;
import com.ixtezo.job.push.model.PageChangeListener;

public class GuideFragment1 extends BaseFragment implements PageChangeListener {
    ImageView iv360, ivTaxi, ivDayima, ivWel, ivDaijia, ivAlibaba, ivHuman;
    /**
     * Compared with the pixel offset in onPageScrolled; nothing in this class writes to it.
     */
    int currentPosition;

    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.a_view_guide_1, null);
        iv360 = (ImageView) view.findViewById(R.id.iv_360);
        ivTaxi = (ImageView) view.findViewById(R.id.iv_taxi);
        ivDayima = (ImageView) view.findViewById(R.id.iv_dayima);
        ivWel = (ImageView) view.findViewById(R.id.iv_wel);
        ivDaijia = (ImageView) view.findViewById(R.id.iv_daijia);
        ivAlibaba = (ImageView) view.findViewById(R.id.iv_alibaba);
        ivHuman = (ImageView) view.findViewById(R.id.iv_human);
        startEntranceAnimations();
        return view;
    }


    private void startEntranceAnimations() {
        //item进入动画
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.mode_scale_alpha_1);
        // One Animation instance is shared by all six images, so they move in step on the same
        // timeline.
        iv360.startAnimation(anim);
        ivTaxi.startAnimation(anim);
        ivDayima.startAnimation(anim);
        ivWel.startAnimation(anim);
        ivDaijia.startAnimation(anim);
        ivAlibaba.startAnimation(anim);
        iv360.setAnimation(anim);
        ivTaxi.setAnimation(anim);
        ivDayima.setAnimation(anim);
        ivWel.setAnimation(anim);
        ivDaijia.setAnimation(anim);
        ivAlibaba.setAnimation(anim);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Views shift while positionOffsetPixels is at least currentPosition, so a zero offset
        // resets them. The opposite branch does nothing.
        if(currentPosition <= positionOffsetPixels){
            iv360.setTranslationX(-positionOffsetPixels);
            // ivDayima moves 1.5 times as far as the other images, giving a parallax effect; for
            // example, an offset of 200 pixels moves it 300 pixels left while the rest move 200.
            ivDayima.setTranslationX((float) (-positionOffsetPixels*1.5));
            ivTaxi.setTranslationX(-positionOffsetPixels);
            ivWel.setTranslationX(-positionOffsetPixels);
            ivDaijia.setTranslationX(-positionOffsetPixels);
            ivAlibaba.setTranslationX(-positionOffsetPixels);
            ivHuman.setTranslationX(-positionOffsetPixels);
        }else if(currentPosition > positionOffsetPixels){

        }
    }

    @Override
    public void onPageSelected(int position) {

    }

}
