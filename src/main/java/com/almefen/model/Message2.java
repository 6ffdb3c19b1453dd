/*
 * Holds one message parsed from a JSON object, with text fields passed through NetUtils.cleanText.
 * There are two parsing paths. populate stores the JSON "type" key in category. The two-argument
 * constructor sets category to 10 and stores "type" in type, along with phone_type.
 */
package com.almefen.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

import voice.global.LogUtils;

public final class Message2 implements Serializable {

	public long id; // 消息ID
	public int category; // 消息大类
	public int type; // 消息子类
	public String content; // 消息详细内容
	public String title; // 消息摘要
	public int isRead; // 是否已读
	public int num = 0; // 消息数目
	public String time; // 时间
	
	public int flags = 0;
	public int rank = 0;
	public String label;

	public boolean deleted = false;

	/**
	 * 消息的电话类型
	 */
	public int phoneType;

	public Message2() {
	}

	public Message2(JSONObject obj) {
		populate(obj);
	}
	
	/**
	 * The byte argument only selects this overload; its value is never read. title, isRead and num
	 * keep their defaults here.
	 */
	public Message2(JSONObject obj, byte b) {
		if(obj != null){
			category = 10;
			id = obj.optInt("id");
			type = obj.optInt("type");
			content = NetUtils.cleanText(obj.optString("content"));
			phoneType = obj.optInt("phone_type");
			time = obj.optString("time");
		}
	}	

	/**
	 * Missing keys give 0 from optInt and an empty string from optString. The log call runs even
	 * when obj is null.
	 */
	public final void populate(JSONObject obj) {
		if (obj != null) {
			id = obj.optInt("id");
			category = obj.optInt("type");
			content = NetUtils.cleanText(obj.optString("content"));
			title = NetUtils.cleanText(obj.optString("title"));
			isRead = obj.optInt("isread");
			num = obj.optInt("num");
			time = obj.optString("time");
		}
		LogUtils.logVerbose("message:", this.toString());
	}

	@Override
	public String toString() {
		// The category field is printed under the label "type".
		return "message [id=" + id + ", type=" + category + ", content="
				+ content + ", title=" + title + "]";
	}

}
