/*
 * A user profile read from JSON entirely by UserInfo's constructor.
 */
package voice.entity;

import org.json.JSONObject;

/** A user profile. */
public class UserEntity extends UserInfo {
	public UserEntity() {
	}

	public UserEntity(JSONObject json) {
		super(json);
	}
}
