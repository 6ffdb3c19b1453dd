package voice.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user's flower count on one day (date as yyyyMMdd), as FlowerCounter stores it under the
 * user id.
 */
final class FlowerRecord {
    /**
     * Not part of the stored form; only userId, count and date are written.
     */
    final FlowerCounter counter;
    long userId;
    int count;
    long date;

    FlowerRecord(FlowerCounter counter, long userId, int count, long date) {
        this.counter = counter;
        this.userId = userId;
        this.count = count;
        this.date = date;
    }

    /** The stored form: {"userid":..,"count":..,"date":..}. */
    String serialize() {
        JSONObject json = new JSONObject();
        try {
            // All three keys are always written, so a reader can rely on each being present.
            json.put("userid", userId);
            json.put("count", count);
            json.put("date", date);
        } catch (JSONException e) {
            // put only fails for non-finite doubles
        }
        return json.toString();
    }
}
