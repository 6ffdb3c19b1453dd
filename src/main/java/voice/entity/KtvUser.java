/*
 * Extends the base user with profile fields read from a server JSON object, cleaning the location
 * text and letting the opt accessors default any absent key.
 */
package voice.entity;

import java.io.Serializable;

import org.json.JSONObject;

import com.almefen.network.NetUtils;
import voice.global.LogUtils;

public final class KtvUser extends UserInfo implements Serializable {
	public int fanNum;

	public String location;// 用户地址
	public String astro;// 星座
	public int score;
	public String email;// 邮箱
	public String ageTag;// 年龄段
	public int fansNum;// 粉丝数
	public String signature;// 个人签名

	public KtvUser() {
	}

	public KtvUser(JSONObject user) {
		super(user);
		// A null object leaves the fields declared here at their defaults, and a parse failure is
		// logged while keeping whatever fields were already set.
		if (user != null) {
			try {
				// 用户地址
				location = NetUtils.cleanText(user.optString("location"));
				// 星座
				astro = user.optString("astro");
				// 年龄段
				ageTag = user.optString("agetag");
				// 邮箱
				email = user.optString("email");
				// 个人签名
				signature = user.optString("signature");
				// 粉丝数
				fansNum = user.optInt("fansnum");
				score = user.optInt("score");
				fanNum = user.optInt("fannums");
			} catch (Exception e) {
				LogUtils.logError("happychang", "parser KtvUser error...");
			}
		}
	}

}
