/*
 * Binds Song rows, each showing a name, a singer and a download status label. getView reads chorus
 * songs' progress from ChorusDownloader and other songs' percent and state from DownloadCache. It
 * styles the status view with setStateText, setStateStyle and setStateIcon. In auction mode
 * outside one's own room, rows use the three looks of setThirdPartyState and the shared
 * AuctionClickListener; other rows get a per-song listener carrying the progress. Once a
 * third-party position is set, that position renders a separate layout.
 */
package voice.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.download.ChorusDownloader;
import com.almefen.download.DownloadCache;
import voice.entity.Song;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;

public final class SongsAdapter extends BaseAdapter {
   /**
    * Shared downloader instance, fetched once in the constructor and used only for songs with a
    * positive chorusId.
    */
   private ChorusDownloader chorusManager;
   Context context;
   Dialog dialog;
   /**
    * Set by markFinished; from then on every bound song is marked downloaded, and non-chorus rows
    * are treated as being at 100 percent.
    */
   boolean finished;
   Handler handler;
   /**
    * One AuctionClickListener is shared by all rows; it reads the song from the infoLayout tag, so
    * each bind must set the tag first.
    */
   private View.OnClickListener itemClickListener;
   /**
    * isAuction together with !isOwnRoom selects the auction row behavior in getView; in one's own
    * room, an auction list behaves like a normal list.
    */
   boolean isAuction;
   boolean isOwnRoom;
   List<Song> songs;
   private int thirdPartyPosition;
   public boolean enabled;
   boolean showOnlyProgress;
   private boolean thirdPartyMode;


   /**
    * A null or empty list is replaced with a new ArrayList, so songs is never null; a non-empty
    * list is kept by reference.
    */
   private SongsAdapter(Context context, Handler handler, List<Song> songs) {
      this.finished = false;
      this.enabled = true;
      this.thirdPartyMode = false;
      this.thirdPartyPosition = 0;
      this.isAuction = false;
      this.isOwnRoom = false;
      this.showOnlyProgress = false;
      this.itemClickListener = new AuctionClickListener(this);
      this.context = context;
      if(songs != null && songs.size() > 0) {
         this.songs = songs;
      } else {
         this.songs = new ArrayList<>();
      }

      this.handler = handler;
      this.chorusManager = ChorusDownloader.getInstance();
   }

   public SongsAdapter(Context context, Handler handler, List<Song> songs, boolean isAuction, boolean isOwnRoom, boolean showOnlyProgress) {
      this(context, handler, songs);
      this.isAuction = isAuction;
      this.isOwnRoom = isOwnRoom;
      this.showOnlyProgress = showOnlyProgress;
   }

   /**
    * States 1 and 3 set two different left icons, state 2 clears all compound drawables, and any
    * other state leaves them unchanged.
    */
   private static void setStateIcon(int state, TextView view) {
      switch(state) {
         case 1:
            view.setCompoundDrawablesWithIntrinsicBounds(2130838455, 0, 0, 0);
            break;
         case 2:
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            break;
         case 3:
            view.setCompoundDrawablesWithIntrinsicBounds(2130838451, 0, 0, 0);
            break;
         default:
            break;
      }

   }

   /** Song picking for a test sing in a room (true) or for plain recording (false): GlobalState.layoutMode 1 or 0. */
   static void setAdjustMode(boolean adjust) {
      GlobalState.layoutMode = adjust ? 1 : 0;
   }

   // Finishes the KTV screens (closeKtv) or the listen-song screen among the running activities.
   static void closeRoomActivities(boolean closeKtv) {
      // Matching is by simple class name prefix, e.g. classes named KTVRoom or AdjustActivityX are
      // both finished when closeKtv is true.
      int size = AppStatus.activities.size();
      for(int i = 0; i < size; i++) {
         Activity activity = AppStatus.activities.get(i);
         String simpleName = activity.getClass().getSimpleName();
         if(closeKtv) {
            if(simpleName.startsWith("KTV") || simpleName.startsWith("AdjustActivity")) {
               LogUtils.logError("KTVBottomView", "\u5173\u95ed\u4e86\uff1aname-->" + simpleName);
               activity.finish();
            }
         } else if(simpleName.startsWith("MiriVoActivity")) {
            activity.finish();
         }
      }
   }

   /**
    * The highlighted style is used for in-progress and not-yet-downloaded rows, and the plain
    * style for completed ones; each has its own text color and background.
    */
   private static void setStateStyle(boolean highlighted, TextView view) {
      if(highlighted) {
         view.setTextColor(-2150351);
         view.setBackgroundResource(2130837567);
      } else {
         view.setTextColor(-1);
         view.setBackgroundResource(2130837564);
      }

   }

   /**
    * States 1, 3 and 6 set a string resource directly, and states 2 and 5 resolve it through the
    * context first. State 4 builds the resource text followed by "0%", and other states leave the
    * text unchanged.
    */
   private void setStateText(int state, TextView view) {
      switch(state) {
         case 1:
            view.setText(2131165875);
            break;
         case 2:
            view.setText(this.context.getString(2131165476));
            break;
         case 3:
            view.setText(2131165975);
            break;
         case 4:
            StringBuilder builder = (new StringBuilder(String.valueOf(this.context.getString(2131165525)))).append(0);
            String text = builder.append("%").toString();
            view.setText(text);
            break;
         case 5:
            view.setText(this.context.getString(2131165526));
            break;
         case 6:
            view.setText(2131165976);
            break;
         default:
            break;
      }

   }

   /**
    * Auction rows collapse to three looks. State 1 is a completed download (text 1, plain, first
    * icon). State 2 is in progress or pending (text 3, highlighted, no icon). State 3 is a
    * completed chorus (text 6, plain, first icon).
    */
   private void setThirdPartyState(int state, TextView view) {
      switch(state) {
         case 1:
            this.setStateText(1, view);
            setStateStyle(false, view);
            setStateIcon(1, view);
            break;
         case 2:
            this.setStateText(3, view);
            setStateStyle(true, view);
            setStateIcon(2, view);
            break;
         case 3:
            this.setStateText(6, view);
            setStateStyle(false, view);
            setStateIcon(1, view);
            break;
         default:
            break;
      }

   }

   public final void markFinished() {
      this.finished = true;
   }

   /**
    * Also switches third-party mode on, which makes getView render this position with a separate,
    * unbound layout.
    */
   public final void setThirdPartyPosition(int position) {
      LogUtils.logInfo("SongsAdapter", "setThirdPartyPosition position: " + position);
      this.thirdPartyMode = true;
      this.thirdPartyPosition = position;
   }

   /**
    * Unlike the constructor, this keeps an empty list as is and replaces only null; it does not
    * call notifyDataSetChanged itself.
    */
   public final void setSongs(List<Song> songs) {
      if(songs != null) {
         this.songs = songs;
      } else {
         this.songs = new ArrayList<>();
      }
   }

   @Override
   public final int getCount() {
      return this.songs.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.songs.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      SongViewHolder holder;
      if(view == null) {
         holder = new SongViewHolder(this);
         holder.itemView = LayoutInflater.from(this.context).inflate(2130903283, (ViewGroup)null);
         holder.titleView = (TextView)holder.itemView.findViewById(2131362230);
         holder.subtitleView = (TextView)holder.itemView.findViewById(2131363047);
         holder.infoLayout = (LinearLayout)holder.itemView.findViewById(2131363048);
         holder.statusView = (TextView)holder.itemView.findViewById(2131363049);
         holder.iconView = holder.itemView.findViewById(2131363050);
         view = holder.itemView;
         view.setTag(holder);
      } else {
         // A recycled view with no tag comes from the third-party branch below, which inflates its
         // layout without a tag.
         if(view.getTag() != null) {
            holder = (SongViewHolder)view.getTag();
         } else {
            holder = null;
         }

         // An untagged view is rebuilt as a normal tagged row, unless it is being reused for the
         // third-party position itself.
         if(holder == null && this.thirdPartyMode && this.thirdPartyPosition != position) {
            holder = new SongViewHolder(this);
            holder.itemView = LayoutInflater.from(this.context).inflate(2130903283, (ViewGroup)null);
            holder.titleView = (TextView)holder.itemView.findViewById(2131362230);
            holder.subtitleView = (TextView)holder.itemView.findViewById(2131363047);
            holder.infoLayout = (LinearLayout)holder.itemView.findViewById(2131363048);
            holder.statusView = (TextView)holder.itemView.findViewById(2131363049);
            holder.iconView = holder.itemView.findViewById(2131363050);
            view = holder.itemView;
            view.setTag(holder);
         }
      }

      // The third-party position always gets a freshly inflated layout with no holder and no
      // binding, and any view prepared above is discarded.
      if(this.thirdPartyMode && this.thirdPartyPosition == position) {
         view = LayoutInflater.from(this.context).inflate(2130903329, (ViewGroup)null);
      } else {
         try {
            Song song = this.songs.get(position);
            // A row is bound only with a holder and a song that has a nonzero id and a non-null
            // source; otherwise the view is returned unbound.
            if(holder != null && song != null && song.id != 0L && song.source != null) {
               if(this.finished) {
                  song.downloaded = true;
               }

               // Auction rows outside one's own room get the shared listener here; every other row
               // gets a per-song listener at the end of the chorus or download branch.
               if(this.isAuction && !this.isOwnRoom) {
                  holder.infoLayout.setTag(song);
                  holder.infoLayout.setOnClickListener(this.itemClickListener);
               }

               // Only the last row hides the icon view, e.g. with 5 songs, position 4 hides it and
               // positions 0 to 3 show it.
               if(position == this.songs.size() - 1) {
                  holder.iconView.setVisibility(View.GONE);
               } else {
                  holder.iconView.setVisibility(View.VISIBLE);
               }

               holder.titleView.setText(song.name != null && song.name.length() > 0 ? song.name : "...");
               holder.subtitleView.setText(song.singer != null && song.singer.length() > 0 ? song.singer : "...");
               if(song.chorusId > 0L) {
                  if(holder != null && song != null && this.chorusManager != null) {
                     int progress;
                     try {
                        // If reading chorus progress fails, getView returns early with the name
                        // and singer set, but with the status and click listener left from any
                        // earlier bind.
                        progress = this.chorusManager.getHistoryProgress(song);
                     } catch (Exception e) {
                        LogUtils.logWarn("SongsAdapter",
                              "getChorusProgress get progress exception position: " + position + ", song: " + song);
                        LogUtils.logException(e);
                        return view;
                     }

                     // Chorus checks run in this order: complete at 100 or more, then an active
                     // download, then partial progress, then not started. For example, progress 40
                     // while isDownloading is true shows one resource text with "40%"; progress 40
                     // while not downloading shows another.
                     if(progress >= 100) {
                        if(this.isAuction && !this.isOwnRoom) {
                           this.setThirdPartyState(3, holder.statusView);
                        } else {
                           holder.statusView.setText(new StringBuilder(String.valueOf(this.context.getString(2131165524))).append(progress)
                                 .append("%").toString());
                           setStateStyle(false, holder.statusView);
                           setStateIcon(1, holder.statusView);
                        }
                     } else if(this.chorusManager.isDownloading(song.chorusId)) {
                        if(this.isAuction && !this.isOwnRoom) {
                           this.setThirdPartyState(2, holder.statusView);
                        } else {
                           holder.statusView.setText(new StringBuilder(String.valueOf(this.context.getString(2131165524))).append(progress)
                                 .append("%").toString());
                           setStateStyle(true, holder.statusView);
                           setStateIcon(2, holder.statusView);
                        }
                     } else if(progress > 0) {
                        if(this.isAuction && !this.isOwnRoom) {
                           this.setThirdPartyState(2, holder.statusView);
                        } else {
                           holder.statusView.setText(new StringBuilder(String.valueOf(this.context.getString(2131165525))).append(progress)
                                 .append("%").toString());
                           setStateStyle(true, holder.statusView);
                           setStateIcon(2, holder.statusView);
                        }
                     } else if(this.isAuction && !this.isOwnRoom) {
                        this.setThirdPartyState(2, holder.statusView);
                     } else {
                        holder.statusView.setText(this.context.getString(2131165526));
                        setStateStyle(true, holder.statusView);
                        setStateIcon(3, holder.statusView);
                     }

                     if(!this.isAuction || this.isOwnRoom) {
                        // The listener gets the progress read during this bind, not a live value.
                        holder.infoLayout.setOnClickListener(new SongClickListener(this, song, progress));
                     }
                  }
               } else if(holder != null && song != null) {
                  DownloadCache.getInstance();
                  int progress = DownloadCache.getDownloadPercent(song.id, song.isVideo);
                  // After markFinished, every non-chorus song counts as 100 percent regardless of
                  // DownloadCache.
                  if(this.finished) {
                     progress = 100;
                     song.downloaded = true;
                  }

                  if(progress >= 100) {
                     // Reaching 100 also resets this song's DownloadCache state to 0, keyed by the
                     // id as a decimal string, e.g. id 57 uses "57".
                     DownloadCache.setDownloadState("" + song.id, 0);
                     if(this.isAuction && !this.isOwnRoom) {
                        this.setThirdPartyState(1, holder.statusView);
                     } else {
                        holder.statusView.setText(this.context.getString(2131165476));
                        setStateStyle(false, holder.statusView);
                        setStateIcon(1, holder.statusView);
                     }
                  } else if(DownloadCache.getDownloadState("" + song.id) > 0) {
                     if(this.isAuction && !this.isOwnRoom) {
                        this.setThirdPartyState(2, holder.statusView);
                     } else {
                        holder.statusView.setText(new StringBuilder(String.valueOf(this.context.getString(2131165524))).append(progress)
                              .append("%").toString());
                        setStateStyle(true, holder.statusView);
                        setStateIcon(2, holder.statusView);
                     }
                  } else if(progress > 0) {
                     if(this.isAuction && !this.isOwnRoom) {
                        this.setThirdPartyState(2, holder.statusView);
                     } else {
                        holder.statusView.setText(new StringBuilder(String.valueOf(this.context.getString(2131165525))).append(progress)
                              .append("%").toString());
                        setStateStyle(true, holder.statusView);
                        setStateIcon(2, holder.statusView);
                     }
                  } else if(this.isAuction && !this.isOwnRoom) {
                     this.setThirdPartyState(2, holder.statusView);
                  } else {
                     holder.statusView.setText(this.context.getString(2131165526));
                     setStateStyle(true, holder.statusView);
                     setStateIcon(3, holder.statusView);
                  }

                  if(!this.isAuction || this.isOwnRoom) {
                     // This listener receives the row position and the progress rather than the
                     // song itself.
                     holder.infoLayout.setOnClickListener(new SongDownloadClickListener(this, position, progress));
                  }
               }
            }
         } catch (Exception e) {
            // a row that fails to bind is shown as it is
         }
      }

      return view;
   }
}
