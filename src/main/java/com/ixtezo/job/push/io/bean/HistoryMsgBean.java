/*
 * Holds a result code, a result message and a list of message records, each with ids, sender and
 * receiver values, text fields, a status, a type and a long ts. Unlike the other holders it does
 * not extend Result, so it declares resultCode and resultMsg itself. Every accessor only stores or
 * returns a field, with null for unset lists and strings and 0 for unset numbers.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class HistoryMsgBean {

	private int resultCode;
	private String resultMsg;
	private List<DataEntity> data;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public List<DataEntity> getData() {
		return data;
	}

	/**
	 * One message record. Accessor names keep the underscores of _id, receiver_jid and sender_jid,
	 * so any name-based binding sees those underscores too.
	 */
	public static class DataEntity {
		private String _id;
		private String body;
		private int direction;
		private String message;
		private int receiver;
		private String receiver_jid;
		private int sender;
		private String sender_jid;
		private int status;
		/**
		 * ts is the only long field, so it can hold values past the int limit of 2,147,483,647
		 * that the int fields here cannot.
		 */
		private long ts;
		private int type;

		public void set_id(String _id) {
			this._id = _id;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setReceiver(int receiver) {
			this.receiver = receiver;
		}

		public void setReceiver_jid(String receiver_jid) {
			this.receiver_jid = receiver_jid;
		}

		public void setSender(int sender) {
			this.sender = sender;
		}

		public void setSender_jid(String sender_jid) {
			this.sender_jid = sender_jid;
		}

		public void setTs(long ts) {
			this.ts = ts;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String get_id() {
			return _id;
		}

		public String getBody() {
			return body;
		}

		public int getDirection() {
			return direction;
		}

		public String getMessage() {
			return message;
		}

		public int getReceiver() {
			return receiver;
		}

		public String getReceiver_jid() {
			return receiver_jid;
		}

		public int getSender() {
			return sender;
		}

		public String getSender_jid() {
			return sender_jid;
		}

		public long getTs() {
			return ts;
		}

		public int getType() {
			return type;
		}

		public int getStatus() {
			return status;
		}
	}

}
