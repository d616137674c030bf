/*
 * Full-width popup that inflates the business_dialog layout, wires its four send buttons to one
 * caller-supplied click listener and closes itself when a touch ends outside the inner pop_layout
 * block. The constructor does all setup, so the window is ready for the caller to show as soon as
 * it returns.
 */
package com.ixtezo.job.push.model;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixtezo.job.push.R;

public class BusinessPopupWindow extends PopupWindow{
    private Button sendTextButton;
    private Button sendPictureButton;
    private Button sendVoiceButton;
    private Button sendVideoButton;
    private View contentView;

    public BusinessPopupWindow(FragmentActivity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.business_dialog, null);

        sendTextButton = (Button) contentView.findViewById(R.id.btn_send_text);
        sendPictureButton = (Button) contentView.findViewById(R.id.btn_send_picture);
        sendVoiceButton = (Button) contentView.findViewById(R.id.btn_send_voice);
        sendVideoButton = (Button) contentView.findViewById(R.id.btn_send_video);


        // All four buttons share one listener, so the caller must tell them apart by the clicked
        // view's id.
        sendTextButton.setOnClickListener(itemsOnClick);
        sendPictureButton.setOnClickListener(itemsOnClick);
        sendVoiceButton.setOnClickListener(itemsOnClick);
        sendVideoButton.setOnClickListener(itemsOnClick);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);


        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable, so the popup takes input focus while it is shown.
        setFocusable(true);

        setAnimationStyle(R.style.Buttom_Popwindow);

        /**
         *        设置背景颜色
         * */
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Only a released touch is judged: a release above the top or below the bottom of
        // pop_layout dismisses the popup, and a release inside it keeps the popup open. Returning
        // true consumes every touch on the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }else if (y>contentView.findViewById(R.id.pop_layout).getBottom()){
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
}
