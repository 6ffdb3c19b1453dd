package voice.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The works of followed users: the answer's "result" list of works. */
public class TrendList {
	public ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();

	public TrendList(JSONObject json) {
		// A null answer or a missing "result" leaves works empty. Entries that are not objects
		// reach WorkInfo as null.
		JSONArray list = json == null ? null : json.optJSONArray("result");
		for (int i = 0; list != null && i < list.length(); i++) {
			works.add(new WorkInfo(list.optJSONObject(i)));
		}
	}
}
