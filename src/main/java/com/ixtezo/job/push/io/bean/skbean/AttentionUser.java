package com.ixtezo.job.push.io.bean.skbean;

/**
 * A user one follows; FriendRelations.isAttentionPending takes it and reads nothing from it.
 */
public class AttentionUser {
}
