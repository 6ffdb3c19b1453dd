/*
 * Fetches a few profile values for a uid (coin, level, level ratio and nickname) and folds them
 * into the logged-in user held by LocalUsers and into GlobalState. onPostExecute parses the reply
 * and writes only positive or non-null values onto the current user, then saves that user back
 * with setCurrentUser. It then notifies the Handler in order: 20209 with the ratio when the ratio
 * is positive, 20171 with the coin count, and 20175 with the level.
 */
package com.almefen.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.GlobalState;
import voice.global.LogUtils;

public final class GetPartUserInfoTask extends AsyncTask<Object, Object, Object> {
    private Context context;
    private Handler handler;
    private long uid;

    public GetPartUserInfoTask(Context context, Handler handler, long uid) {
        this.context = context;
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = String.valueOf(ApiUrls.apiBase) + ApiUrls.getUserSomeInfoPath;
        String params2 = "?uid=" + this.uid;
        LogUtils.logVerbose("GetPartUserInfoTask", "url-->" + url + params2);
        String url2 = NetUtils.buildUrl(url, params2);
        HttpRequest httpRequest = HttpRequest.create(url2);
        return httpRequest.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String result2 = (String) result;
        super.onPostExecute(result2);
        if (!isCancelled()) {
            JSONObject jsonObject = NetUtils.parseJson(result2);
            // code starts at 10000, so a reply that does not parse is reported as a failure
            // without entering the try block.
            int code = 10000;
            int coin = 0;
            int level = 0;
            String nickname = null;
            double levelratio = 0.0d;
            if (jsonObject != null) {
                try {
                    String errorcode;
                    if (jsonObject == null) {
                        errorcode = "00000:failed";
                    } else {
                        errorcode = jsonObject.getString("errorcode");
                    }
                    if ("00000:ok".equals(errorcode)) {
                        // A missing result object still counts as success: code becomes 0 and
                        // every value stays at its default.
                        JSONObject jsonObject2 = jsonObject.optJSONObject("result");
                        if (jsonObject2 != null) {
                            coin = jsonObject2.optInt("coin");
                            level = jsonObject2.optInt("level");
                            levelratio = jsonObject2.optDouble("ratio");
                            nickname = NetUtils.cleanText(jsonObject2.optString("nickname"));
                        }
                        code = 0;
                    } else {
                        // A code that cannot be read as an int throws and leaves code at 10000.
                        code = jsonObject.getInt("errorcode");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // Values go onto the current user without comparing uid to it. With nobody logged in,
            // only the two handler messages below are sent.
            if (LocalUsers.isLoggedIn()) {
                UserAccounts user = LocalUsers.getInstance().currentUser;
                // Zero and negative values are treated as absent, so a failed request never
                // overwrites stored values with defaults.
                if (coin > 0) {
                    user.coin = coin;
                    GlobalState.popNewGiftsCount = coin;
                }
                if (level > 0) {
                    user.level = level;
                }
                if (nickname != null) {
                    user.nickname = nickname;
                }
                if (levelratio > 0.0d) {
                    GlobalState.playbackRate = levelratio;
                    user.levelratio = levelratio;
                    Message m = this.handler.obtainMessage();
                    m.what = 20209;
                    m.arg1 = 1;
                    m.obj = Double.valueOf(levelratio);
                    this.handler.sendMessage(m);
                }
                // The user is saved back even when no field changed.
                LocalUsers.getInstance().setCurrentUser(user);
                GlobalState.popupNeedsRefresh = false;
            }
            Message message = this.handler.obtainMessage();
            message.what = code == 0 ? 20171 : code;
            message.arg1 = 1;
            message.obj = Integer.valueOf(coin);
            this.handler.sendMessage(message);
            Message message1 = this.handler.obtainMessage();
            // The level message is always sent as 20175, even on failure, when it carries level 0.
            message1.what = 20175;
            message1.arg1 = 1;
            message1.obj = Integer.valueOf(level);
            this.handler.sendMessage(message1);
        }
    }
}
