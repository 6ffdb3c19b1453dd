/*
 * Carries a user's profile and room titles, either filled field by field or built from a server
 * JSON object. The JSON constructor sets only weibo id, nickname, head photo, level, gender, title
 * and location. Every other field keeps its Java default of 0, false or null.
 */
package room.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

import voice.global.LogUtils;

/*
 * 用户详细信息
 */
public final class BoxUserInfo implements Serializable {
	public long userId;

	public long weiboId;

	public String nickname;

	public int level;

	public int sex;// 性别

	public String headPhoto;

	public int lead;// 是否领唱

	public int singTitle;// 是否k歌之王

	public int activeTitle;// 是否活动之王

	public int consumeTitle;// 是否消费之王

    public int guest;// 是否嘉宾

    public String title;// 头衔

    public String location;// 地址

    public boolean showLocation;// 是否显示地址

    public int phoneType;// 用户类型

    public boolean hidden;// 用户是否隐身

	public AvatarInfo sealInfo;

	public int rank;// 排序值

	public int flag;

	public String signature;// 签名

	public int vip;

	public int userType;// 0为注册用户

	public String token;

	public boolean normal;

	public int extra;

	public BoxUserInfo() {
	}

	/**
	 * A null object leaves all fields at their defaults. org.json's opt methods give 0 for a
	 * missing number and an empty string for a missing text before cleaning, and sex is read from
	 * the key gender. Any exception is printed and logged, and the fields set before it are kept.
	 */
	public BoxUserInfo(JSONObject o) {

		if (o != null) {
			try {
				this.weiboId = o.optLong("weiboid");
				this.nickname = NetUtils.cleanText(o.optString("nickname"));
				this.headPhoto = NetUtils
						.cleanText(o.optString("headphoto"));
				this.level = o.optInt("level");
				this.sex = o.optInt("gender");
				this.title = NetUtils.cleanText(o.optString("title"));
				this.location = NetUtils.cleanText(o.optString("location"));

			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.logVerbose("BoxUserInfo", "e.printStackTrace()");
			}

		}

	}

	@Override
	public String toString() {
		return "BoxUserInfo [userIDx=" + userId + ", weiboIdx=" + weiboId
				+ ", nickname=" + nickname + ", level=" + level + ", sex="
				+ sex + ", photo=" + headPhoto + ", lead=" + lead
				+ ", singTitle=" + singTitle
				+ ", activeTitle=" + activeTitle
				+ ", consumeTitle=" + consumeTitle + ", guest=" + guest
				+ ", title=" + title + ", location=" + location
				+ ", isShowLocation=" + showLocation
				+ ", phoneType=" + phoneType
                + ", sealInfo=" + sealInfo
				+ ", isHide=" + hidden
                + "]";
	}
}
