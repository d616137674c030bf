/*
 * Static helpers that change a local friend relation for the acting user and then refresh the
 * app's badges. Deleting removes the friend record, caching drops the stored chat table for the
 * pair, and accepting turns a status-2 record into status 1 before dropping that table. Each of
 * these paths ends by asking BadgeBroadcaster to update the message badge and broadcast, so a new
 * change here should follow the same store-then-notify order.
 */
package com.ixtezo.job.push.model.cache;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.broadcast.BadgeBroadcaster;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.io.bean.skbean.AttentionUser;
import com.ixtezo.job.push.io.bean.skbean.Friend;

public class FriendRelations {

    public static void deleteFriend(String actor, String friendId) {
        FriendDao.getInstance().removeFriend(actor, friendId);
        BadgeBroadcaster.updateMessageBadge(MyApplication.getInstance());
        BadgeBroadcaster.updateBadge(MyApplication.getInstance(), true, 1);
    }

    public static void cacheFriend(String actor, String friendId) {
        ChatMessageStore.getInstance().dropTable(actor,  friendId);

        BadgeBroadcaster.updateMessageBadge(MyApplication.getInstance());  
        BadgeBroadcaster.send(MyApplication.getInstance()); 
    }

    public static void ignoreFriendRequest(String actor, String friendId) {
    }

    public static void ignoreAttention(String actor, String friendId) {
    }

    public static void acceptFriend(String actor, String friendId) {
        Friend friend = FriendDao.getInstance().getFriend(actor, friendId);
        // 仅处理状态为 2 的好友记录
        if (friend != null && friend.getStatus() == 2) {
            // Status 2 becomes 1 and the content is cleared before the record is saved; a missing
            // record or any other status leaves the record, the chat table and the badges
            // untouched.
            friend.setStatus(1);
            friend.setContent("");
            FriendDao.getInstance().updateFriend(friend);

            ChatMessageStore.getInstance().dropTable(actor,  friendId);

            BadgeBroadcaster.updateMessageBadge(MyApplication.getInstance());
            BadgeBroadcaster.send(MyApplication.getInstance()); 
            BadgeBroadcaster.send(MyApplication.getInstance());
        }
    }

    public static boolean isAttentionPending(String actor, String friendId, AttentionUser au) {
        return false;
    }

}
