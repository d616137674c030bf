/*
 * Bottom-anchored, single-line-height input dialog with a character counter, a limit, a back icon
 * that guards unsaved edits, and a confirm icon that hands back the trimmed text. The caller shows
 * it first, then uses setMaxCount, setInputText and optionally setDigitsOnly, since those touch
 * views that onCreate assigns. The text watcher recolors the counter and limit label as the length
 * crosses maxCount. Leaving with changed text opens a confirmation prompt, and confirming with
 * text over the limit shakes the field and shows a toast instead of closing.
 */
package com.ixtezo.job.push.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ViewUtil;

public class InputDialog extends Dialog implements View.OnClickListener{

    ImageView backButton,confirmButton;
    EditText inputView;
    TextView countView,limitView,titleView;
    /**
     * Holds the sequence passed to beforeTextChanged; afterTextChanged reads its length for the
     * counter.
     */
    CharSequence lastText;
    RelativeLayout inputLayout;
    /**
     * Value the back icon treats as unchanged; null until setInputText is called with content.
     */
    String currentText;
    int flag;
    /**
     * Default limit of 4, shown as "/4" until setMaxCount runs.
     */
    int maxCount=4;

    Context context;

    InputConfirmListener listener;

    public InputDialog(Context context) {
        super(context, R.style.dialogstyle);
        this.context =context;
    }
    public InputDialog(Context context,int flag) {
        super(context, R.style.dialogstyle);
        this.context =context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_input_view);
        inputView=(EditText)findViewById(R.id.et_input);
        countView = (TextView)findViewById(R.id.tv_input_count);
        limitView = (TextView)findViewById(R.id.tv_position_exp);
        titleView=(TextView) findViewById(R.id.title_tv_text);
        backButton=(ImageView) findViewById(R.id.title_iv_back);
        confirmButton=(ImageView) findViewById(R.id.title_iv_btn_1);
        inputLayout=(RelativeLayout) findViewById(R.id.rl_input);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        inputView.addTextChangedListener(watcher);
        limitView.setText("/"+maxCount);


        Window window=getWindow();
        // Full width but only as tall as its content, held at the bottom edge by the gravity
        // below.
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wl);
    }
    /**
     * Swaps in a key listener that accepts only the characters of the login_only_can_input string
     * resource and reports a text-password input type. If that resource is missing, the accepted
     * set is empty and typed characters are filtered out. inputView must exist, so call this after
     * the dialog is shown.
     */
    public void setDigitsOnly(){
        inputView.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] digits={};
                try {
                    String restoreKey=context.getResources().getString(R.string.login_only_can_input);
                    digits=restoreKey.toCharArray();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return digits;
            }
        });
    }
    /**
     * This setter and the two icon setters check for null, so before onCreate they silently do
     * nothing.
     */
    public void setTitleText(String text){
        if (titleView!=null){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    public void setBackIcon(int resId){
        if (backButton!=null){
            backButton.setVisibility(View.VISIBLE);
            backButton.setImageResource(resId);
        }
    }
    public void setConfirmIcon(int resId){
        if (confirmButton!=null){
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setImageResource(resId);
        }
    }

    /**
     * limitView is used without a null check, so this needs the created dialog.
     */
    public void setMaxCount(int count){
        maxCount=count;
        limitView.setText("/"+count);
    }
    /**
     * With content "12345" the counter reads 5 and the cursor sits at the end; null skips that
     * part but still focuses the field and requests the keyboard.
     */
    public void setInputText(String content){
        if (content!=null){
            currentText=content;
            inputView.setText(content);
            countView.setText(""+content.length());
            inputView.setSelection(content.length());
        }

        inputView.setFocusable(true);
        InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until something hides it explicitly.
        imm.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
    }
    TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText=s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (countView!=null){
                countView.setText(""+lastText.length());
            }
            // Both labels switch together: up to maxCount they use the main color, one character
            // beyond turns them red.
            countView.setTextColor(context.getResources().getColor(lastText.length()>maxCount ? R.color.hint_red:R.color.main_color));
            limitView.setTextColor(context.getResources().getColor(lastText.length()<=maxCount?R.color.main_color:R.color.hint_red));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_iv_back:
                LogUtils.debug("temp:"+lastText+"..currenttext:"+currentText);
                // Compared after trimming, so trailing spaces alone don't count as a change; with
                // currentText null every state, empty included, leads to the prompt.
                if (inputView.getText().toString().trim().equals(currentText)){
                    dismiss();
                }else {
                    final SweetAlertDialog dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("内容尚未保存,确定放弃?");
                    dialog.setTitleText("");
                    dialog.setConfirmText("确定");
                    dialog.setCancelText("取消");
                    dialog.show();
                    // Confirming closes this dialog and the prompt; no cancel listener is set, and
                    // nothing on that path dismisses the editor.
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dismiss();
                            dialog.cancel();

                        }
                    });
                }
                break;
            case R.id.title_iv_btn_1:
                // The length check uses the raw text while the listener receives it trimmed: at
                // limit 4, " ab " is 4 and passes, "abcd " is 5 and is refused.
                if (inputView.getText().length()>maxCount){
                    ToastUtil.showToast(context,"超过字数限制");
                    inputView.startAnimation(ViewUtil.createShakeAnimation(5));
                }else {
                    if (listener!=null){
                        // Called before dismiss, so the listener can still read dialog state; with
                        // no listener the dialog just closes.
                        listener.onConfirm(inputView.getText().toString().trim());
                    }
                    dismiss();
                }
                break;
        }
    }

    public void setOnConfirmListener(InputConfirmListener listener){
        this.listener=listener;
    }
    public interface InputConfirmListener{
        void onConfirm(String text);

    }
}
