/*
 * Serializable message bean used by PushReceiver and MessageAdapter; being Serializable is what
 * lets PushReceiver put the whole object into the Intent that opens the detail screen.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

/**
 * 推送/消息中心的消息（message.get、message.get_list）。
 * type：1 新单，3 订单取消，6 余额变动，其他为普通消息；orderId 为相关订单号
 */
public class PushMessage implements Serializable {

	private String message_id;

	private String title;

	private String content;

	private String create_time;

	/**
	 * An int, so it stays 0 when not set; PushReceiver treats only 6 specially and marks every
	 * other type as unread.
	 */
	private int type;

	private String orderId;

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getMessage_id() {
		return message_id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
