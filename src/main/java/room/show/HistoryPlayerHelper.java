/*
 * Play controller for history rows. It binds one row holder at a time to the panel's room player.
 * When the bound row changes, it loads the new song; otherwise it resumes or pauses. It also
 * relays prepare, time and finish events back to the row. play acts on the holderChanged flag that
 * setHolder sets, and stop unbinds the row, so the next setHolder counts as a change.
 */
package room.show;

import android.os.Message;
import android.view.View;
import music.util.ListenType;
import music.util.PlayerException;
import room.adapter.HistoryHolder;
import room.model.HistoryInfo;
import voice.global.LogUtils;

public final class HistoryPlayerHelper {
    /**
     * progress and duration hold the last values passed to updateProgress. They let repeated calls
     * be skipped and are read by ProgressRunnable.
     */
    int duration;
    int progress;
    final HistoryPanel historyView;
    public HistoryHolder holder;
    /**
     * Set when setHolder binds a new row. It tells play to load a song instead of resuming.
     */
    boolean holderChanged;
    public boolean playEnabled;
    private String tag;

    public HistoryPlayerHelper(HistoryPanel historyPanel) {
        historyView = historyPanel;
        tag = "HistoryPlayerHelper";
        playEnabled = true;
    }

    public final void pause() {
        LogUtils.logVerbose(tag, "pause.");
        // Skipped while the player is loading, so a pause during loading has no effect.
        if (historyView.roomPlayer != null && !historyView.roomPlayer.isLoading()) {
            historyView.roomPlayer.pause();
            // holder may be null after stop() or before any row was set.
            if (holder != null) {
                holder.pausePlayback();
            }
        }
    }

    public final void setProgress(int progress) {
        LogUtils.logInfo(tag, "setProgress progress--" + progress);
        if (historyView.roomPlayer != null && historyView.roomPlayer.canSeek(progress)) {
            historyView.roomPlayer.seekTo(progress);
        }
    }

    /**
     * Identical repeated values are ignored. A change shows loading and posts a task that hands
     * the new duration and progress to requestHistory.
     */
    public final void updateProgress(int progress, int duration) {
        if (this.progress != progress || this.duration != duration) {
            this.progress = progress;
            this.duration = duration;
            historyView.loadingView.setVisibility(View.VISIBLE);
            historyView.uiHandler.post(new ProgressRunnable(this));
        }
    }

    public final void updateTime(long time) {
        if (holder != null) {
            holder.setPlaybackProgress((int) time, historyView.roomPlayer.getDuration());
        }
    }

    public final void setHolder(HistoryHolder newHolder) {
        LogUtils.logVerbose(tag, "setHolder h--" + newHolder + ", holder--" + holder);
        // Three cases. With no current row, the new one is bound. The same row leaves
        // holderChanged false. A different row stops the old row and the player before binding.
        // Example: with holder A bound, setHolder(B) stops A, and the next play loads B's song.
        if (holder == null) {
            holder = newHolder;
            holderChanged = true;
        } else if (holder == null || holder == newHolder) {
            holderChanged = false;
        } else {
            holder.stopPlayback();
            if (historyView.roomPlayer != null) {
                historyView.roomPlayer.stop();
            }
            holder = newHolder;
            holderChanged = true;
        }
    }

    public final void play() {
        LogUtils.logVerbose(tag, "play isChangeHolder:" + holderChanged);
        // Nothing happens without a player or when canShowHistory is false.
        if (historyView.roomPlayer != null && historyView.canShowHistory()) {
            // New row: takes ROOM_HISTORY_LISTEN focus, shows loading and posts PlayerInfoRunnable
            // to load the song. A PlayerException is logged as a warning and any other exception
            // is logged. No load is posted if the throw comes before the post.
            if (holderChanged) {
                try {
                    historyView.playerManager.requestFocus(ListenType.ROOM_HISTORY_LISTEN, historyView);
                    historyView.loadingText.setText(2131166012);
                    historyView.loadingView.setVisibility(View.VISIBLE);
                    if (!(historyView.listenRoom == null || historyView.listenRoom.topController == null)) {
                        historyView.listenRoom.topController.showNoticeButton();
                    }
                    historyView.uiHandler.post(new PlayerInfoRunnable(this));
                } catch (PlayerException e) {
                    LogUtils.logWarn(tag, e.getMessage());
                } catch (Exception e2) {
                    LogUtils.logException(e2);
                }
            } else if (!historyView.roomPlayer.isLoading()) {
                historyView.roomPlayer.start();
                holder.resumePlayback();
            } else if (historyView.roomPlayer.isLoading()) {
                historyView.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs once the player is prepared. It starts the row with the total time, then schedules a
     * 1052 message carrying the next item's id and URL five seconds later, if the row names a next
     * item.
     */
    public final void prepare(int totalTime) {
        HistoryInfo nextHistory = null;

        if (holder != null) {
            holder.startPlayback();
            holder.setDuration(totalTime);
            nextHistory = holder.getNextMusicInfo();
        }
        if (historyView.roomPlayer != null) {
            historyView.roomPlayer.onPrepared();
            if (nextHistory != null && historyView.uiHandler != null) {
                Message volumeMessage = historyView.uiHandler.obtainMessage(1052,
                        nextHistory.id, 0, nextHistory.musicUrl);
                historyView.uiHandler.sendMessageDelayed(volumeMessage, 5000L);
            }
        }
    }

   /**
    * Song ended: stops the row and lets it move on to the next one.
    */
   public final void finish() {
        LogUtils.logVerbose(tag, "finish.");
        if (holder != null) {
            holder.stopPlayback();
            holder.playNext();
        }
    }

    /**
     * Shows loading and posts a task to deleteHandler that calls deleteHistory on the panel with
     * eventType.
     */
    public final void seekLater(int eventType) {
        historyView.loadingView.setVisibility(View.VISIBLE);
        historyView.deleteHandler.post(new ProgressOffsetRunnable(this, eventType));
    }

    /**
     * Teardown order: stop the row, drop ROOM_HISTORY_LISTEN focus, stop the player, then clear
     * holder. All of this is skipped when there is no player, which leaves holder bound.
     */
    public final void stop() {
        LogUtils.logVerbose(tag, "stop player:" + historyView.roomPlayer);
        if (historyView.roomPlayer != null) {
            LogUtils.logVerbose(tag, "stop player != null holder:" + holder);
            if (holder != null) {
                holder.stopPlayback();
            }
            historyView.playerManager.abandonFocus(ListenType.ROOM_HISTORY_LISTEN);
            historyView.roomPlayer.stop();
            holder = null;
        }
    }
}
