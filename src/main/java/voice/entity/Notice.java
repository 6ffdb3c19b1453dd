/*
 * Builds a notification from one of two JSON shapes. Objects whose "noticeid" is null or missing
 * use capitalised keys and get typeId 3, while the others use lowercase keys and derive typeId
 * from the type name. Text fields pass through NetUtils.cleanText, while time and extra are stored
 * raw.
 */
package voice.entity;

import java.io.Serializable;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class Notice implements Serializable {
	public String extra;
	public String content;
	public String headPhoto;
	public long actionId;
	public long noticeId;// 通知ID
	public String typeName;
	public int typeId;// 1:关注 2:作品评论 3:无noticeid的通知
	public long status;
	public long workStatusId;// 作品状态
	public String time;

	public Notice() {
	}

	public Notice(JSONObject notice) {
		try {
			if (notice != null) {
				if (notice.isNull("noticeid")) {
					typeId = 3;
					typeName = NetUtils.cleanText(notice.optString("TypeName"));
					time = notice.optString("CreateTime");
					content = NetUtils.cleanText(notice.optString("Content"));
				} else {

					noticeId = notice.optLong("noticeid");
					headPhoto = NetUtils.cleanText(notice.optString("headphoto"));
					typeName = NetUtils.cleanText(notice.optString("type_name"));
					// Only these two names map to 1 and 2, and any other name leaves typeId at 0.
					if ("关注".equals(typeName))
						typeId = 1;
					else if ("作品评论".equals(typeName))
						typeId = 2;
					actionId = notice.optLong("actionid");
					time = notice.optString("time");
					content = NetUtils.cleanText(notice.optString("content"));
					extra = notice.optString("extra");
					status = notice.optLong("status");
					workStatusId = notice.optLong("workstatusid");
				}

			}
		} catch (Exception e) {
			// Any parse error is printed and keeps the fields set so far.
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "Notice:[ headphoto=" + headPhoto + ", typeid=" + typeId + ", typename=" + typeName + ", time=" + time + ", content=" + content + ", actionid=" + actionId + ", workstatusid="
				+ workStatusId + ", extra=" + extra + " ]";
	}
}
