/*
 * A broad room (box) record built from one JSON object: address and port, names and description,
 * level and experience, coin and score balances, and limits on admins, mics and commission. The
 * constructor fills fields with opt getters and passes most text through NetUtils.cleanText. uid,
 * begin, num, pageIndex, enabled, boxBase, roomIndex, memo, summary and state are never read from
 * JSON and keep their defaults or later assignments.
 */
package com.almefen.model;

import java.io.Serializable;

import org.json.JSONObject;

import app.image.ImageDownInfo;
import com.almefen.network.NetUtils;

public final class BoxInfo implements Serializable {

  public long uid;
  public int begin;
  public int num;
  public String roomPhoto;//盒子封面照片
  public int roomId;//房间id
  public String roomLevelName;//房间头衔
  public int number;//当前在房人数
  public String roomName;//房间名称
  public int roomLevel;//房间等级
  public int maxNumber;//房间人数上限
  public String ip;//ip
  public int port;//端口
  /**
   * This field is static, so each constructed BoxInfo overwrites the single value shared by all
   * instances. The most recently parsed JSON wins, and if that JSON lacks the key the value resets
   * to 0.
   */
  public static int friendsMessage = 0;//接收好友消息
  public int id;
  public int roomType;//房间类型
  public String roomIntroduce;//盒子介绍
  public String roomTag;//房间标签
  public int roomPermissions;//房间权限
  public int level;//等级
  public int coin;//金币
  public int oldCoin;
  public int maxLevel;//最大等级
  public int isUpgrade;//能否升级
  public int currentCoin;
  public int userScore;//用户积分
  public int userCurrentScore;
  public int userCurrentCoin;
  public int success;
  public int experience;//经验值
  public int roomLevelNextExp;//盒子升下一等级需要的经验值
  public int roomLevelCurExp;//盒子本级的经验值
  public int roomHotType;
  public int authority;
  public int adminNum;//管理员数量
  public int maxAdminNum;//最大设置管理员数量
  public int masterNum;//正麦数量
  public int maxMasterNum;//最大设置正麦数量
  public int upperValue;//设置多少待上麦
  public int maxUpperValue;//最大设置待上麦数量
  public int hangValue;//设置多少挂麦
  public int maxHangValue;//最大设置挂麦数量
  public double commissionRate;//当前分成比例
  public double maxCommissionRate;//最大分成比例
  public int maxNum;
  public String ranking;
  public int minNum;
  public int minRatio;
  public int minSpan;
  public String description;
  /**
   * Starts at page 1; the JSON constructor never changes it.
   */
  public int pageIndex = 1;
  /**
   * Starts true; the JSON constructor never changes it.
   */
  public boolean enabled = true;
  public ImageDownInfo boxBase;
  public int roomIndex;

  public String memo;
  public String summary;
  public int state;


  /**
   * A null json leaves every instance field at its default and the static friendsMessage
   * unchanged.
   */
  public BoxInfo(JSONObject json) {
    if (json != null) {
      // If anything here throws, the stack trace is printed and the fields assigned before the
      // failure are kept.
      try {
        roomPhoto =NetUtils.cleanText(json.optString("roomphoto"));
        roomId = json.optInt("roomid");
        // The key is mixed-case "roomlevelName", unlike the lowercase keys around it; JSON keys
        // are case-sensitive.
        roomLevelName = NetUtils.cleanText(json.optString("roomlevelName"));
        number = json.optInt("number");
        roomName = NetUtils.cleanText(json.optString("roomname"));
        roomLevel = json.optInt("roomlevel");
        maxNumber = json.optInt("maxnumber");
        ip = NetUtils.cleanText(json.optString("ip"));
        port = json.optInt("port");
        friendsMessage = json.optInt("friends_message");
        id = json.optInt("id");
        roomType = json.optInt("roomtype");
        roomIntroduce = NetUtils.cleanText(json.optString("roomintroduce"));
        roomTag = NetUtils.cleanText(json.optString("roomtag"));
        roomPermissions = json.optInt("roompermissions");
        level = json.optInt("level");
        coin = json.optInt("coin");
        oldCoin = json.optInt("oldcoin");
        maxLevel = json.optInt("maxlevel");
        isUpgrade = json.optInt("isupgrade");
        // Reads the same "coin" key as coin, so the two fields start out equal after parsing.
        currentCoin = json.optInt("coin");
        userScore = json.optInt("userscore");
        userCurrentScore = json.optInt("usercurrentscore");
        userCurrentCoin = json.optInt("usercurrentcoin");
        success = json.optInt("success");
        experience = json.optInt("experience");
        roomLevelNextExp = json.optInt("roomlevelnextexp");
        roomLevelCurExp = json.optInt("roomlevelcurexp");
        roomHotType = json.optInt("roomhottype");
        authority = json.optInt("authority");
        adminNum = json.optInt("adminnum");
        maxAdminNum = json.optInt("maxadminnum");
        masterNum = json.optInt("masternum");
        maxMasterNum = json.optInt("maxmasternum");
        upperValue = json.optInt("uppervalue");
        maxUpperValue = json.optInt("maxuppervalue");
        hangValue = json.optInt("hangvalue");
        maxHangValue = json.optInt("maxhangvalue");
        // optDouble returns NaN rather than 0 for a missing key, so an absent rate shows up as
        // NaN.
        commissionRate = json.optDouble("commissionrate");
        maxCommissionRate = json.optDouble("maxcommissionrate");
        maxNum = json.optInt("maxnum");
        // Unlike the room text fields, ranking and description are stored without cleanText.
        ranking = json.optString("ranking");
        minNum = json.optInt("min_num");
        minRatio = json.optInt("min_ratio");
        minSpan = json.optInt("min_span");
        description = json.optString("description");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String toString() {
    // Only the identity, connection and permission fields are printed; balances, limits and rates
    // are left out.
    return "BoxInfo [uid=" + uid + ", begin=" + begin + ", num=" + num + ", roomphoto=" + roomPhoto
        + ", roomid=" + roomId + ", roomlevelName=" + roomLevelName + ", number=" + number + ", roomname="
        + roomName + ", roomlevel=" + roomLevel + ", maxnumber=" + maxNumber + ", ip=" + ip + ", port="
        + port + ", friends_message=" + friendsMessage + ", id=" + id + ", roomtype=" + roomType
        + ", roomintroduce=" + roomIntroduce + ", roomtag=" + roomTag + ", roompermissions="
        + roomPermissions + ", roomhottype = " + roomHotType + ", authority = " + authority + ", maxnum = "
        + maxNum + "]";
  }
}
