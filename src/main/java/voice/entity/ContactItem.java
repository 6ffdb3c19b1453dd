package voice.entity;

import java.util.ArrayList;

import org.json.JSONObject;

/** A props message: a group of props someone sent, to accept or delete. */
public class ContactItem extends JsonEntity {
	public long id;
	public long groupId;
	public int groupType;
	public int type;
	public int state;
	public String name = "";
	public String expire = "";
	public long time;
	public boolean selected;
	public ArrayList<Prop> props = new ArrayList<Prop>();

	public ContactItem(JSONObject json) {
		parseJson(json);
	}
}
