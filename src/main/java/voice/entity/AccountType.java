/*
 * Maps each login account kind to a display label and a numeric type id, and looks kinds up by
 * either value, falling back to NONE when nothing matches.
 */
package voice.entity;

public enum AccountType {
	/** 无 */
	NONE("无", 0),
	/** 新浪微博 */
	SINA("新浪微博", 1),
	/** QQ */
	QQ("QQ", 2),
	/** 人人网 */
	RENREN("人人网", 4),
	/** 欢唱 */
	VOICE("欢唱", 3),
	/** 手机 */
	PHONE("手机", 5),
	/** 微信 */
	WEIXIN("微信", 6),
	/** FaceBook */
	FACEBOOK("Facebook", 7)
	;

	private AccountType(String label, int typeId) {
		this.label = label;
		this.typeId = typeId;
	}

	private String label;
	private int typeId;

	public String getLabel() {
		return label;
	}

	public int getTypeId() {
		return typeId;
	}

	/**
	 * Does a linear scan over values(), so an unknown id such as 8 returns NONE rather than null.
	 */
	public static AccountType fromTypeId(int id) {
		for (AccountType ua : AccountType.values()) {
			if (ua.getTypeId() == id) {
				return ua;
			}
		}
		return AccountType.NONE;
	}

	public static AccountType fromLabel(String lb) {
		for (AccountType ua : AccountType.values()) {
			if (ua.getLabel().equals(lb)) {
				return ua;
			}
		}
		return AccountType.NONE;
	}
}
