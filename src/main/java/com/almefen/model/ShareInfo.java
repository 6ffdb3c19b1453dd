/*
 * Collects everything one share request needs: which targets are chosen, where the media and cover
 * files are, the link to open, and the room, work, song or history entry being shared. It has no
 * logic beyond toString, so callers set the fields directly, and it is Serializable.
 */
package com.almefen.model;

import java.io.Serializable;

import room.model.HistoryInfo;
import voice.entity.AccountType;
import voice.entity.Song;
import voice.entity.WorkInfo;

public final class ShareInfo implements Serializable {
    /**
     * The per-target flags default to false, and several may be true at once. shareWay holds a
     * separate numeric kind that this class does not interpret.
     */
    public boolean isShareQQZone ; //分享qq空间
    public boolean isShareTWeibo ; //分享腾讯微博
    public boolean isShareSina;    //新浪
    public boolean isShareRenren ; //人人
    public boolean isShareWeixin ; //微信
    public boolean isShareWeixinFriend;//微信朋友圈
    public boolean isShareFacebook ; //facebook
    public boolean isUpload;//是否上传，true为是。
    public int shareWay; //分享类型
    
    public boolean isShareBox = false;//是否是包厢分享
    public boolean fromRoom;//从包厢发起的分享，取消时回到包厢
    public boolean isExistScreen = false;//是否存在截图
    
    public String filePath; //视频文件地址
    public String imagePath; //封面文件地址
    public String headPath; //用户头像地址
    public String pageUrl; //分享跳转连接
    /**
     * When non-null, BoxInfo, WorkInfo, Song and HistoryInfo must themselves be Serializable for
     * this object to serialize; otherwise writing it throws NotSerializableException.
     */
    public BoxInfo boxInfo; //包厢信息
    
    public WorkInfo work;
    public String roomUrl;
    public AccountType type;
    public String comment;
    /**
     * 内容摘要
     */
    public String summary;
    public String content;
    public int workId;
    /**
     * recordId is a long while workId is an int, so the two ids are not interchangeable without a
     * cast.
     */
    public long recordId;
    
    public Song song;

    public HistoryInfo historyInfo;
    
	@Override
	public final String toString() {
		// Prints every field, including the nested objects through their own toString, so a null
		// nested field shows as "null".
		return "ShareInfo [isShareQQZone=" + isShareQQZone + ", isShareTWeibo="
				+ isShareTWeibo + ", isShareSina=" + isShareSina
				+ ", isShareRenren=" + isShareRenren + ", isShareWeixin="
				+ isShareWeixin + ", isShareWeixinFriend="
				+ isShareWeixinFriend + ", isShareFacebook=" + isShareFacebook
				+ ", isUpload=" + isUpload + ", shareWay=" + shareWay
				+ ", isShareBox=" + isShareBox + ", isExistScreen="
				+ isExistScreen + ", filePath=" + filePath + ", imagePath="
				+ imagePath + ", headPath=" + headPath + ", pageUrl=" + pageUrl
				+ ", boxInfo=" + boxInfo + ", work=" + work + ", roomUrl="
				+ roomUrl + ", type=" + type + ", comment=" + comment
				+ ", summary=" + summary + ", content=" + content + ", workId="
				+ workId + ", recordid=" + recordId + ", song="
				+ song + ", historyInfo=" + historyInfo + "]";
	}
   
   
    
}
