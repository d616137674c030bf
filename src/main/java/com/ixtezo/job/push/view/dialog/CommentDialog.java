/*
 * Bottom-anchored dialog that collects a text comment and a SeekBar score, and hands both to an
 * OnScoreSelectedListener when the confirm button is pressed. onCreate binds the views and wires
 * the TextWatcher, which keeps the "count/limit" display current and turns both numbers red once
 * the text exceeds maxLength. setMaxLength and setInitialText use views bound in onCreate, so they
 * belong after the dialog has been created. Confirm checks the trimmed text before calling back,
 * while cancel only dismisses.
 */
package com.ixtezo.job.push.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ViewUtil;
import com.ixtezo.job.push.view.seekbar.SeekBar;

public class CommentDialog extends Dialog implements View.OnClickListener {

    Context context;

    TextView confirmButton;
    TextView cancelButton;
    EditText inputView;
    TextView countView;
    TextView limitView;
    SeekBar scoreSeekBar;
    RelativeLayout inputLayout;
    
    String initialText;
    int score;
    
    /**
     * Default character limit, used by both the confirm check and the counter colours.
     */
    int maxLength = 50;

    public CommentDialog(Context context) {
        super(context, R.style.dialogstyle);
        this.context = context;
    }

    /**
     * The int argument is not used; both constructors apply the same dialog style.
     */
    public CommentDialog(Context context, int i) {
        super(context, R.style.dialogstyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_comment);
        
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        scoreSeekBar = (SeekBar) findViewById(R.id.seekbar_score);
        inputView = (EditText) findViewById(R.id.et_input);
        countView = (TextView) findViewById(R.id.tv_input_count);
        limitView = (TextView) findViewById(R.id.tv_position_exp);
        inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
        
        inputView.addTextChangedListener(watcher);
        // Shown next to the live counter, e.g. "12" beside "/50".
        limitView.setText("/" + maxLength);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Window dialogWindow = getWindow();
        // Wraps its content in both directions, and the gravity below places it centred at the
        // bottom edge.
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }
    
    public void setTitle(String title) {
        
    }
    
    public void setDefaultScore(int defaultScore) {

    }
    
    public void setMinScore(int minScore) {

    }
    
    /**
     * Updates the "/N" label at once and needs limitView, which onCreate binds. The counter
     * colours are only checked again on the next text change.
     */
    public void setMaxLength(int length) {
        this.maxLength = length;
        limitView.setText("/" + maxLength);
    }
    
    /**
     * A null text leaves the field as it is but still requests focus and the soft keyboard. For
     * "good job" the counter shows 8 and the cursor moves to the end.
     */
    public void setInitialText(String text) {
        if (text != null) {
            this.initialText = text;
            inputView.setText(text);
            countView.setText("" + text.length());
            inputView.setSelection(text.length());
        }
        // 获取焦点并弹出软键盘
        inputView.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to open the keyboard even though the user has not
        // tapped the field.
        imm.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_confirm:
            // Trimmed before both checks, so whitespace-only input counts as empty and surrounding
            // spaces don't count toward the limit. For example, 50 letters plus 2 trailing spaces
            // show 52 in red, yet confirm accepts them.
            String text = inputView.getText().toString().trim();
            
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToast(context, "评论内容不能为空");
                inputView.startAnimation(ViewUtil.createShakeAnimation(5)); // 使EditText晃动
                return;
            }
            
            if (text.length() > maxLength) {
                ToastUtil.showToast(context, "超过字数限制");
                inputView.startAnimation(ViewUtil.createShakeAnimation(5)); // 使EditText晃动
                return;
            }
            
            // Passes the trimmed text and the SeekBar's current progress; with no listener the
            // dialog still closes.
            if (listener != null) {
                listener.onScoreSelected(text, scoreSeekBar.getProgress()); // 回调
            }
            
            this.dismiss();
            break;
        case R.id.tv_cancel:
            this.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Set in beforeTextChanged and read in afterTextChanged to size the counter.
     */
    CharSequence currentText;
    
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            currentText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 更新字数显示, 超出上限时标红
            if (countView != null) {
                countView.setText(currentText.length() + "");
            }
            
            // Strictly greater, so text of exactly maxLength characters keeps the main colour.
            if (currentText.length() > maxLength) {
                countView.setTextColor(context.getResources().getColor(R.color.hint_red));
            } else {
                countView.setTextColor(context.getResources().getColor(R.color.main_color));
            }
            
            if (currentText.length() > maxLength) {
                limitView.setTextColor(context.getResources().getColor(R.color.hint_red));
            } else {
                limitView.setTextColor(context.getResources().getColor(R.color.main_color));
            }
        }
    };

    OnScoreSelectedListener listener;
    public void setOnScoreSelectedListener(OnScoreSelectedListener l) {
        listener = l;
    }

    public interface OnScoreSelectedListener {
        void onScoreSelected(String text, int score);
    } 
}
