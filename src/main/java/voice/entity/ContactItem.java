package voice.entity;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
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
		// parseJson fills the plain fields. props is a list, so it is read by hand below.
		parseJson(json);
		// The props of the group, in the bag's own form (Props_id, Props_name ...).
		JSONArray list = json == null ? null : json.optJSONArray("props");
		if (list != null) {
			// UPPER_CAMEL_CASE upper-cases the first letter of each field name, so field props_id
			// reads key Props_id.
			Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
			for (int i = 0; i < list.length(); i++) {
				props.add(gson.fromJson(list.optJSONObject(i).toString(), Prop.class));
			}
		}
	}
}
