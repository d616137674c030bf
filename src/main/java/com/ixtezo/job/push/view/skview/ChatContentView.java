/*
 * Shows a chat's messages in a PullDownListView. An inner adapter builds each row in code from the
 * list given to setData. Taps on a row's text go to the ChatContentListener. The resend, agree and
 * decline buttons change the message in place and refresh the list. Answers to an exchange request
 * are also saved through ChatMessageStore under the current user and toUserId, so setToUserId
 * should come before any answer. Pull-to-load is passed through to the list by setRefreshListener,
 * refreshComplete and setNeedRefresh.
 */
package com.ixtezo.job.push.view.skview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.model.ChatListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The messages of one chat, oldest at the top, one row each: the own ones on the right with their
 * state (sending, or failed with a resend button), the other side's on the left. An exchange
 * request from the other side (type 13 phone, 23 WeChat) carries agree and decline buttons until
 * answered. Pulling down at the top asks for older messages.
 */
public class ChatContentView extends FrameLayout {

    public interface ChatContentListener {
        /** a job card (11) or resume card (12) was tapped */
        void onJobOrResumeClick(String type);

        void onChatMessageClick(ChatMessage message);

        void onChatMessageLongClick(ChatMessage message);

        void resendMessage(ChatMessage message);
    }

    private final PullDownListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * The list given to setData is held, not copied: after callers change it, notifyDataChanged
     * makes the rows follow.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private ChatContentListener clickListener;
    private ChatListener messageEventListener;
    private String toUserId;

    public ChatContentView(Context context) {
        this(context, null);
    }

    public ChatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new PullDownListView(context);
        listView.setId(R.id.chat_list);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setClickListener(ChatContentListener listener) {
        clickListener = listener;
    }

    public void setMessageEventListener(ChatListener listener) {
        messageEventListener = listener;
    }

    public void setRefreshListener(PullDownListView.OnRefreshListener listener) {
        listView.setOnRefreshListener(listener);
    }

    public void setData(List<ChatMessage> messages) {
        this.messages = messages;
        adapter.notifyDataSetChanged();
    }

    public void notifyDataChanged(boolean scrollToBottom) {
        adapter.notifyDataSetChanged();
        if (scrollToBottom) {
            scrollToBottom();
        }
    }

    /**
     * Forwards to notifyDataChanged.
     */
    public void notifyDataSetChanged(boolean scrollToBottom) {
        notifyDataChanged(scrollToBottom);
    }

    public void refreshComplete() {
        listView.refreshComplete();
    }

    public void setNeedRefresh(boolean needRefresh) {
        listView.setNeedRefresh(needRefresh);
    }

    public void scrollToBottom() {
        // Jumps without animation to the last row, the newest message.
        listView.setSelection(adapter.getCount() - 1);
    }

    public void pause() {
    }

    /** The text a row shows for the message. */
    public static String describe(ChatMessage m) {
        // A null content is treated as empty, so the cases below can append it.
        String content = m.getContent() == null ? "" : m.getContent();
        switch (m.getType()) {
            case 2:
                return "[图片]";
            case 3:
                // Voice messages show their length, e.g. timeLen 5 gives [语音] 5".
                return "[语音] " + m.getTimeLen() + "\"";
            case 4:
                return "[位置] " + content;
            case 5:
                return "[表情] " + content;
            case 6:
                return "[视频]";
            case 8:
                return "[名片] " + m.getObjectId();
            case 9:
                // Files show only their name: the greedy regex drops everything up to the last
                // slash, so dir/sub/report.pdf becomes report.pdf. With no path, the content is
                // shown.
                return "[文件] " + (m.getFilePath() == null ? content : m.getFilePath().replaceAll(".*/", ""));
            case 11:
                return "[职位]";
            case 12:
                return "[简历]";
            case 13:
            case 23:
                // Exchange requests carry JSON whose title entry is shown. The raw content is
                // shown instead when the parse gives no map or no title.
                Map<String, String> map = new Gson().fromJson(content, new TypeToken<Map<String, String>>() {
                }.getType());
                return map == null || map.get("title") == null ? content : map.get("title");
            case 14:
            case 24:
                // Types 14 and 24 show a fixed decline notice when they carry no text.
                return TextUtils.isEmpty(content) ? "对方拒绝了交换请求" : content;
            default:
                return content;
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are rebuilt on every call and convertView is not reused, so each row's
            // listeners close over the message at that position.
            final ChatMessage m = messages.get(position);
            Context c = parent.getContext();
            LinearLayout row = new LinearLayout(c);
            row.setOrientation(LinearLayout.VERTICAL);
            // Own messages go to the right, the other side's to the left.
            row.setGravity(m.isMySend() ? Gravity.RIGHT : Gravity.LEFT);
            row.setPadding(16, 8, 16, 8);

            TextView text = new TextView(c);
            text.setId(R.id.chat_row_text);
            text.setText(describe(m));
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(m.isMySend() ? Color.parseColor("#B9EFD9") : Color.WHITE);
            text.setPadding(16, 12, 16, 12);
            row.addView(text);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener == null) {
                        return;
                    }
                    // Job and resume cards report only their type as a string, e.g. "11". Every
                    // other type passes the whole message.
                    if (m.getType() == 11 || m.getType() == 12) {
                        clickListener.onJobOrResumeClick("" + m.getType());
                    } else {
                        clickListener.onChatMessageClick(m);
                    }
                }
            });
            text.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onChatMessageLongClick(m);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            // messageState 2 adds a resend button and 0 adds a sending label; other states add
            // nothing.
            if (m.isMySend() && m.getMessageState() == 2) {
                row.addView(button(c, R.id.chat_row_resend, "重发", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state goes back to 0 before the callback, so the row shows the
                        // sending label at once.
                        m.setMessageState(0);
                        notifyDataSetChanged();
                        clickListener.resendMessage(m);
                    }
                }));
            } else if (m.isMySend() && m.getMessageState() == 0) {
                TextView state = new TextView(c);
                state.setText("发送中");
                state.setTextColor(Color.GRAY);
                row.addView(state);
            }

            // Buttons appear only for an unanswered request (isAnswer 0) from the other side. A
            // message event listener must also be set, since both buttons report to it.
            if (!m.isMySend() && (m.getType() == 13 || m.getType() == 23) && m.getIsAnswer() == 0
                    && messageEventListener != null) {
                LinearLayout buttons = new LinearLayout(c);
                buttons.addView(button(c, R.id.chat_row_agree, "同意", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // answer stores the choice and refreshes the list, so the buttons
                        // disappear once isAnswer is no longer 0.
                        answer(m, 1);
                        messageEventListener.onMessageReceived(m);
                    }
                }));
                buttons.addView(button(c, R.id.chat_row_refuse, "拒绝", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answer(m, 2);
                        messageEventListener.onStatusChanged(m.getType());
                    }
                }));
                row.addView(buttons);
            }
            return row;
        }
    }

    /** answer: 1 agreed, 2 declined */
    private void answer(ChatMessage m, int answer) {
        // The answer is kept both in memory and in the store, keyed by the current user's id,
        // toUserId and the message's _id.
        m.setIsAnswer(answer);
        ChatMessageStore.getInstance().updateAnswerState(MyApplication.getInstance().userProfile.getUserId(), toUserId,
                m.get_id(), answer);
        adapter.notifyDataSetChanged();
    }

    private static Button button(Context c, int id, String text, OnClickListener listener) {
        Button b = new Button(c);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(listener);
        return b;
    }
}
