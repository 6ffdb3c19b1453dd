/*
 * Keeps the gift catalog for the room and decides the order gifts are shown in. setGifts replaces
 * the shared catalog and indexes it by id. Gifts whose name matches a bundled drawable get that
 * drawable id, and the rest are queued so their images can be loaded from disk or downloaded.
 * getDisplayGifts reads a per-account history from CacheManager and moves recently sent gifts to
 * the front. saveRecentGifts puts lastGiftId first in that same history and writes it back, so it
 * builds on whatever the last getDisplayGifts call read into recentGiftIds.
 */
package room.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import app.image.BitmapDownloadTask2;
import app.image.EmojiParser;

import com.almefen.network.CacheManager;
import com.almefen.model.GiftInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;
import voice.util.SystemInfo;

/**
 * A single instance is created eagerly. The lists are static, so every caller reads and writes the
 * same data.
 */
public final class GiftManager {
    public static int lastGiftId;
    private static HashMap<String, Integer> giftIcons;
    public static final GiftManager INSTANCE = new GiftManager();
    public static ArrayList<GiftInfo> allGifts = new ArrayList<>();
    public static ArrayList<GiftInfo> hotGifts = new ArrayList<>();
    public static ArrayList<Integer> recentGiftIds = new ArrayList<>(5);
    public static List<Integer> giftListIds = new ArrayList();
    public static ArrayList<GiftInfo> displayGifts = new ArrayList();

    private com.almefen.model.GiftInfo selectedGift;

    /**
     * Filled only by setGifts and read by getGiftById. It holds only gifts with an id above zero.
     */
    private SparseArray<GiftInfo> giftsById;

    // image url -> gift whose icon is not bundled
    private HashMap<String, GiftInfo> pendingImages;

    private String historyKey;

    private Bitmap cachedBitmap;

    private GiftManager() {
        giftsById = new SparseArray<>();
        pendingImages = new HashMap<>();
        // INSTANCE is created when the class loads, so the key keeps the user id from that moment.
        // getDisplayGifts also checks the stored currentuserid, so a history saved under another
        // account is ignored.
        historyKey = "gifthistory" + voice.entity.LocalUsers.getCurrentUserId();
        cachedBitmap = null;
    }

    public static synchronized GiftManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each queued gift uses a local path made of its tag followed by its extra. An existing file
     * is decoded into the gift's bitmap. A missing file, or one that fails to decode, is
     * downloaded from the map key to that path through BitmapDownloadTask2, which is given the
     * handler.
     */
    private void loadGiftImages(Handler handler) {
        if (!pendingImages.isEmpty() && pendingImages.size() > 0) {
            for (Map.Entry<String, GiftInfo> entry : pendingImages.entrySet()) {
                String str = entry.getKey();
                GiftInfo gift = entry.getValue();
                String str2 = String.valueOf(gift.tag) + gift.extra;
                if (new File(str2).exists()) {
                    cachedBitmap = EmojiParser.loadBitmap(str2);
                    if (cachedBitmap != null) {
                        gift.bitmap = cachedBitmap;
                    } else if (str != null && str.length() > 0) {
                        new BitmapDownloadTask2(handler, str, str2).execute(new Void[0]);
                    } else {
                        return;
                    }
                } else if (str == null || str.length() <= 0) {
                    return;
                } else {
                    new BitmapDownloadTask2(handler, str, str2).execute(new Void[0]);
                }
            }
        }
    }

    /**
     * Ids of zero or below never reach the index, so they return null straight away. Unknown
     * positive ids also give null from the SparseArray.
     */
    public final com.almefen.model.GiftInfo getGiftById(int i) {
        if (i > 0) {
            return giftsById.get(i);
        }
        return null;
    }

    public final void setSelectedGift(com.almefen.model.GiftInfo gift) {
        this.selectedGift = gift;
    }

    /**
     * Bundled icon ids end up in the gift's quantity field, and that field is then used as a
     * drawable id for decoding. pendingImages is not cleared here, so urls queued by earlier calls
     * stay queued alongside the new ones.
     */
    public final void setGifts(ArrayList<com.almefen.model.GiftInfo> arrayList, Context context, Handler handler) {
        allGifts.clear();
        allGifts.addAll(arrayList);
        // The name-to-drawable table is built once and reused by later calls.
        if (giftIcons == null) {
            giftIcons = new HashMap<>();
            giftIcons.put("鲜花", Integer.valueOf(2130838204));
            giftIcons.put("转身", Integer.valueOf(2130838216));
            giftIcons.put("掌声", Integer.valueOf(2130838192));
            giftIcons.put("惊呆", Integer.valueOf(2130838208));
            giftIcons.put("可乐", Integer.valueOf(2130838202));
            giftIcons.put("荧光棒", Integer.valueOf(2130838215));
            giftIcons.put("啤酒", Integer.valueOf(2130838195));
            giftIcons.put("润喉糖", Integer.valueOf(2130838213));
            giftIcons.put("仙人球", Integer.valueOf(2130838196));
            giftIcons.put("抱抱", Integer.valueOf(2130838194));
            giftIcons.put("凉茶", Integer.valueOf(2130838200));
            giftIcons.put("爱心", Integer.valueOf(2130838211));
            giftIcons.put("搓衣板", Integer.valueOf(2130838198));
            giftIcons.put("亲亲", Integer.valueOf(2130838209));
            giftIcons.put("水果拼盘", Integer.valueOf(2130838205));
            giftIcons.put("百合", Integer.valueOf(2130838193));
            giftIcons.put("铜麦克", Integer.valueOf(2130838214));
            giftIcons.put("雪茄", Integer.valueOf(2130838199));
            giftIcons.put("香水", Integer.valueOf(2130838212));
            giftIcons.put("生日蛋糕", Integer.valueOf(2130838197));
            giftIcons.put("银麦克", Integer.valueOf(2130838201));
            giftIcons.put("马上有钱", Integer.valueOf(2130838207));
            giftIcons.put("金麦克", Integer.valueOf(2130838210));
            giftIcons.put("一箭穿心", Integer.valueOf(2130838206));
        }
        this.giftsById.clear();
        for (int i = 0; i < allGifts.size(); i++) {
            com.almefen.model.GiftInfo gift = allGifts.get(i);
            // Null gifts and ids of zero or below stay in allGifts but are neither indexed nor
            // queued.
            if (gift != null && gift.id > 0) {
                if (!TextUtils.isEmpty(gift.name)) {
                    Integer num = giftIcons.get(gift.name);
                    if (num != null && num.intValue() > 0) {
                        gift.quantity = giftIcons.get(gift.name).intValue();
                        // decode bundled icons only for the first gifts and with enough free memory
                        if (context != null && SystemInfo.getAvailableMemory(context) > 3072000L && i < 10) {
                            // i counts positions in allGifts, not matched gifts. A name match at
                            // position 12 keeps its drawable id but gets no bitmap until it is
                            // decoded elsewhere.
                            gift.bitmap = BitmapFactory.decodeResource(context.getResources(), gift.quantity);
                        }
                    }
                }
                // Only gifts without a bundled drawable id are queued, keyed by url. If two gifts
                // share a url, the later one replaces the earlier.
                if (gift.quantity <= 0 && !TextUtils.isEmpty(gift.image)) {
                    this.pendingImages.put(gift.image, gift);
                }
                this.giftsById.put(gift.id, gift);
            }
        }
        // Image loading starts only after every gift has been indexed and queued.
        loadGiftImages(handler);
    }

    public final ArrayList<com.almefen.model.GiftInfo> getDisplayGifts() {
        String value = CacheManager.getInstance().readCache(historyKey);
        LogUtils.logError("GiftManger2", "读取礼物记录的账号 : " + value);
        LogUtils.logError("GiftManger2", "礼物文件名字: GIFTNUM-->" + historyKey);
        recentGiftIds.clear();
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                // The stored history is used only if it was written for the account that is logged
                // in now. Otherwise recentGiftIds stays empty.
                if (json.optLong("currentuserid") == voice.entity.LocalUsers.getCurrentUserId()) {
                    JSONArray giftArray = json.optJSONArray("gifts");
                    if (giftArray != null && giftArray.length() > 0) {
                        for (int i = 0; i < giftArray.length(); i++) {
                            JSONObject giftJson = giftArray.optJSONObject(i);
                            if (giftJson != null) {
                                int optInt = giftJson.optInt("giftid");
                                LogUtils.logDebug("GiftManger2", "giftid-->" + optInt);
                                recentGiftIds.add(Integer.valueOf(optInt));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: history [7, 3, 99] and catalog ids [1, 3, 5, 7] keep 7 and 3 in history order,
        // since 99 is not in the catalog. Then 1 and 5 are added in catalog order, giving [7, 3,
        // 1, 5].
        if (!recentGiftIds.isEmpty()) {
            giftListIds.clear();
            int i2 = 0;
            while (i2 < recentGiftIds.size()) {
                int giftId = recentGiftIds.get(i2).intValue();
                int i3 = 0;
                while (i3 < allGifts.size()) {
                    if (allGifts.get(i3) != null && giftId == allGifts.get(i3).id) {
                        giftListIds.add(Integer.valueOf(giftId));
                    }
                    i3++;
                }
                i2++;
            }
            // The cap only limits how many history gifts come first. The loop below still appends
            // every other catalog gift after them.
            if (giftListIds.size() > 5) {
                giftListIds = giftListIds.subList(0, 5);
            }
            for (int i4 = 0; i4 < allGifts.size(); i4++) {
                com.almefen.model.GiftInfo gift = allGifts.get(i4);
                if (gift != null && !(giftListIds.indexOf(Integer.valueOf(gift.id)) >= 0)) {
                    giftListIds.add(Integer.valueOf(gift.id));
                }
            }
            voice.global.LogUtils.logVerbose("devuser", " 礼物2  idx giftListIds.size()=" + giftListIds.size());
            displayGifts.clear();
            // Ids are resolved through getGiftById, so entries missing from giftsById, such as ids
            // of zero or below, are dropped from the result.
            for (int i5 = 0; i5 < giftListIds.size(); i5++) {
                com.almefen.model.GiftInfo gift = getGiftById(giftListIds.get(i5).intValue());
                if (gift != null) {
                    displayGifts.add(gift);
                }
            }
        } else {
            // With no usable history, the catalog order is used as it is.
            displayGifts.clear();
            displayGifts.addAll(allGifts);
        }
        return displayGifts;
    }

    public final void saveRecentGifts() {
        // Nothing is recorded until a gift id above zero has been set.
        if (lastGiftId > 0) {
            int i;
            for (i = 0; i < recentGiftIds.size(); i++) {
                if (recentGiftIds.get(i).intValue() == lastGiftId) {
                    recentGiftIds.remove(i);
                }
            }
            // The sent gift moves to the front of the in-memory history. This happens even when
            // nobody is logged in, but it is only written to the cache when someone is logged in.
            recentGiftIds.add(0, Integer.valueOf(lastGiftId));
            JSONObject json = new JSONObject();
            if (voice.entity.LocalUsers.isLoggedIn()) {
                try {
                    json.put("currentuserid", voice.entity.LocalUsers.getCurrentUserId());
                    JSONArray giftArray = new JSONArray();
                    int i2 = 0;
                    while (i2 < recentGiftIds.size()) {
                        i = recentGiftIds.get(i2).intValue();
                        JSONObject giftJson = new JSONObject();
                        giftJson.put("giftid", i);
                        giftArray.put(giftJson);
                        i2++;
                    }
                    json.put("gifts", giftArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The cache is written even after a JSONException, with whatever fields were added
                // before the failure.
                CacheManager.getInstance().saveCache(historyKey, json.toString());
            }
        }
    }
}
