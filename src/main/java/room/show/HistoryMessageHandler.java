/*
 * Dispatches UI-thread messages for the history panel: paged list results, playback and download
 * state, and error replies. Page results carry the tab in arg1 (1 is excellent, 2 is chorus,
 * anything else is history) and the start id in arg2, where 0 means a fresh first page and
 * anything else means a load-more. Each page is appended to its tab's total list, and the last
 * item's id becomes the next start id. The visible list is then refilled, and if the page was full
 * but the total is short of its window, the shortfall is requested at once. Player messages drive
 * the panel's room player and play helper and toggle the loading view.
 */
package room.show;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import java.util.ArrayList;
import room.model.HistoryInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class HistoryMessageHandler extends Handler {
    final HistoryPanel historyView;

    HistoryMessageHandler(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int refreshType;
        // Every message is dropped once the panel has no room, which also covers the toasts below
        // that use the room as context.
        if (historyView.listenRoom == null) return;
        switch (message.what) {
            // Refreshes all three tab adapters without touching any data.
            case 1:
                historyView.excellentAdapter.notifyDataSetChanged();
                historyView.historyAdapter.notifyDataSetChanged();
                historyView.chorusAdapter.notifyDataSetChanged();
                return;
            // Asks the room to close the history panel.
            case 2:
                historyView.listenRoom.closeHistoryPanel();
                return;
            // Song finished: the helper stops the bound row and tells it to play the next one, if
            // a helper exists.
            case 5:
                if (historyView.playController != null) {
                    historyView.playController.finish();
                    return;
                }
                return;
            case 1037:
                LogUtils.logInfo("HistoryView", "handler GET_SONGS_HISTORY_SHOW");
                // A null obj is ignored completely: no refresh is stopped and the loading view
                // stays as it was.
                if (message.obj != null) {
                    ArrayList<HistoryInfo> historyItems = (ArrayList<HistoryInfo>) message.obj;
                    LogUtils.logInfo("HistoryView", "type: " + message.arg1 + ", startId: " + message.arg2);
                    // An empty page ends the matching refresh when arg2 is 0. Otherwise it ends
                    // the load-more and toasts a no-more-data notice. The loading view is hidden
                    // in every case.
                    if (historyItems == null || historyItems.isEmpty()) {
                        if (message.arg1 == 1) {
                            if (message.arg2 == 0) {
                                historyView.excellentRefresh.stopRefresh();
                            } else {
                                historyView.excellentListView.onLoadMoreComplete();
                                ToastUtil.showToastText(historyView.listenRoom, "没有更多啦");
                            }
                        } else if (message.arg1 == 2) {
                            if (message.arg2 == 0) {
                                historyView.chorusRefresh.stopRefresh();
                            } else {
                                historyView.chorusListView.onLoadMoreComplete();
                                ToastUtil.showToastText(historyView.listenRoom, "没有更多啦");
                            }
                        } else if (message.arg2 == 0) {
                            historyView.historyRefresh.stopRefresh();
                        } else {
                            historyView.historyListView.onLoadMoreComplete();
                            ToastUtil.showToastText(historyView.listenRoom, "没有更多啦");
                        }
                        historyView.loadingView.setVisibility(View.GONE);
                        return;
                    }
                    LogUtils.logInfo("HistoryView", "list size: " + historyItems.size());
                    int pageRequest;
                    // Excellent tab: a first page (arg2 of 0) clears the total list and stops the
                    // pull refresh. A load-more stops the load-more spinner instead. Either way
                    // the page is then appended.
                    if (message.arg1 == 1) {
                        if (message.arg2 == 0) {
                            historyView.excellentTotalList.clear();
                            historyView.excellentRefresh.stopRefresh();
                        } else {
                            historyView.excellentListView.onLoadMoreComplete();
                        }
                        historyView.excellentTotalList.addAll(historyItems);
                        // The last item's id becomes the start id of the next request. The list
                        // cannot be empty here because the page had at least one item.
                        historyView.excellentStartId = ((HistoryInfo) historyView.excellentTotalList.get(historyView.excellentTotalList.size() - 1)).id;
                        // The visible excellent list is refilled, with arg2, the start id this
                        // page was requested with, passed on.
                        historyView.fillExcellentList(message.arg2);
                        // Top-up rule: a full page (size a multiple of pageSize) means more may
                        // exist. If the total is then below (excellentPage + 4) * pageSize, the
                        // gap is requested from the new start id. Example: with pageSize 20 and
                        // excellentPage 1, a 20-item page that brings the total to 40 gives a
                        // window of 100 and a request for 60 more. A 15-item page requests
                        // nothing.
                        if (historyItems.size() % historyView.pageSize == 0 && historyView.excellentTotalList.size() < (historyView.excellentPage + 4) * historyView.pageSize) {
                            historyView.requestExcellentPage(1, historyView.excellentStartId, ((historyView.excellentPage + 4) * historyView.pageSize) - historyView.excellentTotalList.size(), false);
                            return;
                        }
                        return;
                    } else if (message.arg1 == 2) {
                        // Chorus tab follows the same clear-or-append rules as the excellent tab.
                        if (message.arg2 == 0) {
                            historyView.chorusTotalList.clear();
                            historyView.chorusRefresh.stopRefresh();
                        } else {
                            historyView.chorusListView.onLoadMoreComplete();
                        }
                        historyView.chorusTotalList.addAll(historyItems);
                        historyView.chorusStartId = ((HistoryInfo) historyView.chorusTotalList.get(historyView.chorusTotalList.size() - 1)).id;
                        historyView.fillChorusList(message.arg2);
                        // refreshType becomes 1 only when the page was full and the chorus total
                        // is still under its (chorusPage + 4) * pageSize window.
                        refreshType = 0;
                        if (historyItems.size() % historyView.pageSize == 0) {
                            refreshType = historyView.chorusTotalList.size() < (historyView.chorusPage + 4) * historyView.pageSize ?  1 : 0;
                        }
                        if (refreshType != 0) {
                            // pageRequest is the missing count. For example, pageSize 10,
                            // chorusPage 2 and a total of 30 give 60 - 30 = 30.
                            pageRequest = ((historyView.chorusPage + 4) * historyView.pageSize) - historyView.chorusTotalList.size();
                            // Chorus shortfall is requested with type 2, the chorus type.
                            historyView.requestExcellentPage(2, historyView.chorusStartId, pageRequest, false);
                            return;
                        }
                        return;
                    } else {
                        // History tab is the fallback for any type other than 1 or 2. It uses the
                        // same clear-or-append rules.
                        if (message.arg2 == 0) {
                            historyView.historyTotalList.clear();
                            historyView.historyRefresh.stopRefresh();
                        } else {
                            historyView.historyListView.onLoadMoreComplete();
                        }
                        historyView.historyTotalList.addAll(historyItems);
                        historyView.historyStartId = ((HistoryInfo) historyView.historyTotalList.get(historyView.historyTotalList.size() - 1)).id;
                        LogUtils.logInfo("HistoryView", "startHistoryId: " + historyView.historyStartId);
                        historyView.fillHistoryList(message.arg2);
                        refreshType = 0;
                        // Same top-up rule as the other tabs, here with historyPage. The request
                        // below goes out as type 0.
                        if (historyItems.size() % historyView.pageSize == 0) {
                            refreshType = historyView.historyTotalList.size() < (historyView.historyPage + 4) * historyView.pageSize ? 1 : 0;
                        }
                        if (refreshType != 0) {
                            pageRequest = ((historyView.historyPage + 4) * historyView.pageSize) - historyView.historyTotalList.size();
                            historyView.requestExcellentPage(0, historyView.historyStartId, pageRequest, false);
                            return;
                        }
                        return;
                    }
                }
                return;
            // Background page: it is appended to the matching total list and the start id
            // advances. No refresh is stopped, no visible list is refilled and no further top-up
            // is requested.
            case 1038:
                LogUtils.logInfo("HistoryView", "handler GET_SONGS_HISTORY");
                if (message.obj != null) {
                    ArrayList<HistoryInfo> historyItems2 = (ArrayList<HistoryInfo>) message.obj;
                    // A missing or empty page is ignored, leaving the start id unchanged.
                    if (historyItems2 == null || historyItems2.isEmpty()) {
                        return;
                    }
                    LogUtils.logInfo("HistoryView", "list size: " + historyItems2.size() + ", type: " + message.arg1 + ", startId: " + message.arg2);
                    if (message.arg1 == 1) {
                        historyView.excellentTotalList.addAll(historyItems2);
                        historyView.excellentStartId = ((HistoryInfo) historyView.excellentTotalList.get(historyView.excellentTotalList.size() - 1)).id;
                        return;
                    } else if (message.arg1 == 2) {
                        historyView.chorusTotalList.addAll(historyItems2);
                        historyView.chorusStartId = ((HistoryInfo) historyView.chorusTotalList.get(historyView.chorusTotalList.size() - 1)).id;
                        return;
                    } else {
                        historyView.historyTotalList.addAll(historyItems2);
                        historyView.historyStartId = ((HistoryInfo) historyView.historyTotalList.get(historyView.historyTotalList.size() - 1)).id;
                        return;
                    }
                }
                return;
            // Music resolve error: hides loading and clears the helper's holder, so the next
            // setHolder counts as a change and play loads afresh. It then toasts obj's text, or a
            // fixed message when obj is null.
            case 1045:
                historyView.loadingView.setVisibility(View.GONE);
                if (historyView.playController != null) {
                    historyView.playController.holder = null;
                }
                if (historyView.listenRoom != null) {
                    if (message.obj != null) {
                        ToastUtil.showToastText(historyView.listenRoom, message.obj.toString());
                        return;
                    } else {
                        ToastUtil.showToastText(historyView.listenRoom, "音乐解析出错");
                        return;
                    }
                }
                return;
            // Download complete: the loading text switches to its resource string and the player
            // is told the download finished.
            case 1046:
                historyView.loadingText.setText(2131166014);
                if (historyView.roomPlayer != null) {
                    historyView.roomPlayer.onDownloadComplete();
                }
                Log.d("zq", "download is compete");
                return;
            // Download stopped by the network: the same cleanup as 1045, with a fixed toast.
            case 1049:
                historyView.loadingView.setVisibility(View.GONE);
                if (historyView.playController != null) {
                    historyView.playController.holder = null;
                }
                if (historyView.listenRoom != null) {
                    ToastUtil.showToastText(historyView.listenRoom, "网络不好，暂停下载");
                    return;
                }
                return;
            // Download progress: arg1 is the percentage shown in the loading text. The bound
            // song's name is used when known, otherwise a fixed placeholder word.
            case 1051:
                if (historyView.playController == null
                        || historyView.playController.holder == null
                        || historyView.playController.holder.song == null
                        || TextUtils.isEmpty(historyView.playController.holder.song.musicName)) {
                    historyView.loadingText.setText(historyView.listenRoom.getString(2131166013, "歌曲", message.arg1 + "%"));
                    return;
                } else {
                    historyView.loadingText.setText(historyView.listenRoom.getString(2131166013, historyView.playController.holder.song.musicName, message.arg1 + "%"));
                    return;
                }
            // Has the same shape as the delayed message the play helper's prepare builds: arg1 is
            // the next item's id and obj is its URL, both handed to preload.
            case 1052:
                if (historyView.roomPlayer != null) {
                    historyView.roomPlayer.preload(message.arg1, message.obj.toString());
                    return;
                }
                return;
            // As in 1045 and 1049, playController is null-checked here.
            case 1065:
                // Playback error: hides loading, unbinds the helper's row and toasts.
                historyView.loadingView.setVisibility(View.GONE);
                if (historyView.playController != null) {
                    historyView.playController.holder = null;
                }
                ToastUtil.showToastText(historyView.listenRoom, "播放出错");
                return;
            // Player prepared with total time arg1. The helper starts its row, then the playing
            // flag decides the player state. If the flag is set and the player is running, it is
            // paused. If the flag is clear and the player is idle, it is started. The two mixed
            // cases leave the player as it is.
            case 1066:
                LogUtils.logDebug("HistoryView", "RoomMessage.PLAYER_PREPARED TotalTime：" + message.arg1);
                if (historyView.playController != null) {
                    historyView.playController.prepare(message.arg1);
                }
                if (historyView.playing && historyView.roomPlayer.isPlaying()) {
                    historyView.roomPlayer.pause();
                } else if (!(historyView.playing || historyView.roomPlayer.isPlaying())) {
                    historyView.roomPlayer.start();
                }
                historyView.loadingView.setVisibility(View.GONE);
                return;
            // Time tick: stores arg1 as the player's current time and updates the row's progress.
            // Both steps are skipped when no helper exists.
            case 1068:
                if (historyView.playController != null) {
                    historyView.roomPlayer.setCurrentTime(message.arg1);
                    historyView.playController.updateTime((long) message.arg1);
                    return;
                }
                return;
            // Pauses a running player and shows the loading view with the same text used for 1046.
            case 1075:
                if (historyView.roomPlayer.isPlaying()) {
                    historyView.roomPlayer.pause();
                }
                historyView.loadingText.setText(2131166014);
                historyView.loadingView.setVisibility(View.VISIBLE);
                return;
            // Counterpart of 1075: starts an idle player and hides the loading view.
            case 1076:
                if (!historyView.roomPlayer.isPlaying()) {
                    historyView.roomPlayer.start();
                }
                historyView.loadingView.setVisibility(View.GONE);
                return;
            // Pauses a running player, then releases the panel.
            case 1077:
                if (historyView.roomPlayer.isPlaying()) {
                    historyView.roomPlayer.pause();
                }
                historyView.releasePanel();
                return;
            // Request failure: ends the refresh or load-more chosen by arg1 and arg2, like the
            // empty-page branch of 1037 but without the toast. Each step is skipped when its
            // refresh view is null.
            case 9999:
                if (historyView.loadingView != null) {
                    historyView.loadingView.setVisibility(View.GONE);
                }
                if (message.arg1 == 1) {
                    if (message.arg2 == 0) {
                        if (historyView.excellentRefresh != null) {
                            historyView.excellentRefresh.stopRefresh();
                        }
                        return;
                    } else if (historyView.excellentRefresh != null) {
                        historyView.excellentListView.onLoadMoreComplete();
                        return;
                    } else {
                        return;
                    }
                } else if (message.arg1 == 2) {
                    if (message.arg2 == 0) {
                        if (historyView.chorusRefresh != null) {
                            historyView.chorusRefresh.stopRefresh();
                            return;
                        }
                        return;
                    } else if (historyView.chorusRefresh != null) {
                        historyView.chorusListView.onLoadMoreComplete();
                        return;
                    } else {
                        return;
                    }
                } else if (message.arg2 == 0) {
                    if (historyView.historyRefresh != null) {
                        historyView.historyRefresh.stopRefresh();
                        return;
                    }
                    return;
                } else if (historyView.historyRefresh != null) {
                    historyView.historyListView.onLoadMoreComplete();
                    return;
                } else {
                    return;
                }
            default:
        }
    }
}
