/*
 * Enumerates actions a user can take inside a room, each with a numeric code and a Chinese label,
 * plus NONE with code 0. Each constant also carries a mutable on/off flag that starts false.
 */
package com.almefen.model;

/**
 * 此类描述的是：房间内操作类型
 */
public enum RoomAction {
	SING_MIC(1,"优先麦序"),         //优先麦序
	 PUBLIC_CHAT(2,"公聊"),//公聊
     PRIVATE_CHAT(3,"私聊"),//私聊
     SEND_GIFT(4,"送礼"),//送礼
     VISIT(5,"访问"),//访问
     FOCUS(6,"关注"),//关注
     CONVER(7,"屏蔽"),//屏蔽
     HOST_MIC(8,"报上主持麦"),//报上主持麦
     SPEAK_FORBID(9,"禁言"),//禁言
     KICK_OUT(10,"踢出"),//踢出
     MANAGER(11,"设为管理"),//设为管理
     FU_HOST(12,"设为副室主"),//设为副室主
     CUT_SING_MIC(13,"切麦"),//切麦
     BLACK(14,"加入黑名单"),//加入黑名单
     PACKAGE(15,"使用背包"),//使用背包
     NONE(0,"0");
     
     private int code;
     private String description;
     /**
      * 标志位状态变量(开、关)
      */
     private boolean flag ;
     RoomAction(int code,String description) {
        this.code = code;
        this.description = description;
        //默认值
        this.flag = false;
     }
     
     /**
      * Returns the numeric code, e.g. SEND_GIFT gives 4; no lookup from a code back to a constant
      * is defined here.
      */
     public final int getCode() {
         return code;
     }
     public final boolean isFlag() {
        return flag;
     }
     /**
      * Enum constants are single shared instances, so setting the flag changes it for every holder
      * of that constant until it is set again.
      */
     public final void setFlag(boolean flag) {
         this.flag = flag;
      }
}
