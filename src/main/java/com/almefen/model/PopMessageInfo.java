/*
 * Holds the unread counters for the message popup, one int per category. Each counter is read with
 * optInt, so a missing or non-numeric key gives 0. A null object, or the no-arg constructor,
 * leaves every count at 0, and toString dumps all counters for logging.
 */
package com.almefen.model;

import org.json.JSONObject;

public final class PopMessageInfo {
    public int newMessageNum; //新消息数量

    public int newCommentNum; //新评论数量

    public int newGiftNum; //新礼物数量

    public int newFansNum; //新粉丝数量

    public int newFollowNum; //新关注数量

    public int sysMsgNum; //系统消息数量

    public int userUpMsgNum; //用户升级消息数量

    public int roomUpMsgNum; //房间升级消息数量

    public int earningsMsgNum; //收益消息数量

    public int replyCommentNum; //回复评论数量

    public int propNum; //新道具数量

    public PopMessageInfo(JSONObject object) {
        if (object != null) {
            newMessageNum = object.optInt("newmessage_num");
            newCommentNum = object.optInt("newcomment_num");
            newGiftNum = object.optInt("newgift_num");
            newFansNum = object.optInt("newfans_num");
            newFollowNum = object.optInt("newfollow_num");
            // The key read is spelled sysmsgmsg_num, so the count fills only when the server sends
            // that exact name.
            sysMsgNum = object.optInt("sysmsgmsg_num");
            userUpMsgNum = object.optInt("userupmsg_num");
            roomUpMsgNum = object.optInt("roomupmsg_num");
            earningsMsgNum = object.optInt("earningsmsg_num");
            replyCommentNum = object.optInt("replycomment_num");
            propNum = object.optInt("prop_num");
        }
    }

    public PopMessageInfo() {
    }

    @Override
    public final String toString() {
        // newFollowNum appears under the label newWorksNum, so search logs for that label to find
        // the follow count.
        return "[PopMessageInfo=] {" + "newMessageNum=" + newMessageNum + ",newCommentNum=" + newCommentNum
                + ",newGiftNum=" + newGiftNum + ",newFansNum=" + newFansNum + ",newWorksNum=" + newFollowNum
                + ",sysmsgmsgNum=" + sysMsgNum + ",userupmsgNum=" + userUpMsgNum + ",roomupmsgNum=" + roomUpMsgNum
                + ",earningsmsgNum=" + earningsMsgNum + ",replycommentNum=" + replyCommentNum + ",propNum=" + propNum
                + "}";
    }
}
