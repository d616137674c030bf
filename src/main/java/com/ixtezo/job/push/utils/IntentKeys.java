/*
 * String constants used as intent actions and extra keys, so senders and receivers agree on each
 * spelling.
 */
package com.ixtezo.job.push.utils;

@SuppressWarnings("unused")
public class IntentKeys {

	public static String instantMessageAction="instant_message";
	public static String instantMessageFileAction="instant_message_file";
	public static String  instantSendAction="instant_send";
	public static String chatMessageDeleteAction="chat_message_delete";
	public static String chatMessageDeleteFriendIdKey="chat_message_delete_friendid";
	/**
	 * Intent action matching is exact and case-sensitive, so this upper-case value must match
	 * wherever it is used.
	 */
	public static String chatRemoveMessagePositionAction="CHAT_REMOVE_MESSAGE_POSITION";

	public static String recordStartAction="onrecordstart";


	/**
	 * The action, followed by the two extra keys sent with it.
	 */
	public static String groupJoinNoticeAction = "group_join_notice";
	public static String groupJoinNoticeActionKey = "group_join_notice_action";
	public static String groupJoinNoticeFriendIdKey = "group_join_notice_friend_id";

	public static String offlineTimeKey = "offline_time";
	public static String lastOfflineTimeKey = "last_offline_time";

	/**
	 * Extra keys for call and notification flags.
	 */
	public static String audioPhoneNumberKey = "audio_phonenumber";
	public static String isAudioOrVideoKey = "is_audio_or_video";
	public static String isNotificationKey = "is_notification";

}
