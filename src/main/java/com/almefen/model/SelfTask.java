/*
 * Builds a task record from a JSON object. Fields are read in order, and the read stops at the
 * first required key that fails. A failure is caught in the constructor, so the object is still
 * created, partly filled.
 */
package com.almefen.model;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

import voice.global.LogUtils;

/** 
 * 我的任务
 */
public final class SelfTask {

	/**
	 * 任务类型
	 */
	public String type;

	/**
	 * 任务ID
	 */
	public int id;

	/**
	 * 任务名称
	 */
	public String name;
	public String explain; // 任务说明
	/**
	 * task_progress 任务的进度
	 */
	public int progress;

	/**
	 * progress_content 进度详情
	 */
	public String progressContent;

	/**
	 * 任务的金币
	 */
	public int coin = 0;

	/**
	 * 任务的经验数值
	 */
	public int exp = 0;
	public boolean finished = false;

	public int progressNum;
	
	public int number;
	public String unit;

	public SelfTask() {
	}

	/**
	 * id and progress use getInt, which throws when the key is absent or not numeric. The catch
	 * then leaves every later field at its default and skips the log line. For example, a missing
	 * "progress" still sets id, type and name, but coin, explain and unit are never read.
	 */
	public SelfTask(JSONObject dataObj) {
		if (dataObj != null) {
			try {
				id = dataObj.getInt("id");
				type = dataObj.optString("type");
				name = NetUtils.cleanText(dataObj.optString("name"));
				progress = dataObj.getInt("progress");
				progressContent = dataObj.optString("progress_content");
				// The explicit 0 fallback matches the field initializers, so a missing key keeps
				// the default.
				coin = dataObj.optInt("coin", 0);
				exp =  dataObj.optInt("exp", 0);
				explain = NetUtils.cleanText(dataObj.optString("explain"));
				number = dataObj.optInt("number");
				progressNum = dataObj.optInt("progressnum", 0);
				unit = NetUtils.cleanText(dataObj.optString("unit"));
				LogUtils.logVerbose("selfTask:", this.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// explain, unit and finished are not printed, and number appears under the label "num".
		return "MyTask [id=" + id + ", type=" + type + ", name=" + name
				+ ", progress=" + progress + ", progress_content="
				+ progressContent + ", coin=" + coin + ", progressnum="
				+ progressNum + ", num=" + number + ", exp=" + exp
				+ "]";
	}
}
