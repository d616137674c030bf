/*
 * Third and final guide page: a figure follows the pager's pixel offset, and two dialog bubbles
 * and the start button animate in when page index 2 is selected. Tapping start writes the guide
 * flag through SpUtils, opens StartActivity_ and finishes the host activity. The animation objects
 * are built anew on each selection, so coming back to the page replays them.
 */
package com.ixtezo.job.push.ui.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseFragment;
import com.ixtezo.job.push.model.PageChangeListener;
import com.ixtezo.job.push.ui.StartActivity_;
import com.ixtezo.job.push.utils.SpUtils;

public class GuideFragment3 extends BaseFragment implements PageChangeListener{
    ImageView dialogLeft,dialogRight,humanImage;
    TextView startButton;
    ScaleAnimation leftScaleAnim,rightScaleAnim;
    AlphaAnimation buttonFadeAnim;
    /**
     * Keeps the previous positionOffsetPixels between scroll callbacks; it is an int because the
     * pixel offset is one.
     */
    int lastOffset;
    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.a_view_guide_3, null);
        dialogLeft = (ImageView)view.findViewById(R.id.iv_dialog_left);
        dialogRight = (ImageView)view.findViewById(R.id.iv_dialog_right);
        startButton = (TextView)view.findViewById(R.id.tv_start);
        humanImage = (ImageView)view.findViewById(R.id.iv_human_3);

        startButton.setVisibility(View.VISIBLE);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //注明已经开启过了
                SpUtils.putBoolean(activity, "is_first_check_app", false);
                //开始主页面
                StartActivity_.intent(activity).start();
                // Finishing the host activity removes the guide from the back stack, so pressing
                // back from the start screen does not return to it.
                activity.finish();

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both branches apply the same shift, so only an unchanged offset skips the update;
        // lastOffset is stored in every case.
        if(lastOffset<positionOffsetPixels){
            humanImage.setTranslationX(-positionOffsetPixels);
        }else if(lastOffset>positionOffsetPixels){
            humanImage.setTranslationX(-positionOffsetPixels);
        }
        lastOffset = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        // Acts only when the pager reports index 2; other pages leave the bubbles and button as
        // they are.
        if(position == 2){
            // Posting with zero delay runs the three animations as a later message on that handler
            // instead of inside the pager callback.
            MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateDialogLeft();
                    animateDialogRight();
                    animateStartButton();
                }
            }, 0);

        }
    }
    /**
     * The pivot (0, 1) relative to the view itself is its bottom-left corner, so the bubble grows
     * from nothing to full size out of that corner over 500 ms and keeps its final scale because
     * fill after is set.
     */
    private void animateDialogLeft() {
		/*
		 * ScaleAnimation(float fromX, float toX, float fromY, float toY, int
		 * pivotXType, float pivotXValue, int pivotYType, float pivotYValue)
		 * fromX :属性上X开始的大小 fromY :属性上Y开始的大小 toX :属性上X结束的大小 toY :属性上Y结束的大小
		 * pivotXType :变换的参数类型 pivotXValue :变换的X参数 pivotYType :变化的Y类型
		 * pivotYValue :变换的Y参数
		 */
        leftScaleAnim = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
        {
            leftScaleAnim.setDuration(500);// 设置动画持续时间
            leftScaleAnim.setFillEnabled(true);
            leftScaleAnim.setFillBefore(true);
            leftScaleAnim.setFillAfter(true);
        }
        dialogLeft.setAnimation(leftScaleAnim);
        dialogLeft.startAnimation(leftScaleAnim);
    }

    /**
     * 设置从右下角放大到正常
     */
    private void animateDialogRight() {
        rightScaleAnim = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF, 1.0f);
        {
            rightScaleAnim.setDuration(500);// 设置动画持续时间
            rightScaleAnim.setFillEnabled(true);
            rightScaleAnim.setFillBefore(true);
            rightScaleAnim.setFillAfter(true);
        }
        dialogRight.setAnimation(rightScaleAnim);
        dialogRight.startAnimation(rightScaleAnim);
    }

    private void animateStartButton() {
        // Fades from transparent to opaque over 1000 ms and stays opaque afterwards because fill
        // after is set.
        buttonFadeAnim = new AlphaAnimation(0.0f,1.0f);
        buttonFadeAnim.setDuration(1000);
        buttonFadeAnim.setFillEnabled(true);
        buttonFadeAnim.setFillBefore(false);
        buttonFadeAnim.setFillAfter(true);
        //先超出再回落
        buttonFadeAnim.setInterpolator(new OvershootInterpolator());
        startButton.setAnimation(buttonFadeAnim);
        startButton.startAnimation(buttonFadeAnim);
    }


}
