package voice.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * An entity whose JSON keys are its field names: parseJson fills every number, boolean and String
 * field of the concrete class from the key of that name, and toJson writes them back the same way.
 */
public abstract class JsonEntity implements Serializable {

	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		// Only the concrete class's own fields are seen, not those of a superclass between it and
		// JsonEntity.
		for (Field f : getClass().getDeclaredFields()) {
			// A missing key leaves the field at its initializer, so "" defaults survive.
			if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName())) {
				continue;
			}
			f.setAccessible(true);
			Class<?> t = f.getType();
			String k = f.getName();
			try {
				if (t == int.class) {
					f.setInt(this, json.optInt(k));
				} else if (t == long.class) {
					f.setLong(this, json.optLong(k));
				} else if (t == boolean.class) {
					f.setBoolean(this, json.optBoolean(k));
				} else if (t == float.class) {
					f.setFloat(this, (float) json.optDouble(k, 0));
				} else if (t == double.class) {
					f.setDouble(this, json.optDouble(k, 0));
				} else if (t == String.class) {
					// Any other field type is left for the subclass to read.
					f.set(this, json.optString(k));
				}
			} catch (IllegalAccessException e) {
			}
		}
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		for (Field f : getClass().getDeclaredFields()) {
			Class<?> t = f.getType();
			// Object fields are left out, so subclasses with nested entities add them in their own
			// toJson.
			if (Modifier.isStatic(f.getModifiers()) || !(t.isPrimitive() || t == String.class)) {
				continue;
			}
			f.setAccessible(true);
			try {
				json.put(f.getName(), f.get(this));
			} catch (Exception e) {
			}
		}
		return json;
	}
}
