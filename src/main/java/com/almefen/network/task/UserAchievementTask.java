/*
 * Loads achievement data for targetUid, as seen by uid, and hands it to a Handler as three
 * messages. doInBackground only returns the response text. onPostExecute parses it into a user
 * level, a room level and a list of up to three activity entries, each built as a UserLevelInfo
 * with a kind code from 0 to 4. The three messages go out together in a fixed order. On failure
 * all three share the same error code as what, so a receiver tells them apart only by the success
 * codes 20144, 20146 and 20147.
 */
package com.almefen.network.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.UserLevelInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.global.LogUtils;

public final class UserAchievementTask extends AsyncTask {
    private long uid;
    private long targetUid;

    private Handler handler;

    private Activity activity;

    public UserAchievementTask(Activity activity, Handler handler, long uid, long targetUid) {
        this.activity = activity;
        this.handler = handler;

        this.uid = uid;
        this.targetUid = targetUid;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String requestURL = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getUserAchievementV16Path, "?uid=" + uid + "&getuid=" + targetUid);
        return HttpRequest.create(requestURL).execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonResults = (String) result;
        if (!isCancelled() && handler != null) {
            JSONObject jsonObject = NetUtils.parseJson(jsonResults);
            LogUtils.logVerbose("happychang", "GetUserAchrTask.jsonObject-->" + jsonObject);

            UserLevelInfo userlevelInfo = null;
            UserLevelInfo roomlevelinfo = null;

            List<UserLevelInfo> activityList = new ArrayList<UserLevelInfo>();
            // Starts as failure and is set to 0 only after the success branch finishes. An
            // exception midway therefore keeps 10000, while any entries already added stay in the
            // list.
            int errorCode = 10000;
            try {
                String token = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");

                if ("00000:ok".equals(token)) {
                    JSONObject data = jsonObject.optJSONObject("result");
                    if (data != null) {

                        // 分拣出数据
                        JSONObject jsonUserLevel = data.optJSONObject("userlevelinfo");
                        JSONObject jsonRoomlevelinfo = data.optJSONObject("roomlevelinfo");
                        JSONObject jsonSing = data.optJSONObject("singinfo");
                        JSONObject jsonFriend = data.optJSONObject("consumeinfo");
                        JSONObject jsonActivity = data.optJSONObject("activeinfo");

                        // Each optional section is parsed only if present, and a missing one
                        // leaves null or adds nothing. With all three activity sections present,
                        // the list holds the sing, consume and active entries in that order, with
                        // codes 2, 3 and 4.
                        userlevelInfo = jsonUserLevel != null ? new UserLevelInfo(jsonUserLevel, 0) : null;
                        roomlevelinfo = jsonRoomlevelinfo != null ? new UserLevelInfo(jsonRoomlevelinfo, 1) : null;

                        if (jsonSing != null) {
                            activityList.add(new UserLevelInfo(jsonSing, 2));
                        }
                        if (jsonFriend != null) {
                            activityList.add(new UserLevelInfo(jsonFriend, 3));
                        }
                        if (jsonActivity != null) {
                            activityList.add(new UserLevelInfo(jsonActivity, 4));
                        }

                    }
                    // Success is reported even when result is absent, giving an empty list and two
                    // null level objects.
                    errorCode = 0;
                } else if ("00000:failed".equals(token)) {

                } else {
                    // A code that is not numeric keeps the failure default of 10000.
                    errorCode = jsonObject.optInt("errorcode", errorCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            {
                // Sent first is the activity list under 20144, then the user level under 20146,
                // then the room level under 20147.
                Message message = handler.obtainMessage();
                message.what = errorCode == 0 ? 20144 : errorCode;
                message.arg1 = 1;
                message.obj = activityList;
                handler.sendMessage(message);
            }
            {
                Message message = handler.obtainMessage();
                message.what = errorCode == 0 ? 20146 : errorCode;
                message.arg1 = 1;
                message.obj = userlevelInfo;
                handler.sendMessage(message);
            }
            {
                Message message = handler.obtainMessage();
                message.what = errorCode == 0 ? 20147 : errorCode;
                message.arg1 = 1;
                message.obj = roomlevelinfo;
                handler.sendMessage(message);
            }
        }
    }

}
