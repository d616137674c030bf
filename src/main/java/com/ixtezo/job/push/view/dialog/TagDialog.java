/*
 * Shows a full-width dialog anchored to the bottom of the screen, in which the user picks tags
 * from a flow layout and can add new ones through a small input dialog opened from the trailing
 * "+" entry. The tags come either from plain names or from Tag objects. A caller builds it with
 * one of the two data sources and calls show() so that onCreate finds the views. It then calls the
 * matching bind method, setMaxSelectCount and, for Tag data, applyCheckedTags. Selection state
 * lives in the TagFlowLayout and its adapter; the right title button reads it back, maps indexes
 * to Tag objects and passes them to the SelectListener before closing, while the back button asks
 * for confirmation before discarding.
 */
package com.ixtezo.job.push.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.io.bean.Tag;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ViewUtil;
import com.ixtezo.job.push.view.FlowLayout.FlowLayout;
import com.ixtezo.job.push.view.FlowLayout.TagAdapter;
import com.ixtezo.job.push.view.FlowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagDialog extends Dialog implements View.OnClickListener {
    /**
     * Static, so every TagDialog instance reads and replaces the same list; the string constructor
     * overwrites it and bindTagNames and the right button read it.
     */
    private static List<String> tagNames;

    Context context = null;
    private SelectListener listener;

    TagFlowLayout tagLayout;
    TextView titleText;
    ImageView backButton;
    ImageView rightButton;

    /**
     * Filled only by applyCheckedTags from each Tag's checked flag and handed to the adapter as
     * the initial selection.
     */
    HashSet<Integer> checkedIndexes;
    /**
     * Tag-mode data, kept with the add entry last: the constructor appends one when it is missing,
     * and new tags are inserted before it. It stays null in name mode, which the right button uses
     * to choose how indexes map to Tags.
     */
    List<Tag> tags;
    TagAdapter<Tag> adapter;
    /**
     * Stays zero until setMaxSelectCount is called.
     */
    private int maxSelectCount;
    private TextView warningText;

    public TagDialog(Context context, String[] tagNames) {
        super(context, R.style.dialogstyle);
        this.context = context;
        // The last name is rendered and handled as the add entry by bindTagNames, so the array is
        // expected to end with it.
        initTagNames(tagNames);
    }

    public TagDialog(Context context, List<Tag> tags) {
        super(context, R.style.dialogstyle);
        this.context = context;
        this.tags = tags;
        // Requires a non-empty list, since the last element is read. The list is kept by
        // reference, so the appended add tag and later inserted tags also land in the caller's
        // list.
        Tag tag = tags.get(tags.size()-1);
        // make sure the last entry is the "+" tag used to add new tags
        if(!tag.getName().toString().trim().equals("+")){
            Tag tagadd=new Tag(" + ",false,false);
            this.tags.add(tagadd);
        }
    }

    private void initTagNames(String[] tagNames) {
        this.tagNames = new ArrayList<String>();
        for (int i = 0; i < tagNames.length; i++) {
            this.tagNames.add(tagNames[i]);
        }
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Uses adapter, so it must run after bindTags. For example, tags [A(checked), B, C(checked),
     * +] select indexes {0, 2}. An empty or null list leaves the selection untouched.
     */
    public void applyCheckedTags() {
        if (tags != null && tags.size() != 0) {
            checkedIndexes = new HashSet<Integer>();
            for (int i = 0; i < tags.size(); i++) {
                Tag tag = tags.get(i);
                if (tag.isChecked()) {
                    checkedIndexes.add(i);
                }
            }
            adapter.setSelectedIndexes(checkedIndexes);
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.title_iv_back: {
                // Discarding needs confirmation: only the confirm button closes this dialog, and
                // the alert is cancelled along with it, while the cancel button just closes the
                // alert.
                final SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText("内容尚未保存,确定放弃?");
                alertDialog.setConfirmText("确定");
                alertDialog.setCancelText("取消");
                alertDialog.show();
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismiss();
                        alertDialog.cancel();
                    }
                });
            }
            break;
            case R.id.title_iv_btn_1: {
                LogUtils.debug("右边执行了...");
                Set<Integer> checkedTags = tagLayout.getSelectedList();
                // With nothing selected, the dialog closes without calling the listener.
                if (checkedTags.size() == 0) {
                    this.dismiss();
                    return;
                }
                Object[] checkedTagsArray = checkedTags.toArray();

                List<Tag> tags1 = new ArrayList<Tag>();
                for (int i = 0; i < checkedTagsArray.length; i++) {
                    // In Tag mode the original Tag objects are passed; in name mode a new Tag is
                    // built per name, so indexes {0, 2} over [A, B, C, +] yield Tags for A and C.
                    // The order follows the set's iteration order, and the same index array goes
                    // to the listener as its second argument.
                    int index = (Integer) checkedTagsArray[i];
                    tags1.add(i, tags != null ? tags.get(index) : new Tag(tagNames.get(index), true, false));
                }

                if (listener != null) {
                    listener.onSelected(tags1, checkedTagsArray);
                }
                this.dismiss();

            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_workmajor);

        // Views are only looked up here, on the first show(); before that the guarded setters
        // below do nothing and tagLayout is null.
        titleText = (TextView) findViewById(R.id.title_tv_text);
        backButton = (ImageView) findViewById(R.id.title_iv_back);
        rightButton = (ImageView) findViewById(R.id.title_iv_btn_1);
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        warningText = (TextView) findViewById(R.id.tv_tag_warning);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        Window window = this.getWindow();
        // Set after setContentView so the window spans the full width, sizes to its content and
        // sits at the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wlp);
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setWarning(String text){
        if (warningText!=null){
            warningText.setText(text);
        }
    }

    public void setMaxSelectCount(int max) {
        maxSelectCount = max;
        // Not null-guarded like the setters, so calling it before onCreate has run throws on
        // tagLayout.
        tagLayout.setMaxSelectCount(maxSelectCount);
    }

    public void bindTagNames(){
        final LayoutInflater inflater = LayoutInflater.from(context);
        final TagAdapter<String> nameAdapter = new TagAdapter<String>(TagDialog.tagNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv;
                // The last position is drawn with the add layout; all other positions use the
                // normal tag layout.
                if (position == tagNames.size() - 1){
                    tv = (TextView) inflater.inflate(R.layout.a_textview_tag_add, tagLayout, false);
                    tv.setText(s);
                }
                else{
                    tv = (TextView) inflater.inflate(R.layout.a_textview_tag, tagLayout, false);
                    tv.setText(s);
                }
                return tv;
            }
        };
        tagLayout.setAdapter(nameAdapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {

                // Once the selection is exactly at maxSelectCount, any click shows a toast and the
                // add dialog is not opened; with max left at zero, an empty selection already
                // counts as full.
                if (tagLayout.getSelectedList().size() == maxSelectCount) {
                    ToastUtil.showToast(context, "只能选择" + maxSelectCount + "个标签哦");
                }
                else if (position == tagNames.size() - 1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogView = View.inflate(context, R.layout.a_dialog_add_tag, null);
                    builder.setView(dialogView);
                    final Dialog dialog = builder.create();
                    TextView bt_cancel = (TextView) dialogView.findViewById(R.id.bt_cancle);
                    TextView bt_ok = (TextView) dialogView.findViewById(R.id.bt_submit);
                    final EditText etName = (EditText) dialogView.findViewById(R.id.et_password);
                    bt_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Input is trimmed, so whitespace-only text counts as empty.
                            String content = etName.getText().toString().trim();
                            if (!TextUtils.isEmpty(content)) {
                                // insert before the trailing "+" entry and restore the selection
                                tagNames.add(tagNames.size() - 1, content);
                                dialog.dismiss();
                                // The selection is read before reset() and reapplied afterwards.
                                // Because the insert happens at the old "+" position, selected
                                // indexes below it still point to the same names.
                                Set<Integer> list = tagLayout.getSelectedList();
                                nameAdapter.setData(tagNames);
                                Object[] tagsArr = list.toArray();
                                tagLayout.reset();
                                for (int i = 0; i < tagsArr.length; i++) {

                                    nameAdapter.setSelectedIndex(((Integer) tagsArr[i]).intValue());
                                }
                                nameAdapter.notifyDataChanged();
                            } else {
                                // Blank input shakes the field and keeps the input dialog open.
                                etName.startAnimation(ViewUtil.createShakeAnimation(5));
                            }

                        }
                    });
                    bt_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
                return true;
            }
        });
    }


    public void bindTags(){

        final LayoutInflater inflater = LayoutInflater.from(context);
        adapter = new TagAdapter<Tag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                TextView tv;
                // Same rule as for names: the last Tag, the add entry, gets the add layout.
                if (position == tags.size() - 1){
                    tv = (TextView) inflater.inflate(R.layout.a_textview_tag_add, tagLayout, false);
                    tv.setText(tag.getName());
                }
                else{
                    tv = (TextView) inflater.inflate(R.layout.a_textview_tag, tagLayout, false);
                    tv.setText(tag.getName());
                }
                return tv;
            }
        };
        tagLayout.setAdapter(adapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                LogUtils.debug(tagLayout.getSelectedList().size()+"_____max:"+maxSelectCount);
                // Only the add entry is handled here, and the limit check uses >=; clicks on
                // ordinary tags need nothing further from this listener.
                if (position == tags.size() - 1){
                    if (tagLayout.getSelectedList().size() >= maxSelectCount) {
                        ToastUtil.showToast(context, "只能选择" + maxSelectCount + "个标签哦");
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View dialogView = View.inflate(context, R.layout.a_dialog_add_tag, null);
                        builder.setView(dialogView);
                        final Dialog dialog = builder.create();
                        TextView bt_cancel = (TextView) dialogView.findViewById(R.id.bt_cancle);
                        TextView bt_ok = (TextView) dialogView.findViewById(R.id.bt_submit);
                        final EditText etName = (EditText) dialogView.findViewById(R.id.et_password);
                        bt_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String content = etName.getText().toString().trim();
                                if (!TextUtils.isEmpty(content)) {
                                    Tag tag = new Tag(content, true, true);
                                    // The index is recorded before the insert. With [A, B, +],
                                    // index 2 is added, and after the insert [A, B, new, +] puts
                                    // the new tag at that index.
                                    adapter.getCheckedIndexes().add(tags.size()-1);
                                    tags.add(tags.size()-1, tag);
                                    dialog.dismiss();
                                    // As in name mode, the selection is captured before reset()
                                    // and restored index by index, then the layout is refreshed.
                                    Set<Integer> list = tagLayout.getSelectedList();
                                    adapter.setData(tags);
                                    Object[] tagsArr = list.toArray();
                                    tagLayout.reset();
                                    for (int i = 0; i < tagsArr.length; i++) {

                                        adapter.setSelectedIndex(((Integer) tagsArr[i]).intValue());
                                    }
                                    adapter.notifyDataChanged();
                                } else {
                                    etName.startAnimation(ViewUtil.createShakeAnimation(5));
                                }

                            }
                        });
                        bt_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Has an effect only after onCreate; it also makes the hidden icon visible.
     */
    public void setBackIcon(int resId) {
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setImageResource(resId);
        }
    }

    public void setRightIcon(int resId) {
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(resId);
        }
    }

    /**
     * Receives the selected Tags in set-iteration order together with the raw boxed Integer
     * indexes they came from.
     */
    public interface SelectListener {
        public void onSelected(List<Tag> tags, Object[] objs);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("stttttttop........");
    }
}
