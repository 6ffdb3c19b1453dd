/*
 * Maps integer action codes to Umeng analytics events, each sent through MobclickAgent.onEvent
 * with a fixed event id and a Chinese label. Callers pass one of the ACTION_ constants. Codes
 * outside 1 to 16 match no case, so nothing is sent.
 */
package voice.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class EventTracker {
	/**
	 * The codes run from 1 to 16 with no gaps, and each has exactly one case below. A new action
	 * needs both a constant and a matching case.
	 */
	public static final int ACTION_SONG_LIST = 1;
	public static final int ACTION_SEND_GIFT = 2;
	public static final int ACTION_ADD_COMMENT = 3;
	public static final int ACTION_ADD_SHARE = 4;
	public static final int ACTION_SING = 5;
	public static final int ACTION_SONG_REPORT = 6;
	public static final int ACTION_PLAYER_QUITE = 7;
	public static final int ACTION_COMMEND_REPLY = 8;
	public static final int ACTION_COMMEND_VISIT_PAGE = 9;
	public static final int ACTION_COMMEND_MORE = 10;
	public static final int ACTION_EDIT_PHOTOS = 11;
	public static final int ACTION_SINGER_HOMEPAGE = 12;
    public static final int ACTION_NO_COIN_TOTASK = 13;
    public static final int ACTION_NO_COIN_TORECHARGE = 14;
    public static final int ACTION_NO_COIN_TORECHARGE_CANCEL = 15;
	public static final int ACTION_TEST_SING_ORDER = 16;

	/**
	 * The switch has no default branch, so an unknown code is ignored without any error.
	 */
	public static void trackPlayerEvent(Context context, int action) {
		switch (action) {
		// Codes 1 to 12 are player-screen actions; their ids start with listen_song_ and their
		// labels name the player control.
		case ACTION_SONG_LIST:
			MobclickAgent.onEvent(context, "listen_song_song_list", "播放列表");
			break;
		case ACTION_SEND_GIFT:
			MobclickAgent.onEvent(context, "listen_song_send_gift", "播放器送礼物");
			break;
		case ACTION_ADD_COMMENT:
			MobclickAgent.onEvent(context, "listen_song_add_comment", "播放器评论");
			break;
		case ACTION_ADD_SHARE:
			MobclickAgent.onEvent(context, "listen_song_add_share", "播放器分享");
			break;
		case ACTION_SING:
			MobclickAgent.onEvent(context, "listen_song_sing", "播放器我要唱");
			break;
		case ACTION_SONG_REPORT:
			MobclickAgent.onEvent(context, "listen_song_song_report", "播放器举报歌曲");
			break;
		case ACTION_PLAYER_QUITE:
			MobclickAgent.onEvent(context, "listen_song_player_quit", "播放器退出");
			break;
		case ACTION_COMMEND_REPLY:
			MobclickAgent.onEvent(context, "listen_song_commend_reply", "播放器评论列表回复");
			break;
		case ACTION_COMMEND_VISIT_PAGE:
			MobclickAgent.onEvent(context, "listen_song_commend_visit_page", "播放器评论列表访问用户主页");
			break;
		case ACTION_COMMEND_MORE:
			MobclickAgent.onEvent(context, "listen_song_commend_more", "播放器更多评论");
			break;
		case ACTION_EDIT_PHOTOS:
			MobclickAgent.onEvent(context, "listen_song_edit_photos", "播放器编辑封面");
			break;
		case ACTION_SINGER_HOMEPAGE:
			MobclickAgent.onEvent(context, "listen_song_singer_homepage", "播放器进入歌手的主页");
			break;
        // Codes 13 to 15 record the choice made when the user has no coins: go do tasks, go
        // recharge, or neither. Their ids drop the listen_song_ prefix.
        case ACTION_NO_COIN_TOTASK:
            MobclickAgent.onEvent(context, "no_coin_totask", "没有金币去做任务");
            break;
        case ACTION_NO_COIN_TORECHARGE:
            MobclickAgent.onEvent(context, "no_coin_torecharge", "没有金币去充值");
            break;
        case ACTION_NO_COIN_TORECHARGE_CANCEL:
            MobclickAgent.onEvent(context, "no_coin_torecharge_cancel", "没有金币即不充值也不做任务");
            break;
		// Code 16 has its own id prefix and marks going from a trial sing to the song-ordering
		// screen.
		case ACTION_TEST_SING_ORDER:
			MobclickAgent.onEvent(context, "test_sing_order_song", "试唱去点歌台点歌");
			break;
		}
	}
}
