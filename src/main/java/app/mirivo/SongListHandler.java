/*
 * Receives list results for a SongListView and updates its songs and adapter. Every message first
 * clears loadingMore and sets loading; the two handled codes then clear loading again. Code 20003
 * reuses the adapter, creating one in mode 2 only on the first non-empty result, while each
 * non-empty 20091 result gets a new adapter in mode 1. An empty or null result empties the current
 * adapter instead.
 */
package app.mirivo;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.WorkInfo;
import voice.global.LogUtils;

final class SongListHandler extends Handler {
    final SongListView owner;

    SongListHandler(SongListView owner0) {
        owner = owner0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String tag = owner.logTag;
        int i = msg.what;
        LogUtils.logVerbose(tag, (new StringBuilder("Fav."))
                .append("nCommand-->").append(i).toString());
        owner.loadingMore = false;
        // For any code other than the two below, loading stays true afterwards.
        owner.loading = true;
        switch (msg.what) {
        case 20003: {
            @SuppressWarnings("unchecked")
            ArrayList<WorkInfo> songList = (ArrayList<WorkInfo>) msg.obj;
            owner.loading = false;
            if (songList == null || songList.isEmpty()) {
                // 更新歌曲列表
                if (owner.adapter != null && owner.adapter.getCount() > 0) {
                    owner.adapter.clearSongs();
                }
            } else {
                owner.songs.clear();
                owner.songs = songList;

                // 首次加载,关联歌单
                if (owner.adapter == null) {
                    owner.adapter = new SongListAdapter(owner.activity, 2,
                            songList);
                    owner.adapter.clearLoadingFlag();
                    owner.listView.setAdapter(owner.adapter);
                    // 更新歌单
                } else {
                    owner.adapter.notifyDataSetChanged();
                }
            }
            break;
        }

        case 20091: {
            @SuppressWarnings("unchecked")
            ArrayList<WorkInfo> songList = (ArrayList<WorkInfo>) msg.obj;
            owner.loading = false;
            if (songList == null || songList.isEmpty()) {
                if (owner.adapter != null && owner.adapter.getCount() > 0) {
                    owner.adapter.clearSongs();
                }
            } else {
                owner.songs = songList;
                // 关联歌单
                owner.adapter = new SongListAdapter(owner.activity, 1,
                        songList);
                owner.adapter.clearLoadingFlag();
                owner.listView.setAdapter(owner.adapter);
            }
            break;
        }
        default:
            break;
        }
    }
}
