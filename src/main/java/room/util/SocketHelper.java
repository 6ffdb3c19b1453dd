/*
 * Bridges a WorkSock connection and the room's managers: outgoing requests check that the socket
 * still exists and forward to WorkSock, usually with currentUserIdx as the acting user, while
 * incoming server events arrive as calls on the other public methods. Those handlers parse
 * fixed-size byte records into BoxUserInfo, BoxPhoneInfo and AvatarInfo objects and keep the
 * shared in-memory state up to date: users and usersById, managers, mics and micsById, the song
 * history lists, and the current, singing and preside user ids. After each change they notify
 * EnterRoomManager, MicManager, UserListManager or ChatManager, and a manager that has not been
 * set yet simply gets no notification. userLoginRoom must run before the user lists arrive,
 * because the weiboId it stores is how initUserInfo and changeUserLogin recognise the current
 * user. The connected and exiting flags decide whether a socket close wipes the room state as an
 * unexpected drop or is ignored as a deliberate exit.
 */
package room.util;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import room.model.AVModuleInitInfo;
import room.model.AuthPacket;
import room.model.AvatarInfo;
import room.model.BoxPhoneInfo;
import room.model.BoxUserInfo;
import room.model.CreateRoomPacket;
import room.model.HistoryInfo;
import room.model.RoomInfoPacket;
import room.model.SessionPacket;
import room.model.UserPacket;
import voice.entity.IpInfo;
import voice.entity.Song;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.propsbag.PropsManager;

/**
 * 封装WorkSock接口，并把服务器返回分发给各个管理类和callback
 */
public final class SocketHelper {

	/**
	 * Receives user-facing notifications such as chat lines, toasts, gifts and mic changes; most
	 * handlers skip it when it has not been set through setCallback.
	 */
	private ChatManager callback;
	private final String TAG = "SocketHelper";
	/**
	 * Created in the constructor and cleared by exitRoom; outgoing request methods test it for
	 * null, so after exitRoom they only log.
	 */
	private WorkSock socket = null; // 与长连接交互的类
	/**
	 * Receives connection and login lifecycle events; exitRoom clears it before closing, so
	 * lifecycle callbacks that arrive after an exit are dropped.
	 */
	private EnterRoomManager enterRoomManager;
	// 麦序管理类
	private MicManager micManager;
	// 频道音频Ip地址
	public AVModuleInitInfo audioInfo;
	// 用户列表管理类
	private UserListManager userListener;
	// 当前用户
	public BoxUserInfo currentUser;
	// 当前用户是否已经与服务器连接成功了
	private boolean connected = false;
	// 是否正在退出
	private boolean exiting = false;
	// 同步锁
	public Object lock = new Object();

	// 当前用户的weiboId、当前用户idx、演唱麦用户idx、主持麦用户idx
	public long weiboId, currentUserIdx, micUserIdx, presideUserIdx;
	// 所有用户
	public HashMap<Long, BoxUserInfo> usersById = new HashMap<Long, BoxUserInfo>();
	// 所有用户
	public ArrayList<BoxUserInfo> users = new ArrayList<BoxUserInfo>();

	// 管理
	public ArrayList<BoxUserInfo> managers = new ArrayList<BoxUserInfo>();
	// 麦上用户
	public HashMap<Long, BoxPhoneInfo> micsById = new HashMap<Long, BoxPhoneInfo>();
	// 麦上用户
	public ArrayList<BoxPhoneInfo> mics = new ArrayList<BoxPhoneInfo>();

	// 所有记录
	public SparseArray<HistoryInfo> songsById = new SparseArray<HistoryInfo>();
	// 所有记录
	public ArrayList<HistoryInfo> songs = new ArrayList<HistoryInfo>();

	// 精华记录
	public ArrayList<HistoryInfo> favoriteSongs = new ArrayList<HistoryInfo>();
	// 音频IP检测类
	public AudioIpChecker audioIpChecker = null;
	private Executor executor;
	
	// 屏蔽聊天的用户idx
	public  ArrayList<Long> mutedUserIdxs  = new ArrayList<Long>();
	
	/**
	 * The field is still null when the constructor body runs, so a new WorkSock is always created
	 * here, and it is handed this helper.
	 */
	public SocketHelper() {
		if (socket == null) {
			socket = new WorkSock(this);
		}
		LogUtils.logVerbose(TAG, "SocketHelper() === socket: " + socket
				+ ", enterRoomManager: " + enterRoomManager);
		executor = Executors.newSingleThreadExecutor();
	}
	/**
	 * 添加听众
	 * @param user
	 * @return
	 */
	private int insertUser(BoxUserInfo user) {
		// Keeps users ordered: the current user always goes to index 0 without any checks, and
		// other users are sorted by rank from high to low, with the lower userId first when ranks
		// are equal. The return value is the index used, or -1 when the same userId is met before
		// the insertion point. Example: with users [me, A(rank 5, id 10), B(rank 3, id 4)], C(rank
		// 3, id 2) skips me, passes A because 3 < 5, meets B with an equal rank and 2 < 4, and is
		// inserted and returned at 2.
		int index = 0;
		synchronized (lock) {
            // 插入当前用户
			if (user.userId == currentUserIdx) {
				users.add(0, user);
				return index;
			}else if (!users.isEmpty()) {// 有users
				for (index = 0; index < users.size(); index++) {
					BoxUserInfo u = users.get(index);
					if (user.userId == u.userId) {
						return -1;
					} else if (u.userId == currentUserIdx) {// 跳过当前用户
						continue;
					}
					if (user.rank > u.rank) {
						users.add(index, user);
						return index;
					} else if (user.rank == u.rank) {
						if (user.userId < u.userId) {
							users.add(index, user);
							return index;
						}
					}
				}
				// No entry ranked below the new user, so it goes at the end and its index is the
				// last position.
				users.add(user);
				index = users.size() - 1;
				return index;
			}else {
				users.add(user);
				return index;
			}
			
		}
	}
	/**
	 * 添加麦序
	 * @param id
	 * @param name
	 * @param type
	 * @param path
	 * @param time
	 * @param user
	 * @param pos
	 */
	private void addMic(int id, String name, int type, String path, int time,
			BoxUserInfo user, int pos) {
		// Nothing is added when user is null, so callers that read micsById right afterwards get
		// null. path is stored as artist, and a type of 3 marks the entry as connectFailed from
		// the start.
		if (user != null) {
			BoxPhoneInfo mic = new BoxPhoneInfo();
			mic.userId = user.userId;
			mic.weiboId = user.weiboId;
			mic.nickname = TextUtils.isEmpty(user.nickname) ? "" : user.nickname;
			mic.flag = user.flag;
			mic.lead = user.lead;
			mic.signature = user.signature;
			mic.musicName = TextUtils.isEmpty(name) ? "" : name;
			mic.songId = id;
			mic.downStatus = type;
			mic.artist = TextUtils.isEmpty(path) ? "" : path;
			mic.connectFailed = mic.downStatus == 3;
			mic.totalTime = time;
			micsById.put(mic.userId, mic);
			// A pos of -1 (used by initPhoneInfo) or any pos past the end appends; otherwise the
			// entry is inserted at that slot. Example: with 2 mics, pos 5 appends as the third
			// entry, while pos 1 makes it the new second entry.
			if (pos<0||pos>=mics.size()) {
				mics.add(mic);
			}else {
				mics.add(pos, mic);
			}
		}
	}
	
	/**
	 * 排序历史歌曲
	 * @param songs
	 * @param  info
	 */
	static void addSongSorted(ArrayList<HistoryInfo> songs, HistoryInfo info) {
		// Keeps the list in descending id order. An equal id replaces the stored object in place,
		// unless it is the very same object, so calling this twice never creates a duplicate.
		// Example: for ids [9, 5, 2], inserting 6 stops at 5 because 6 > 5 and lands at index 1,
		// giving [9, 6, 5, 2].
		if (!songs.isEmpty()) {
			for (int i = 0; i < songs.size(); i++) {
				HistoryInfo s = songs.get(i);
				if (info.id > s.id) {
					songs.add(i, info);
					return;
				} else if (info.id == s.id) {
					if (info != s) {
						songs.remove(i);
						songs.add(i, info);
					}
					return;
				}
			}
			songs.add(info);
		}else {
			songs.add(info);
		}
	}
	/**
	 * 添加管理员名单
	 * @param user
	 * @return
	 */
	private int insertManager(BoxUserInfo user) {
		// Orders managers by lead from high to low, then by rank from high to low. Among equal
		// lead and rank the newcomer goes after the existing entries. Example: for [X(lead 90),
		// Y(lead 50, rank 7)], Z(lead 50, rank 9) passes X, ties with Y on lead, wins on rank and
		// is inserted at 1. Returns -1 when the same userId is met before the insertion point.
		int index = 0;
		synchronized (lock) {
			if (!managers.isEmpty()) {
				for (index = 0; index < managers.size(); index++) {
					BoxUserInfo u = managers.get(index);
					if (user.userId == u.userId) {
						return -1;
					}

					if (user.lead > u.lead) {
						managers.add(index, user);
						return index;
					} else if (user.lead == u.lead) {
						if (user.rank > u.rank) {
							managers.add(index, user);
							return index;
						}
					}
				}
				managers.add(user);
				index = managers.size() - 1;
				return index;
			}else {
				managers.add(user);
				return index;
			}
			
		}
	}
	
	/**
	 * 移除歌曲
	 * @param songs
	 * @param info
	 */
	private static void removeSong(ArrayList<HistoryInfo> songs, HistoryInfo info) {
		// Matches on id, not identity, so a freshly parsed HistoryInfo with the same id removes
		// the stored one. Only the first match is removed, and null slots are skipped.
		for (int i = 0; i < songs.size(); i++) {
			HistoryInfo song = songs.get(i);
			if (song!=null) {
				if (song.id==info.id) {
					songs.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * 校验最快的Audio服务器
	 * @param data
	 * @param len
	 */
	synchronized private void updateAudioIps(byte[] data, int len) {
		// Each AuthPacket.SIZE bytes form one server record, and a trailing partial record is
		// ignored. Example: if SIZE were 40, a len of 130 would give 3 records and the last 10
		// bytes would be dropped. Taking the smaller of len and data.length keeps arraycopy inside
		// the buffer.
		int nNumber = Math.min(len, data.length) / AuthPacket.SIZE;
		LogUtils.logVerbose(TAG, "type: " + AppStatus.audioType);
		LogUtils.logVerbose(TAG, "audioIPCheck: " + audioIpChecker);
		//若为空，则新建
		if (audioIpChecker == null) {
			// The checker is created on the first IP list and reused afterwards, so earlier
			// entries in ipInfos stay in the list that new IPs are added to.
			audioIpChecker = new AudioIpChecker(this);
		}
		LogUtils.logVerbose(TAG, "audioIPCheck: " + audioIpChecker);
		// 重置当前选中的IP
		LogUtils.logVerbose(audioIpChecker.tag, "init");
		// Clearing the current choice makes the selection step below run again for this batch of
		// IPs.
		audioIpChecker.nowInfo = null;
		LogUtils.logVerbose(TAG, "number: " + nNumber);
		for (int i = 0; i < nNumber; i++) {
			//创建数组
			byte[] buffer = new byte[AuthPacket.SIZE];
			//复制数组
			System.arraycopy(data, AuthPacket.SIZE * i,buffer, 0, AuthPacket.SIZE);
			//解析成认证包
			AuthPacket authPacket = new AuthPacket();
			authPacket.parse(buffer);

			// key holds a zero-terminated UTF-8 address. value and type are passed to IpInfo with
			// it, and the port checked later is read from the resulting IpInfo.
			String szIP = readString(authPacket.key);
			IpInfo info = new IpInfo(szIP, authPacket.value, authPacket.type);

			LogUtils.logVerbose(TAG, "得到音频IP info---" + info);
			LogUtils.logVerbose(audioIpChecker.tag, "addIp info : " + info);
			AudioIpChecker.addIp(audioIpChecker.ipInfos, info);
		}
		LogUtils.logVerbose(audioIpChecker.tag, "addIp nowInfo : " + audioIpChecker.nowInfo);
		// When there is no usable choice, meaning no entry, no port or no measured ping time,
		// analyseData runs over the collected list and its first entry becomes the choice.
		if (audioIpChecker.nowInfo == null || audioIpChecker.nowInfo.port <= 0
				|| audioIpChecker.nowInfo.pingTime <= 0.0F) {
			audioIpChecker.analyseData();
			if (!audioIpChecker.ipInfos.isEmpty()) {
				audioIpChecker.nowInfo = audioIpChecker.ipInfos.get(0);
			}
		}
		IpInfo info = audioIpChecker.nowInfo;
		LogUtils.logInfo(TAG, "info == " + info);
		// If no address is available, audioInfo keeps its previous values and audio setup is not
		// triggered.
		if (info == null) {
			return;
		}
		if (audioInfo == null) {
			audioInfo = new AVModuleInitInfo();
		}
		//设置音频初始的信息
		audioInfo.ip = info.ip;
		audioInfo.port = info.port;
		//当前用户已登录、麦序管理类不为空、音频信息有效时，申请数据或刷新音频信息
		if (currentUserIdx > 0 && micManager != null && audioInfo != null &&audioInfo.port > 0 ) {
			if (!audioInfo.enabled) {
				micManager.requestData();
			}else {
				micManager.handler.sendEmptyMessage(2070);
			}		
		}
	}

	/**
	 * Decodes a user in the same way as parseUser, except that hidden is always set to true. The
	 * packet's timestamp supplies the room-local userId, its userId supplies weiboId, port gives
	 * rank, status gives lead and age gives userType. An exception during mapping is logged and
	 * the partly filled user is still returned.
	 */
	private static BoxUserInfo parseHideUser(byte[] bytes) {
		UserPacket up = new UserPacket();
		up.parse(bytes);
		BoxUserInfo user = new BoxUserInfo();
		try {
			user.weiboId = up.userId;
			user.userId = up.timestamp;
			LogUtils.logVerbose("SocketHelper", "parseUser user.userIDx: "
					+ user.userId);
			user.nickname = readString(up.nickname);
			user.rank = up.port;
			user.flag = up.flag;
			user.signature = readString(up.signature);
			user.lead = up.status;
			user.level = up.level;
			user.vip = up.vip;
			user.sex = up.gender;
			user.userType = up.age;
			user.token = readString(up.token);
			user.normal = up.extra1 > 0 ? false : true;
			user.extra = up.extra2;
			user.hidden = true;
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		// A record longer than one UserPacket may carry a CreateRoomPacket straight after it; its
		// fields become the user's sealInfo. A shorter record leaves sealInfo unset.
		if (bytes.length >= UserPacket.SIZE + CreateRoomPacket.SIZE) {
			byte[] roombytes = new byte[CreateRoomPacket.SIZE];
			System.arraycopy(bytes, UserPacket.SIZE, roombytes, 0,
					roombytes.length);
			CreateRoomPacket createroompack = new CreateRoomPacket();
			createroompack.parse(roombytes);
			user.sealInfo = new AvatarInfo(user.userId, createroompack.roomId,
					createroompack.mode, readString(createroompack.title),
					readString(createroompack.description),
					readString(createroompack.url));
		}

		return user;
	}

	/**
	 * Same field mapping as parseHideUser, but hidden comes from extra3 > 0; normal is false
	 * whenever extra1 is positive.
	 */
	private static BoxUserInfo parseUser(byte[] bytes) {
		UserPacket up = new UserPacket();
		up.parse(bytes);
		BoxUserInfo user = new BoxUserInfo();
		try {
			user.weiboId = up.userId;
			user.userId = up.timestamp;
			LogUtils.logVerbose("SocketHelper", "parseUser user.userIDx: "
					+ user.userId);
			user.nickname = readString(up.nickname);
			user.rank = up.port;
			user.flag = up.flag;
			user.signature = readString(up.signature);
			user.lead = up.status;
			user.level = up.level;
			user.vip = up.vip;
			user.sex = up.gender;
			user.userType = up.age;
			user.token = readString(up.token);
			user.normal = up.extra1 > 0 ? false : true;
			user.extra = up.extra2;
			user.hidden = up.extra3 > 0 ? true : false;
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		// Only records with room data appended get a seal. The room block is copied from offset
		// UserPacket.SIZE onward.
		if (bytes.length >= UserPacket.SIZE + CreateRoomPacket.SIZE) {
			byte[] roombytes = new byte[CreateRoomPacket.SIZE];
			System.arraycopy(bytes, UserPacket.SIZE, roombytes, 0,
					roombytes.length);
			CreateRoomPacket createroompack = new CreateRoomPacket();
			createroompack.parse(roombytes);
			user.sealInfo = new AvatarInfo(user.userId, createroompack.roomId,
					createroompack.mode, readString(createroompack.title),
					readString(createroompack.description),
					readString(createroompack.url));
		}

		return user;
	}
	
	/**
	 * Reads up to the first zero byte, or the whole array if there is none, and decodes that
	 * prefix as UTF-8. Example: the bytes {0x61, 0x62, 0x00, 0x63} give "ab" and the byte after
	 * the terminator is ignored. The result is null only if the UTF-8 charset is rejected.
	 */
	private static String readString(byte[] data) {
		String s = null;
		int n = 0;
		while (n < data.length && data[n] != 0) {
			n++;
		}
		try {
			s = new String(data, 0, n, "utf-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.logException(e);
		}
		return s;
	}
	//退出房间
	public final void exitRoom() {
		LogUtils.logVerbose(TAG, "退出 exit.");
		// exiting is raised before closeConnect so that a closeSock(0) callback caused by this
		// close skips the drop handling that clears the lists and reports an interruption.
		// Clearing socket afterwards turns all later requests into no-ops.
		exiting = true;
		enterRoomManager = null;
		closeConnect();
		socket = null;
	}

	/**
	 * 发喇叭
	 * 
	 * @param type
	 * @param btBind
	 * @param content
	 */
	public final void sendBroadcast(byte type, byte btBind, String content) {
		LogUtils.logVerbose(TAG, "发喇叭 broadcast type= " + type
				+ ", isBindRoom: " + btBind + ", content: " + content);
		// Empty or null content is sent as zero bytes. getBytes uses the platform default charset,
		// which is UTF-8 on Android.
		if (TextUtils.isEmpty(content)) {
			content = "";
		}
		if (socket != null) {
			byte[] data = content.getBytes();
			socket.broadcast(type, btBind, data);
		}
	}
	//收藏房间
	public final void collectRoom(int roomid) {
		LogUtils.logVerbose(TAG, "收藏房间 nRoomid: " + roomid);
		if (socket != null) {
			socket.Collect(roomid);
		}
	}
	/**
	 * 返回：历史歌曲加精华
	 * 
	 * @param songId
	 * @param type
	 *            1：加精华，其他：取消加精华
	 */
	public final void changeClassic(int songId, byte type) {
		// Applies the server's answer to the local history. Type 1 marks the song as favourite and
		// adds it to favoriteSongs in id order; any other type clears the mark and removes it.
		// Song ids that are not held locally are ignored, and no refresh is made for them.
		LogUtils.logVerbose(TAG, "接口返回：历史歌曲加精华 CallChangeClassic--nID:" + songId
				+ ", bType" + type);
		HistoryInfo s = songsById.get(songId);
		if (s != null) {
			LogUtils.logVerbose(TAG, "本地有这首歌 歌名:" + s.musicName);
			if (type == 1) {
				s.type = 1;
				addSongSorted(favoriteSongs, s);
			} else {
				s.type = 0;
				removeSong(favoriteSongs, s);
			}
			if (micManager != null) {
				micManager.refreshHistory();
			}
		}
	}
	//上麦检测
	public final void checkVoice(int nMusicID, int state) {
		LogUtils.logVerbose(TAG, "上麦人声检测 checkVoice nMusicID: " + nMusicID
				+ ", nState: " + state);
		if (socket != null) {
			socket.CheckVoice(nMusicID,state);
		}
	}
	/**
	 * 包厢剩余上麦次数
	 * 
	 * @param nMicUpTime
	 * @param nLastNum
	 * @param nBoxAddExp
	 * @param nBoxLeftExp
	 */
	@Deprecated
	public final void recvMicUpTime(int nMicUpTime, int nLastNum,
			int nBoxAddExp, int nBoxLeftExp) {
		LogUtils.logVerbose(TAG,
				"包厢剩余上麦次数 CallRecvTMicUpTime nMicUpTime：" + nMicUpTime + ",nlastnum: "
						+ nLastNum + ",nBoxAddExp: " + nBoxAddExp
						+ ",nBoxLeftExp: " + nBoxLeftExp);
		// Forwards the four counters unchanged to the mic-up display.
		if (callback != null) {
			callback.showMicUpMessage(nMicUpTime, nLastNum, nBoxAddExp, nBoxLeftExp);
		}
	}

	/**
	 * 服务器返回：包厢经验
	 * 
	 * @param nType
	 * @param nAddExp
	 * @param nLeftExp
	 * @param nLevel
	 * @param nUpgrade
	 * @param nMicUpTime
	 *            上麦次数
	 * @param nLeftMicUpTime
	 *            剩余上麦次数
	 */
	public final void recvRollBackExp(int nType, int nAddExp, int nLeftExp,
			int nLevel, int nUpgrade, int nMicUpTime, int nLeftMicUpTime) {
		LogUtils.logVerbose(TAG,
				"包厢经验 CallRecvRollBackExp nType：" + nType + ", nAddExp: "
						+ nAddExp + ", nLeftExp: " + nLeftExp + ", nLevel: "
						+ nLevel + ", nUpgrade: " + nUpgrade + ", nMicUpTime: "
						+ nMicUpTime + ", nLeftMicUpTime: " + nLeftMicUpTime);
		if (callback != null) {
			// Type 0 reports experience only. Type 1 reports the mic-up counters, passing the
			// mic-up times first and the experience values second. Other types are ignored.
			switch (nType) {
			case 0:
				callback.showExpMessage(nAddExp, nLeftExp);
				break;
			case 1:
				callback.showMicUpMessage(nMicUpTime, nLeftMicUpTime, nAddExp, nLeftExp);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 服务器返回：要求增加的经验类型
	 * 
	 * @param nType
	 * @param nExp
	 *            当前经验
	 * @param nAddExp
	 *            增加的经验
	 * @param nRankLevel
	 *            当前等级
	 * @param nCash
	 *            当前金币
	 * @param nAddVipPoints
	 * @param nLeftVipPoints
	 * @param nUpgrade
	 *            是否升级
	 */
	public final void useExpInfo(int nType, int nExp, int nAddExp,
			int nRankLevel, int nCash, int nAddVipPoints, int nLeftVipPoints,
			int nUpgrade) {
		LogUtils.logVerbose(TAG, "要求增加的经验类型 CallUseExpInfo--nType: " + nType
				+ ", nExp: " + nExp + ", nAddExp: " + nAddExp
				+ ", nRankLevel: " + nRankLevel + ", nCash: " + nCash
				+ ", nAddCash: " + nAddVipPoints + ", nUpgrade: " + nUpgrade);
		if (callback != null) {
			callback.showTaskResult(nType, nExp, nAddExp, nRankLevel, nCash,
					nAddVipPoints, nLeftVipPoints, nUpgrade);
		}
		// The coin display is updated only when VIP points were added, and it is given nCash, the
		// absolute coin total.
		if (nAddVipPoints > 0 ) {
			// 更新金币值
			cashChange(nCash);
		}
	}
	
	/**
	 * 红包抢到的金币数量
	 * @param nType
	 * @param nPrice
	 * @param num 红包数量
	 * @param fuid 发送者ID.
	 */
	public final void notifyRecvRedEnvelope(int nType , int nPrice, int num, long fuid) {
		LogUtils.logVerbose(TAG, "红包抢到的金币数量 notifyRecvRedEnvelope nType= " + nType
				+ ", nPrice: " + nPrice + ", num: " + num + ", fuid: " + fuid);
		// The grab is echoed back to the server under the current user before any display. The UI
		// is told only when price, count and sender id are all positive.
		if (socket != null) {
			socket.notifyRecvRedEnvelope(currentUserIdx, nType, nPrice, num);
		}
		if (callback != null && nPrice>0 && num>0 && fuid > 0) {
			callback.showRedPacketGrabbed(fuid, nPrice, num);
		}
	}

	
	/**
	 * 房间已经切换到另外的服务器
	 * 
	 * @param btID : 房间ID
	 * @param nServerID : 服务器ID
	 * @param ip
	 * @param port
	 */
	public final void changeServer(int btID, int nServerID,String ip, int port) {
		LogUtils.logVerbose(TAG, "房间已经切换到另外的服务器 CallChangeServer--nRoomID: "
				+ btID + ", nServerID: " + nServerID + ", ip: " + ip
				+ ", port: " + port);
		// A move is applied only with a positive room id, a non-empty ip and a positive port.
		if (enterRoomManager != null && btID > 0 && !TextUtils.isEmpty(ip) && port > 0) {
			enterRoomManager.updateServerAddress(btID, ip, port);
		}
	}
	/**
	 * 我演唱完了的歌曲信息
	 * 
	 * @param nID
	 * @param userIdx : 用户ID
	 * @param nDifferent
	 * @param nMusicID : 歌曲ID
	 * @param szName ：歌曲名字
	 * @param szPath : 歌曲地址
	 * @param szStar : 歌手名字
	 * @param nWorkid : 作品ID
	 */
	public final void getMyMusicInfo(int nID, long userIdx, int nDifferent, int nMusicID,
			String szName, String szPath, String szStar, int nWorkid) {
		LogUtils.logVerbose(TAG, "我演唱完了的歌曲信息 CallGetMyMusicInfo--lUserIDx: "
				+ userIdx + ",szMusicName: " + szName + ",nWorkId: " + nWorkid);
		if (callback != null) {
			Song song = new Song();
			song.id = nMusicID;
			song.name = szName;
			song.starName = szStar;
			// Paths already starting with "http" (which includes https) are kept, and others are
			// joined to the song base. Example: "a/b.mp3" becomes ApiUrls.songBase + "a/b.mp3".
			song.url = szPath.startsWith("http") ? szPath : ApiUrls.songBase + szPath;
			song.difference = nDifferent;
			song.workId = nWorkid;
			callback.showMusicShareMessage(nID, song);
		}
	}
	/**
	 * 更改包厢权限
	 * 
	 * @param nRoomType : 包厢权限
	 * @param szPassWord : 新密码
	 */
	public final void changeBoxPermission(int nRoomType,String szPassWord) {
		LogUtils.logVerbose(TAG,
				"室主更改进入包厢权限 changeBoxPermission: " + nRoomType + ", password: ***");
		if (socket != null) {
			// An empty password is sent as zero bytes. The password is masked in the log line
			// above.
			if (TextUtils.isEmpty(szPassWord)) {
				szPassWord = "";
			}
			socket.ChangeBoxPermission(nRoomType, szPassWord.getBytes());
		}
	}

	/**
	 * 用户登录包厢服务器后，服务器返回的包厢信息
	 * 
	 * @param nID 返回情况，0为成功
	 * @param szErro  错误情况 
	 * @param nCtrlID 控制ID
	 * @param szName :  包厢名字
	 * @param szNotice 公告
	 * @param nAllowMicUp : 是否允许上麦
	 * @param nAllowPaiMai : 是否允许排麦
	 */
	public final void roomResponse(int nID,String szErro, int nCtrlID ,
			String szName, String szNotice,int nAllowMicUp ,int nAllowPaiMai) {
		LogUtils.logVerbose(TAG, "登录房间信息返回 CallRoomResponce = " + nID
				+ ", sErro: " + szErro + ", nAllowMicUp: " + nAllowMicUp
				+ ", AllowPaiMai: " + nAllowPaiMai);
		if (enterRoomManager != null) {
			// 0 means the login succeeded and carries the room settings; any other value is passed
			// on with the server's error text.
			if (nID==0) {
				enterRoomManager.onLoginSuccess(nCtrlID, szName,szNotice,nAllowMicUp,nAllowPaiMai);
			}else {
				enterRoomManager.onLoginFailed(nID,szErro);
			}
		}
	}

	/**
	 * 服务器返回：更改房间信息
	 * 
	 * @param nUserIdx :用户Id
	 * @param szName  ： 房间名
	 * @param szNotice 房间公告
	 */
	public final void notifyRoomInfoChanged(int nUserIdx, String szName,String szNotice) {
		LogUtils.logVerbose(TAG, "更改房间信息 CallChangeRoomInfo--sName: " + szName
				+ ", sContent: " + szNotice + ", nuseridx: " + nUserIdx);
		// getUser gives null for a non-positive or unknown id, so the callback can receive a null
		// changer.
		BoxUserInfo u  = getUser(nUserIdx);
		if (callback != null) {
			callback.showRoomInfoChange(u, szName, szNotice);
		}
	}
	/**
	 * 初始化用户列表信息  ， 返回包厢中用户列表
	 * @param nNum
	 * @param buffer
	 * @param nLen
	 */
	public final void initUserInfo(int nNum, byte[] buffer, int nLen) {
		LogUtils.logVerbose(TAG, "CallInitUserInfo nLen, nNum: " + nLen + ", "
				+ nNum);
		// All nNum records are assumed to be the same size, nLen / nNum. Example: 4 users in 1000
		// bytes gives 250-byte records at offsets 0, 250, 500 and 750. The count drops to 0 when
		// nNum is not positive, when nLen < nNum, or when nLen exceeds the buffer. The lists are
		// cleared first either way, so such a packet leaves the room empty.
		int len = nNum > 0 ? nLen / nNum : 0;
		usersById.clear();
		users.clear();
		managers.clear();
		int count = (len > 0 && nLen <= buffer.length) ? nNum : 0;
		for (int i = 0; i < count; i++) {
			// 创建数组
			byte[] bytes = new byte[len];
			// 复制
			System.arraycopy(buffer, i * len, bytes, 0, len);
			// 解析为用户信息
			BoxUserInfo user = parseUser(bytes);
			LogUtils.logVerbose(TAG, "CallInitUserInfo user--" + user);
			// A userId already present in this batch is skipped, so the first record for an id
			// wins.
			if (!usersById.containsKey(user.userId)) {
				// 添加到map
				usersById.put(user.userId, user);
				// 添加到列表
				insertUser(user);

				// Only users with userType 0 and a lead of at least 50 enter the manager list
				// here.
				if (user.userType == 0 && user.lead >= 50) {// 添加管理员
					insertManager(user);
				}

                // 当前登录用户
				if (weiboId > 0 && weiboId == user.weiboId) {
					// weiboId comes from userLoginRoom. insertUser ran before this assignment, so
					// when currentUserIdx was not yet known, the current user was placed by rank
					// rather than at the head.
					currentUserIdx = user.userId;
					currentUser = user;
				}

			}
		}
		LogUtils.logVerbose(TAG, "初始化用户列表信息 users.size(): " + users.size());
        //刷新列表
		if (userListener != null) {
			userListener.resetUsers();
		}
		//请求音频数据
		if (audioInfo != null && micManager != null && audioInfo.port > 0) {
			micManager.requestData();
		} 
	}

	/**
	 * 踢出房间
	 * 
	 * @param nUserIdx
	 */
	public final void kickRoom(long nUserIdx) {
		LogUtils.logVerbose(TAG, "踢出房间 toUserIdx: " + nUserIdx);
		// The current user is sent as the one who kicks.
		if (socket != null) {
			socket.KickRoom(currentUserIdx, nUserIdx);
		}
	}

	/**
	 * 印章时间结束
	 * 
	 * @param nUserIdx
	 *            :   被盖章人
	 * @param nIndex
	 *            :	 章ID
	 */
	public final void sealOver(long  nUserIdx, int nIndex) {
		LogUtils.logVerbose(TAG, "印章时间结束 CallSealOver--nUseridx: " + nUserIdx + ", nIndex: "
				+ nIndex);
		// Removes the user's seal and asks the list to refresh. Unknown ids are ignored.
		BoxUserInfo u = getUser(nUserIdx);
		if (u != null) {
			u.sealInfo = null;
			if (userListener != null) {
				userListener.refreshIfVisible(0, 0);
			}
		}
	}

	/**
	 * 服务器返回：上麦管理
	 * 
	 * @param lUserIdx
	 *            : 操作用户
	 * @param nAllowMicUp
	 *           : 0：禁止 其他：允许
	 * @param nAllowPaiMai
	 */
	public final void changeMicUpManage(long lUserIdx, int nAllowMicUp,
			int nAllowPaiMai) {
		LogUtils.logVerbose(TAG, "上麦管理 CallChangeBoxManage luseridx：" + lUserIdx
				+ ",nAllowMicUp: " + nAllowMicUp + ",nAllowPaiMai: "
				+ nAllowPaiMai);
		// Any non-zero value allows going on the mic. The operator is looked up directly, so the
		// callback may get null for an unknown id.
		boolean b = (nAllowMicUp == 0) ? false : true;
		if (callback != null) {
			BoxUserInfo u = usersById.get(lUserIdx);
			callback.showBoxManageChange(u, b, nAllowPaiMai);
		}
		if (micManager != null) {
			micManager.onMicPermissionChanged(b, nAllowPaiMai);
		}
	}
	/**
	 * 使用道具
	 * 
	 * @param lToUidx
	 *            ：接收人IDx
	 * @param nInstancesId
	 *            ：当前实例Id
	 * @param nType
	 *            ：类型
	 * @param nPrice
	 */
	public final void sendProp(long lToUidx, int nInstancesId, int nType, int nPrice) {
		LogUtils.logVerbose(TAG, "使用道具 sendLuckyGift lToUseridx= " + lToUidx
				+ ", nIndex: " + nInstancesId + ", nType: " + nType + ", nNum: " + nPrice);
		if (socket != null) {
			// The current user is always sent as the giver.
			socket.sendProp(currentUserIdx, lToUidx, nInstancesId, nType, nPrice);
		}
	}
	/**
	 * 得到当前麦信息
	 * 
	 * @param lUseridx
	 *            :   用户ID
	 * @param nMusicTime
	 *            ：演唱时间
	 * @param ndifferencetime
	 * @param nMusicID
	 *            : 歌曲ID
	 * @param szMusicName
	 *            ：歌曲名称
	 * @param szStarName
	 *            ： 歌手名称
	 */
	public final void currentPhone(long lUseridx, int nMusicTime,
			int ndifferencetime, int nMusicID, String szMusicName, String szStarName) {
		LogUtils.logVerbose(TAG, "得到当前麦信息 CallCurrentPhone luseridx--" + lUseridx
				+ ",nMusicTime: " + nMusicTime + ",ndifferencetime: "
				+ ndifferencetime + ",nMusicID: " + nMusicID + ",szMusicName: "
				+ szMusicName);
		// micUserIdx is updated even when the user or MicManager is missing, so later checks in
		// downMic and packLossRatio use the new singer.
		micUserIdx = lUseridx;
		BoxUserInfo user = usersById.get(lUseridx);
		BoxPhoneInfo mic = micsById.get(lUseridx);
		if (micManager != null && user != null) {
			LogUtils.logVerbose(TAG, "micManager != null && user != null");
			// The singer's mic entry is made to be the head of mics. A missing entry is created at
			// position 0 with download status 1. An entry elsewhere is moved to the front with the
			// new singing time, and an entry already at 0 keeps its stored totalTime.
			if (mic==null) {
				addMic(nMusicID, szMusicName, 1, szStarName, nMusicTime, user, 0);
				mic = micsById.get(lUseridx);
			}else if (mics.indexOf(mic) != 0) {
				mics.remove(mic);
				mic.totalTime = nMusicTime;
				mics.add(0, mic);
			}
			micManager.updateData();
			micManager.onCurrentMicInfo(user, mic, ndifferencetime);
		}
		if (callback != null) {
			callback.showCurrentMic(user, ndifferencetime, szMusicName);
		}
	}
	
	/**
	 *  收到红包
	 * @param nUserIdx
	 * @param nType
	 * @param nPrice
	 * @param szGuid
	 */
	public final void notifyCreateRedEnvelope(long  nUserIdx, int nType, int nPrice, String szGuid) {
		LogUtils.logVerbose(TAG, "收到红包 CallCreateRedEnvelopeRes--luseridx: " + nUserIdx + ", nType: " + nType + ", nPrice: "
				+ nPrice + ", guid: " + szGuid);
		LogUtils.logVerbose(TAG, "收到红包userId比较--: " + currentUserIdx);
		// Only positive sender ids are reported. The fifth argument is true when there is no
		// current user or the current user's userType is non-zero, and the last argument is true
		// when the sender is the current user.
		if (nUserIdx > 0) {
			BoxUserInfo user = getUser(nUserIdx);
			callback.receiveRedPacket(user, nType, nPrice,szGuid, currentUser==null || (currentUser.userType != 0), nUserIdx == currentUserIdx);
		}
	}

	/**
	 * 更改包厢权限
	 * 
	 * @param lIndex : 用户ID
	 * @param nRoomType : 包厢权限
	 * @param szPassWord : 新密码
	 */
	public final void changeUserBoxPermission(long lIndex, int nRoomType,
			String szPassWord) {
		LogUtils.logVerbose(TAG, "更改包厢进入权限 CallChangeBoxPermission--luseridx: "
				+ lIndex + ", nRoomType: " + nRoomType + ", password: ***");
		if (callback != null) {
			// The permission change is shown with the changer looked up through getUser, which may
			// be null.
			BoxUserInfo user = getUser(lIndex);
			callback.showRoomTypeChange(user, nRoomType);
		}
	}
	/**
	 * 排麦
	 * 
	 * @param ID : 被排麦人ID
	 * @param nMusicID : 歌曲ID
	 * @param szMusicName ：歌曲名字
	 * @param nDownloadStuates ：下载状态
	 * @param nWorkID
	 */
	public final void paiMai(long ID, int nMusicID, String szMusicName,
			int nDownloadStuates, String nWorkID) {
		if (socket != null) {
			LogUtils.logVerbose(TAG, "paimai musicID--" + nMusicID
					+ ", musicName: " + szMusicName + ", downloadStutes: "
					+ nDownloadStuates);
			// The music name is cut to 10 characters plus "..." and the work id to 5 plus "...".
			// Example: a 12-character title is sent as its first 10 characters followed by "...".
			// A null work id is passed on unchanged.
			if (szMusicName != null && szMusicName.length() > 10) {
				szMusicName = szMusicName.substring(0, 10) + "...";
			}
			if (nWorkID != null && nWorkID.length() > 5) {
				nWorkID = nWorkID.substring(0, 5) + "...";
			}
			if (TextUtils.isEmpty(szMusicName)) {
				szMusicName = "";
			}
			byte data = (byte) nDownloadStuates;
			// The current user is the operator, ID is the user being queued, and 1 is sent as the
			// third argument, where myPaimai sends -1.
			socket.PaiMai(currentUserIdx, ID, 1, nMusicID, szMusicName, data,
					nWorkID);
		}
	}

	/**
	 * 踢出包厢成功
	 * 
	 * @param lfromidx :用户ID
	 * @param ltoidx :被踢人ID
	 */
	public final void kickedOut(long lfromidx, long ltoidx) {
		LogUtils.logVerbose(TAG, "踢出房间成功 CallKickedOut--lfromidx: " + lfromidx
				+ ",ltoidx: " + ltoidx);
		// When the current user is the one kicked, only EnterRoomManager hears of it. When no
		// EnterRoomManager is set, even a self-kick takes the general path of a message followed
		// by removal.
		if (ltoidx == currentUserIdx && enterRoomManager != null) {
			enterRoomManager.notifyKicked(true);
		} else {
			BoxUserInfo fu = getUser(lfromidx);
			BoxUserInfo toUser = getUser(ltoidx);
			if (callback != null) {
				callback.showKicked(fu, toUser);
			}
			// The kicked user's mic and preside state are dropped with the user, and no leave
			// message is shown.
			userLeave(false, false, ltoidx);
		}
	}

	/**
	 * 加管理
	 * 
	 * @param lFromUidx
	 *            :操作人ID
	 * @param lToUidx
	 *            ： 被操作人ID
	 * @param nType
	 *            : 1：加 其他：取消
	 */
	public final void addToAdmin(long  lFromUidx, long  lToUidx, byte nType) {
		LogUtils.logVerbose(TAG, "加管理 CallAddtoAdmin--lFromUseridx: " + lFromUidx
				+ ",lToUseridx: " + lToUidx + ", btype: " + nType);
		// Type 1 grants admin with lead 50, and anything else revokes it with lead 0. The user's
		// index is taken before the manager list changes, and managerIndex may be -1 when the user
		// was already listed or was not a manager.
		boolean b = (nType == 1);
		BoxUserInfo fu = usersById.get(lFromUidx);
		BoxUserInfo toUser = usersById.get(lToUidx);
		if (callback != null) {
			callback.showAdminChange(b, false, fu, toUser);
		}
		synchronized (lock) {
			int index = users.indexOf(toUser);
			if (toUser != null) {
				int managerIndex;
				if (b) {
					toUser.lead = 50;
					managerIndex = insertManager(toUser);
				} else {
					toUser.lead = 0;
					managerIndex = managers.indexOf(toUser);
					managers.remove(toUser);
				}

				// currentUser is set to the same object again so that holders of currentUser see
				// the new lead.
				if (lToUidx == currentUserIdx) {
					currentUser = toUser;
				}

				if (userListener != null) {
					userListener.refreshIfVisible(index, managerIndex);
				}
			}
		}

		// A queued mic entry keeps its own copy of lead, so it is updated to match.
		BoxPhoneInfo mic = micsById.get(lToUidx);
		if (mic != null) {
			if (b) {
				mic.lead = 50;
			} else {
				mic.lead = 0;
			}
		}
	}
	/**
	 * 聊天
	 * 
	 * @param lFromUserIdx
	 *            : 说话的人
	 * @param lToUserIdx
	 *            ：被说话的人
	 * @param btMsgType
	 *            ：消息类型
	 * @param szContent
	 *            ：内容
	 */
	public final void talk(long lFromUserIdx, long lToUserIdx, byte btMsgType, String szContent) {
		LogUtils.logVerbose(TAG, "聊天 CallTalk lFromuseridx--" + lFromUserIdx
				+ ", lToUseridx:" + lToUserIdx + ",szContent:"+ szContent);
		// 用户没有被屏蔽
		if (!mutedUserIdxs.contains(lFromUserIdx)&&!mutedUserIdxs.contains(lToUserIdx)) {
			if (callback != null) {
				BoxUserInfo fu = usersById.get(lFromUserIdx);
				BoxUserInfo toUser = null;
				//是否为公屏
				boolean isPublic = false;
				// A recipient id of 0 or below means the public screen; a positive id is looked up
				// and may resolve to null.
				if (lToUserIdx > 0) {
					toUser = usersById.get(lToUserIdx);
					isPublic = false;
				} else {
					isPublic = true;
				}
				boolean isNormal = (btMsgType == 0);
				callback.showNormalChat(fu, isPublic, toUser, isNormal, szContent);
			}
		}
	}
	/**
	 * 送礼物
	 * @param lFromUidx
	 * @param lToUidx
	 * @param nPropID
	 * @param btNum
	 */
	public final void sendGift(long lFromUidx, long lToUidx, int nPropID, int btNum) {
		LogUtils.logVerbose(TAG, "送礼物 sendGift fromidx= " + lFromUidx + ", toidx: "
				+ lToUidx + ", giftid:" + nPropID + ", num:" + btNum);
		if (socket != null) {
			// The count is narrowed to short for the wire format.
			socket.SendGift(lFromUidx, lToUidx, nPropID, (short) btNum);
		}
	}
   /**
    * 收到印章
    * @param lFromUserIdx
    * @param lToUserIdx
    * @param nIndex
    * @param szSealName
    * @param szImageUrl
    * @param szBigImageUrl
    * @param nDuration
    * @param nLeftNum
    */
	public final void sendSealRes(long lFromUserIdx, long lToUserIdx, int nIndex, String szSealName,
			String szImageUrl, String szBigImageUrl, int nDuration, int nLeftNum) {
		LogUtils.logVerbose(TAG, "收到印章 CallSendSealRes--lFromUserIDx: " + lFromUserIdx
				+ ", lToUserIDx: " + lToUserIdx + ", nIndex: " + nIndex
				+ ", picUrl: " + szImageUrl + ", bigPicUrl: " + szBigImageUrl
				+ ", sealName: " + szSealName + ", nDuration: " + nDuration
				+ ", nLeftNum: " + nLeftNum);
		//使用者
		if (currentUserIdx == lFromUserIdx) {
			// When the current user stamped someone, PropsManager receives the stamp index and the
			// remaining count for that prop.
			PropsManager.getInstance().postResult(nIndex, nLeftNum);
		}
		BoxUserInfo fu = getUser(lFromUserIdx);
		BoxUserInfo tu = getUser(lToUserIdx);
		// The stamp is applied and displayed only when both users are present in the room.
		if (fu != null && tu != null) {
			if (callback != null) {
				callback.showStampUse(fu, tu, szSealName);
			}
			tu.sealInfo = new AvatarInfo(lToUserIdx, nIndex, nDuration, szSealName,
					szImageUrl, szBigImageUrl);
			if (userListener != null) {
				userListener.postUserUpdate(tu.sealInfo);
			}
		}
	}

	/**
	 * 收到礼物
	 * @param lFromUidx
	 * @param lToUidx
	 * @param nPropID
	 * @param nSendNum
	 * @param nRecivedNum
	 */
	public final void recvGift(long lFromUidx, long lToUidx, int nPropID, short nSendNum, int nRecivedNum) {
		LogUtils.logVerbose(TAG, "收礼物 CallRecvGift--" + lFromUidx + ", lToUseridx:" + lToUidx + ",nGiftIndex:"
				+ nPropID + ",nSendNum:" + nSendNum+ ",nRecvAllNum:" + nRecivedNum);
		if (callback != null) {
			BoxUserInfo from = usersById.get(lFromUidx);
			BoxUserInfo to = usersById.get(lToUidx);
			callback.showNormalGift(from, to, nPropID, nSendNum, nRecivedNum);
		}
	}
	/**
	 * 将用户加入黑名单
	 * @param lFromIndex 操作人
	 * @param lToIndex  被操作者
	 * @param userIMEI  
	 */
	public final void joinBlacklist(long lFromIndex, long lToIndex, long userIMEI) {
		LogUtils.logVerbose(TAG, "将用户加入黑名单CallJoinBlacklist--luseridx: " +lToIndex + ", userIMEI: "
				+ userIMEI);
		if (socket != null) {
			// The blacklist request is followed at once by a kick of the same user from the
			// current user.
			socket.CallJoinBlacklist(lFromIndex,lToIndex, userIMEI);
			// 踢出房间
			socket.KickRoom(currentUserIdx, lToIndex);
		}
		// Only a self-blacklist is handled locally. With an EnterRoomManager the exit goes there;
		// otherwise a kick message is shown and the user is removed locally.
		if (lToIndex == currentUserIdx) {
			if (enterRoomManager != null) {
				enterRoomManager.notifyKicked(true);
			} else {
				BoxUserInfo fu = getUser(lFromIndex);
				BoxUserInfo toUser = getUser(lToIndex);
				if (callback != null) {
					callback.showKicked(fu, toUser);
				}
				userLeave(false, false, lToIndex);
			}
		}
	}
	
	/**
	 * 收到幸运礼物消息
	 * @param lUseridx
	 * @param lLuckUserIdx
	 * @param szLuckUserName
	 * @param nPrice
	 * @param nLuckMutil
	 * @param szLuckyCount
	 * @param szLuckName
	 */
	public final void sendLuckGiftRes(long lUseridx, long lLuckUserIdx,
			String szLuckUserName, int nPrice, int nLuckMutil,
			String szLuckyCount, String szLuckName) {
		LogUtils.logVerbose(TAG, "收到幸运礼物消息 CallSendLuckGiftRes--sToName: "
				+ szLuckUserName + ", sMulti: " + szLuckyCount + ", sName: "
				+ szLuckName);
		if (currentUserIdx == lUseridx) {
			// The sender's lucky gift went through: the pending prop action finishes, as on errors.
			PropsManager.getInstance().postShort((short) 0);
		}
		// The gift message is shown only when both sender and winner are in the room.
		BoxUserInfo fuser = getUser(lUseridx);
		BoxUserInfo tuser = getUser(lLuckUserIdx);
		if (fuser != null && tuser != null) {
			if (callback != null) {
				callback.showGiftSent(fuser, tuser,szLuckyCount,szLuckName);
			}
			
		}
	}
	/**
	 * 排麦成功
	 * 
	 * @param lFromUidx   用户Id
	 * @param lToUidx     被排麦人ID
	 * @param nPos          麦位
	 * @param nMusicID      歌曲ID	
	 * @param szMusicName   歌曲名
	 * @param cMusicStatus  歌曲状态
	 * @param szStarName	歌手名
	 */
	public final void paiMaiInfo(long lFromUidx, long lToUidx, short nPos,
			int nMusicID, String szMusicName, byte cMusicStatus, String szStarName) {
		LogUtils.logVerbose(TAG, "排麦成功 CallPaiMaiInfo lFromUseridx--"
				+ lFromUidx + ",lToUseridx: " + lToUidx + ",nPos: " + nPos
				+ ",nMusicID: " + nMusicID + ",szMusicName: " + szMusicName
				+ ",cMusicstutes: " + cMusicStatus + ",szStarName: "
				+ szStarName);
		int type = 0;
		BoxUserInfo user = usersById.get(lToUidx);
		//排麦位置
		if (micUserIdx==0) {
			--nPos;
		}
		BoxPhoneInfo mic = null;
		// type codes the change: 1 for a new entry, 2 for a move toward the front, 3 for the same
		// place with download status 0, and 4 for the same place after a failed connection, whose
		// flag is then cleared. A move toward the back keeps 0.
		if (micsById.containsKey(lToUidx)) {
			mic = micsById.get(lToUidx);
			int index = mics.indexOf(mic);
			if (index != nPos) {
				if (nPos < index) {
					type = 2;
				}
				mics.remove(mic);
				// After removal the list is one shorter, so a position at or past its size appends
				// instead of inserting.
				if (nPos<mics.size()) {
					mics.add(nPos, mic);
				}else {
					mics.add(mic);
				}
			}else {
				if (mic.connectFailed) {
					type = 4;
					mic.connectFailed = false;
				}else {
					if (mic.downStatus==0) {
						type = 3;
					}
				}
				// The reported music status is stored only when the entry kept its place.
				mic.downStatus = cMusicStatus;
			}
		}else {
			// If the user is unknown, addMic adds nothing and mic stays null, and that null
			// reaches showPaimai.
			addMic(nMusicID, szMusicName, cMusicStatus, szStarName, 0, user, nPos);
			mic = micsById.get(lToUidx);
			type = 1;
		}
		LogUtils.logVerbose(TAG, "排麦成功 type: " + type + ",micManager:"
				+ micManager);
		if (micManager != null) {
			micManager.updateData();
			// Message 2062 is sent only when the queued user is the current user.
			if (lToUidx==currentUserIdx) {
				LogUtils.logDebug("MicManager", "MyMicInList");
				micManager.handler.sendEmptyMessage(2062);
			}
		}
		// Only new entries and moves toward the front are announced, with the move flag set for
		// type 2. A non-positive operator id means no operator is shown.
		if ((type == 1 || type == 2) && callback != null) {
			BoxUserInfo fu = null;
			if (lFromUidx > 0) {
				fu = usersById.get(lFromUidx);
			}
			callback.showPaimai(type == 2, mic, fu, user);
		}
	}
	/**
	 * 收到喇叭
	 * @param lFromUidx
	 * @param szNick
	 * @param nReceiveRoomID
	 * @param btType
	 * @param szMsg
	 * @param wealthllevel
	 */
	public final void broadCast(long lFromUidx, String szNick,int nReceiveRoomID, byte btType, String szMsg,String wealthllevel) {
		LogUtils.logVerbose(TAG, "收到喇叭 CallBroadCast--sNickName: " + szNick + ", cType: "
				+ btType + ", sContent: " + szMsg);
		if (callback != null) {
			callback.receiveBroadcast(lFromUidx, szNick, nReceiveRoomID,btType, szMsg, wealthllevel);
		}
	}
	/**
	 * 我要排麦
	 * 
	 * @param nMusicID
	 * @param szMusicName
	 * @param nDownloadStutes
	 * @param szStarName
	 */
	public final void myPaimai(long nMusicID, String szMusicName,
			int nDownloadStutes, String szStarName) {
		if (socket != null) {
			LogUtils.logVerbose(TAG, "myPaimai musicID--" + nMusicID + ", musicName: "
					+ szMusicName + ", downloadStutes: " + nDownloadStutes);
			// The title is cut to 10 characters and the singer to 5, each followed by "...".
			if (szMusicName != null && szMusicName.length() > 10) {
				szMusicName = szMusicName.substring(0, 10) + "...";
			}
			if (szStarName != null && szStarName.length() > 5) {
				szStarName = szStarName.substring(0, 5) + "...";
			}
			if (TextUtils.isEmpty(szMusicName)) {
				szMusicName = "";
			}
			byte data = (byte) nDownloadStutes;
			int iMusid = (int) nMusicID;
			// -1 fills the operator and type slots, and the current user is the one queued; the
			// long music id is narrowed to int.
			socket.PaiMai(-1, currentUserIdx, -1, iMusid, szMusicName, data, szStarName);
		}
	}

	/**
	 * 用户登录切换
	 * 
	 * @param userIdx
	 *            用户ID
	 * @param data
	 *            用户信息
	 */
	public final void changeUserLogin(long userIdx, byte[] data) {
		LogUtils.logVerbose(TAG, "接口返回：用户登录切换 CallChangeUserLogin = " + userIdx);
		// The old entry is swapped for the newly parsed one under lock, so list readers holding
		// the lock never see both or neither. minUserIndex and minManagerIndex track the lowest
		// list position that changed, so the list is redrawn from there. Example: old user at 4
		// and new user at 2 give 2. With no old entry the minimum stays at -1.
		synchronized (lock) {
			int minUserIndex = -1;
			int minManagerIndex = -1;
			// 查找出当前用户
			BoxUserInfo oldUser = usersById.get(userIdx);
			if (oldUser != null) {
				usersById.remove(userIdx);
				int index = users.indexOf(oldUser);
				if (index >= 0) {
					users.remove(oldUser);
				}
				minUserIndex = index;

				if (oldUser.lead >= 50) {
					index = managers.indexOf(oldUser);
					if (index >= 0) {
						managers.remove(oldUser);
					}
					minManagerIndex = index;
				}
			}
			// 新用户
			BoxUserInfo newUser = parseUser(data);
			// 添加到map
			usersById.put(newUser.userId, newUser);
			// 插入到列表
			int userIndex = insertUser(newUser);
			int managerIndex = -1;
			// The new entry joins managers on lead of 50 or more, whatever its userType.
			if (newUser.lead >= 50) {
				// 添加到管理员列表
				managerIndex = insertManager(newUser);
			}
			// 索引位置最小值
			if (userIndex >= 0) {
				minUserIndex = (userIndex < minUserIndex) ? userIndex : minUserIndex;
			} 
			if (managerIndex >= 0) {
				minManagerIndex = (managerIndex < minManagerIndex) ? managerIndex : minManagerIndex;
			} 
			LogUtils.logInfo(TAG, "用户登录切换 newUser.weiboIdx: " + newUser.weiboId);
			LogUtils.logInfo(TAG, "用户登录切换 weiboId: " + weiboId);
			// 用户微博id相同
			if (newUser.weiboId == weiboId) {
				currentUserIdx = newUser.userId;
				currentUser = newUser;
			}
			// 根据索引位置刷新
			LogUtils.logVerbose(TAG, "用户登录切换 users.size():  " + users.size());
			if (userListener != null) {
				userListener.dispatchRefresh(minUserIndex, minManagerIndex);
			}
			if (micManager != null) {
				micManager.refreshHistory();
			}
		}
	}

	/**
	 * 用户登录包房
	 * 
	 * @param info
	 * @param uidx
	 * @param password
	 * @param szCitys
	 *            城市
	 * @param iLoginType
	 */
	public final void userLoginRoom(BoxInfo info,long uidx, String password, String szCitys,int iLoginType) {
		LogUtils.logVerbose(TAG, "用户登录房间 userLoginRoom.");
		// weiboId is stored even when the socket is gone. initUserInfo, initHideUserInfo and
		// changeUserLogin use it to find the current user.
		weiboId = uidx;
		if (socket != null) {
			int serverID = info.roomId;
			// BoxInfo.summary is sent in the IMEI slot, and an empty value is sent as "". The
			// trailing bytes 0, iLoginType and 0 go to WorkSock as given.
			String szIMEI = TextUtils.isEmpty(info.summary)?"":info.summary;
			szCitys =TextUtils.isEmpty(szCitys)?"":szCitys;
			socket.UserLoginRoom(serverID,uidx, password, szIMEI, szCitys, (byte) 0,
					(byte) iLoginType, (byte) 0);
		}
	}
	
	
	/**
	 * 游客登陆
	 * 
	 * @param info
	 * @param szDeivice
	 */
	public final void guestLoginRoom(BoxInfo info,String szDeivice) {
		LogUtils.logVerbose(TAG, "游客登陆 guestLoginRoom.");
		if (socket != null) {
			int serverID = info.roomId;
			// Guests send the room id, summary and device string, and no user id.
			String szIMEI = TextUtils.isEmpty(info.summary)?"":info.summary;
			szDeivice =TextUtils.isEmpty(szDeivice)?"":szDeivice;
			socket.GuestLoginRoom(serverID, szIMEI, szDeivice, (byte) 0);
		}
	}


	/**
	 * 连接服务器
	 * 
	 * @param ip
	 * @param port
	 */
	public final void connectServer(String ip, int port) {
		LogUtils.logVerbose(TAG, "连接服务器 connectServer.");
		if (socket != null) {
			// The trailing 0 is passed to WorkSock unchanged.
			socket.CreateSock(ip, port, 0);
		}
	}

	/**
	 * 修改包厢信息
	 * 
	 * @param sName
	 * @param sContent
	 */
	public final void changeRoomInfo(String sName,String sContent) {
		LogUtils.logVerbose(TAG, "修改房间信息 changeRoomInfo sName:"+sName+", sContent:"+sContent);
		if (socket != null) {
			// Both texts are encoded with the platform default charset.
			byte[] name = sName.getBytes();
			byte[] content = sContent.getBytes();
			socket.ChangeRoomInfo(name, content);
		}
	}

	public final void setEnterRoomManager(EnterRoomManager enterRoomManager) {
		// Managers should be attached before the connection is made; handlers do not queue events
		// for a manager that has not been set.
		this.enterRoomManager = enterRoomManager;
	}
	
	public final void setMicManager(MicManager micManager) {
		this.micManager = micManager;
	}

	public final void setUserListener(UserListManager userListener) {
		this.userListener = userListener;
	}

	public final void setCallback(ChatManager callback) {
		this.callback = callback;
	}
	// 处理服务器返回的错误信息
	public final void handleError(short error) {
		// Converts a server error code into a toast, a manager notification or just a log line.
		// Codes not listed fall to the default branch and are ignored. Several codes, such as 4,
		// 20, 21 and 29, are only logged.
		switch (error) {
		case 1:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 币不足.");
			// 币不足
			if (callback != null) {
				callback.showToast("金币不足");
			}
			break;
		case 2:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 权限不够");
			// 权限不够
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 3:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 聊天对象已经离开房间");
			// 聊天对象已经离开房间
			long iuserIdx = 0;
			if (iuserIdx > 0) {
				userLeave(false, false, iuserIdx);
			}
			if (callback != null) {
				callback.showToast("用户不在包厢");
			}
			break;
		case 4:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 无效用户密码");
			// 无效用户密码
			break;
		case 5:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 用户是游客");
			// 用户是游客
			if (callback != null) {
				callback.showToast("由于对方是游客，您的操作并未成功，敬请见谅！");
			}
			break;
		case 7:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 黑名单用户");
			// 黑名单用户
			if (enterRoomManager != null) {
				// Raising exiting means the socket close that follows is not treated as an
				// unexpected drop, so the room state is kept and no reconnect notice is sent.
				exiting = true;
				enterRoomManager.onBlacklisted();
			}
			break;
		case 8:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 用户被踢出房间后不准再进房间");
			// 用户被踢出房间后不准再进房间
			if (enterRoomManager != null) {
				exiting = true;
				enterRoomManager.notifyKicked(false);
			}
			break;
		case 9:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 用户被禁言不能发起聊天");
			// 用户被禁言不能发起聊天
			if (callback != null) {
				callback.showSystemText("禁言中，休息下等会再说吧");
				callback.showToast("禁言中，休息下等会再说吧");
			}
			break;
		case 10:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 其他房间管理员");
			// 其他房间管理员
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 11:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 其他房间副室主");
			// 其他房间副室主
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;

		case 12:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 用户不是管理员");
			// 用户不是管理员
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 13:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 用户是管理");
			// 用户是管理
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 14:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 用户不是室主");
			// 用户不是室主
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 15:
			LogUtils.logError(TAG, "接口返回：错误信息 ---不是室主级别及以上不能加/删管理员");
			// 不是室主级别及以上不能加/删管理员
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 16:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 已经关注");
			// 已经关注
			if (userListener != null) {
				// The code for an already-followed user reports a false result to the list and
				// shows the same text as a success.
				userListener.onAttentionResult(false);
			}
			if (callback != null) {
				callback.showToast("关注成功");
			}
			break;
		case 17:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 房间被关闭");
			// 房间被关闭
			if (callback != null) {
				callback.showToast("房间被关闭啦！");
			}
			break;
		case 18:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 无效房间");
			// 无效房间
			if (callback != null) {
				callback.showToast("无效房间！");
			}
			break;
		case 19:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 无效房间密码");
			// 无效房间密码

			if (callback != null) {
				callback.showToast("无效房间密码！");
				callback.showSystemText("无效房间密码！");
			}
			break;
		case 20:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 长度超过");
			// 长度超过
			break;
		case 21:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 操作数据库失败");
			// 操作数据库失败
			break;
		case 22:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 礼物不存在or用户不在包厢");
			// 礼物不存在or用户不在包厢
			if (callback != null) {
				callback.showToast("礼物不存在");
			}
			break;
		case 23:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 排满了麦");
			// 排满了麦
			if (callback != null) {
				callback.showToast("麦序已满，请稍后再试");
			}
			break;
		case 24:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 在演播麦上");
			// 在演播麦上
			if (callback != null) {
				callback.showToast("TA 已经在演播麦上了哟！");
			}
			break;
		case 25:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 已经有人在主持麦上");
			// 已经有人在主持麦上
			if (callback != null) {
				callback.showToast("已有人在主持麦");
			}
			break;
		case 26:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 历史信息加精华失败");
			// 历史信息加精华失败
			if (callback != null) {
				callback.showToast("加精失败");
			}
			break;
		case 27:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 移除历史信息精华失败");
			// 移除历史信息精华失败
			if (callback != null) {
				callback.showToast("取消加精失败，请稍后重试");
			}
			break;
		case 28:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 删除历史信息失败");
			// 删除历史信息失败
			if (callback != null) {
				callback.showToast("删除失败，请稍后重试");
			}
			break;
		case 29:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 更新历史信息音乐URL地址失败");
			// 更新历史信息音乐URL地址失败
			break;
		case 30:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 禁言失败");
			// 禁言失败
			if (callback != null) {
				callback.showToast("禁言失败！");
			}
			break;
		case 31:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 解除禁言失败");
			// 解除禁言失败
			if (callback != null) {
				callback.showToast("解除禁言失败！");
			}
			break;
		case 32:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 加管理失败");
			// 加管理失败
			if (callback != null) {
				callback.showToast("设置管理权限失败");
			}
			break;
		case 33:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 删除管理失败");
			// 删除管理失败
			if (callback != null) {
				callback.showToast("收回管理权限失败");
			}
			break;
		case 34:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 加副室主失败");
			// 加副室主失败
			if (callback != null) {
				callback.showToast("设置副室主权限失败");
			}
			break;
		case 35:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 删除副室主失败");
			// 删除副室主失败
			if (callback != null) {
				callback.showToast("收回副室主权限失败");
			}
			break;
		case 36:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 其他错误原因");
			// 其他错误原因
			break;
		case 37:
		case 72:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 相同用户进入房间踢出");
			// 相同用户进入房间踢出
			if (enterRoomManager != null) {
				// Codes 37 and 72 both mean the account logged in elsewhere, and they end the
				// session in the same way as a blacklist or kick.
				exiting = true;
				enterRoomManager.onLoginElsewhere();
			}
			break;
		case 38:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 已经是副室主");
			// 已经是副室主
			if (callback != null) {
				callback.showToast("设置副室主权限成功");
			}
			break;
		case 39:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 拉人上主持麦超时");
			// 拉人上主持麦超时
			if (callback != null) {
				callback.showToast("请求超时");
			}
			break;
		case 40:
		case 85:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 被踢一方在踢人动作生效前已离开房间");
			// 被踢一方在踢人动作生效前已离开房间
			long idx = 0;
			if (idx > 0) {
				userLeave(false, false, idx);
			}
			if (callback != null) {
				callback.showToast("用户不在包厢");
			}
			break;
		case 41:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 指踢人的用户自己不是管理员");
			// 指踢人的用户自己不是管理员
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 42:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 踢人者比被踢者权限更高");
			// 踢人者比被踢者权限更高
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 43:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 被关注用户已经离开房间");
			// 被关注用户已经离开房间
			idx = 0;
			if (idx > 0) {
				userLeave(false, false, idx);
			}
			if (callback != null) {
				callback.showToast("用户不在包厢");
			}
			break;
		case 44:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 对方已经离开房间");
			// 对方已经离开房间
			idx = 0;
			if (idx > 0) {
				userLeave(false, false, idx);
			}
			if (callback != null) {
				callback.showToast("用户不在包厢");
			}
			break;
		case 45:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 加/删管理员, 其他错误");
			// 加/删管理员, 其他错误
			if (callback != null) {
				callback.showToast("操作失败");
			}
			break;
		case 46:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 对方已经离开房间");
			// 对方已经离开房间
			idx = 0;
			if (idx > 0) {
				userLeave(false, false, idx);
			}
			if (callback != null) {
				callback.showToast("用户不在包厢");
			}
			break;
		case 47:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 加/删副室主, 其他错误");
			// 加/删副室主, 其他错误
			if (callback != null) {
				callback.showToast("操作失败");
			}
			break;
		case 48:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 游客不能收藏房间");
			// 游客不能收藏房间
			if (enterRoomManager != null) {
				// Guests trying to collect the room are sent to the login prompt instead of seeing
				// a toast.
				enterRoomManager.requestLoginPrompt();
			}
			break;
		case 49:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 不能给游客送礼物");
			// 不能给游客送礼物
			break;
		case 50:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 送礼失败，其他错误");
			// 送礼失败，其他错误
			if (callback != null) {
				callback.showToast("送礼失败，请重试");
			}
			break;

		case 51:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 禁言, 对方已经离开房间");
			// 禁言, 对方已经离开房间
			idx = 0;
			if (idx > 0) {
				userLeave(false, false, idx);
			}
			if (callback != null) {
				callback.showToast("用户不在包厢");
			}
			break;
		case 52:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 只有管理员及以上级别才可以禁言");
			// 只有管理员及以上级别才可以禁言
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;

		case 53:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 不能禁言比自己级别高的用户");
			// 不能禁言比自己级别高的用户
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;

		case 54:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 发喇叭时币不足.");
			// 币不足
			break;
		case 55:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 喇叭类型不存在.");
			// 喇叭类型不存在
			if (callback != null) {
				callback.showToast("无效喇叭类型");
			}
			break;

		case 56:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 喇叭，其他原因");
			// 喇叭，其他原因
			if (callback != null) {
				callback.showToast("操作失败");
			}
			break;

		case 57:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 下对方的麦权限不足");
			// 下对方的麦权限不足
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 58:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 比对方权限小，不能抱对方上主持麦");
			// 比对方权限小，不能抱对方上主持麦
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 59:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 不是管理员及以上级别不能抱人上麦");
			// 不是管理员及以上级别不能抱人上麦
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 60:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 只有管理员及以上级别才可以自己上主持麦");
			// 只有管理员及以上级别才可以自己上主持麦
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 61:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 已经在演播麦上");
			// 已经在演播麦上
			break;
		case 62:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 已经有人在主持麦上");
			// 已经有人在主持麦上
			if (callback != null) {
				callback.showToast("已有人在主持麦");
			}
			break;
		case 63:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 报下主持麦权限不够");
			// 报下主持麦权限不够
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;

		case 64:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 报下主持麦，用户不是管理员");
			// 报下主持麦，用户不是管理员
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
		case 65:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 报下主持麦，其他错误");
			// 报下主持麦，其他错误
			if (callback != null) {
				callback.showToast("操作失败");
			}
			break;
		case 66:
			LogUtils.logError(TAG, "接口返回：错误信息 ---  副室主数量已达到最大值");
			// 副室主数量已达到最大值

			if (callback != null) {
				callback.showToast("副室主数量已达到最大值");
			}
			break;
		case 67:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 管理员数量已达到最大值");
			// 管理员数量已达到最大值

			if (callback != null) {
				callback.showToast("管理员数量已达到最大值");
			}

			break;
		case 68:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 已经是管理员");
			// 已经是管理员
			if (callback != null) {
				callback.showToast("已经是管理员");
			}
			break;

		case 69:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 房间信息更改，用户不是室主");
			// 房间信息更改，用户不是室主
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;
			

		case 70:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 房间信息更改，更新进房间权限失败");
			// 房间信息更改，更新进房间权限失败
			if (callback != null) {
				callback.showToast("更新进房间权限失败");
			}
			break;
		case 71:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 您的包厢公告太长，请精简");
			// 您的包厢公告太长，请精简
			if (callback != null) {
				callback.showToast("您的包厢公告太长，请精简");
			}
			break;
		case 73:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 房间名超过30个字符");
			// 房间名超过30个字符
			if (callback != null) {
				callback.showToast("您的包厢名太长，请精简");
			}
			break;
		case 74:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 排麦时如果暂停排麦，返回错误包");
			// 排麦时如果暂停排麦，返回错误包
			if (callback != null) {
				callback.showToast("包厢已经暂停排麦啦");
			}
			break;

		case 75:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 暂停排麦设置，非管理员，权限不够");
			// 暂停排麦设置，非管理员，权限不够
			if (callback != null) {
				callback.showToast("您的权限不够");
			}
			break;

		case 76:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 用户加管理等级不够");
			// 用户加管理等级不够
			if (callback != null) {
				callback.showToast("用户的等级不够，不能加为管理");
			}

			break;
		case 77:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 用户加副室主等级不够");
			// 用户加副室主等级不够

			if (callback != null) {
				callback.showToast("用户的等级不够，不能加为副室主");
			}
			break;

		case 78:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 包厢密码溢出");
			// 包厢密码溢出
			if (callback != null) {
				callback.showToast("您设置的包厢密码太长，请重新设置");
			}
			break;
		case 79:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 轮到你上麦时包厢被暂停上麦了");
			// 轮到你上麦时包厢被暂停上麦了
			if (callback != null) {
				callback.showToast("包厢已被设置成暂停上麦了，请等恢复上麦后再演唱");
			}
			break;
		case 80:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 发言太频繁");
			// 发言太频繁
			if (callback != null) {
				callback.showToast("您的发言太频繁了,其他用户看不到您发的这条消息");
			}
			break;

		case 81:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 聊天中有敏感词");
			// 聊天中有敏感词
			if (callback != null) {
				callback.showToast("信息中含有敏感词,其他用户看不到您发的这条消息");
			}
			break;
		case 82:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 已经在黑名单中");
			// 已经在黑名单中
			if (callback != null) {
				callback.showToast("该用户已经在黑名单中");
			}
			break;

		case 83:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 添加黑名单失败");
			// 添加黑名单失败
			if (callback != null) {
				callback.showToast("添加黑名单失败");
			}
			break;

		case 84:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 删除黑名单失败");
			// 删除黑名单失败
			if (callback != null) {
				callback.showToast("删除黑名单失败");
			}
			break;

		case 86:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 盖印章时对方不在包厢");
			// 盖印章时对方不在包厢
			if (callback != null) {
				callback.showToast("对方不在包厢");
			}
			// Codes 86 to 94 are also posted to PropsManager, so a pending prop or stamp action
			// finishes with that error code.
			PropsManager.getInstance().postShort(error);
			break;

		case 87:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 不能给游客盖章");
			// 不能给游客盖章
			if (callback != null) {
				callback.showToast("不能对游客盖章");
			}
			PropsManager.getInstance().postShort(error);
			break;

		case 88:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 无效印章");
			PropsManager.getInstance().postShort(error);
			break;
		case 89:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 盖印章其他错误");
			PropsManager.getInstance().postShort(error);
			break;

		case 90:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 送幸运礼物其他错误原因");
			PropsManager.getInstance().postShort(error);
			break;
		case 91:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 送幸运礼物时对方不在包厢");
			// 对方不在包厢
			if (callback != null) {
				callback.showToast("对方不在包厢");
			}
			PropsManager.getInstance().postShort(error);
			break;
		case 92:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 不能给游客送幸运礼物");
			// 不能给游客送幸运礼物
			if (callback != null) {
				callback.showToast("不能对游客送礼");
			}
			PropsManager.getInstance().postShort(error);
			break;
		case 93:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 无效礼物");
			PropsManager.getInstance().postShort(error);
			break;
		case 94:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 送幸运礼物中奖其他错误原因");
			PropsManager.getInstance().postShort(error);
			break;
		// Codes 501 to 507 are red-envelope errors; they are shown as toasts only and do not
		// change any state.
		case 501:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 红包其他错误原因");
			//其他错误
			if (callback != null) {
				callback.showToast("网络异常，请检查系统后重新发送。");
			}
			break;
		case 502:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 操作失败（数据入库过程中异常了）");
			//操作失败（数据入库过程中异常了）
			if (callback != null) {
				callback.showToast("操作失败，请重新发送红包");
			}
			break;
		case 503:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 红包的数量不够");
			//红包的数量不够
			if (callback != null) {
				callback.showToast("您的红包金额太小，请更改金额");
			}
			break;
		case 504:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 你金币不够");
			//你金币不够
			if (callback != null) {
				callback.showToast("超过您拥有的金币数，请核对后再次发送");
			}
			break;
		case 505:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 包厢人数不够，不能发红包");
			//包厢人数不够，不能发红包
			if (callback != null) {
				callback.showToast("包厢人数不够，不能发红包");
			}
			break;
		case 506:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 扣币失败");
			//扣币失败
			if (callback != null) {
				callback.showToast("扣币失败，请稍后再试");
			}
			break;
		case  507:
			LogUtils.logError(TAG, "接口返回：错误信息 --- 别人正在发红包，请稍后再发");
			//别人正在发红包，请稍后再发
			if (callback != null) {
				callback.showToast("别人正在发红包，请稍后再发");
			}
			break;
			

		default:
			break;
		}
	}

	/**
	 * 别人邀请你上主持麦，你的回答
	 * 
	 * @param result
	 */
	public final void agreeUpMic(boolean result) {
		LogUtils.logVerbose(TAG, "别人邀请你上主持麦，你的回答 agreeUpMicInfo agree: " + result);
		if (socket != null) {
			// true is sent as 1 and false as 0.
			byte b = (byte) (result ? 1 : 0);
			socket.agreeUpMicInfo(b);
		}
	}

	/**
	 * 上麦管理
	 * 
	 * @param btIsManly
	 *            : true:允许上麦 false：不允许上麦
	 * @param btIsPaiMai
	 */
	public final void sendBoxManage(boolean btIsManly, int btIsPaiMai) {
		LogUtils.logVerbose(TAG, "上麦管理 ChangeBoxManage nAllowMicUp: " + btIsManly
				+ ", nAllowPaiMai: " + btIsPaiMai);
		if (socket != null) {
			// The permission is sent as 1 or 0, and the queue setting is passed through unchanged.
			int manly = (btIsManly ? 1 : 0);
			socket.ChangeBoxManage(manly, btIsPaiMai);
		}
	}

	/**
	 * 手动确认上/下麦
	 * 
	 * @param isShangMai
	 * @param songTime
	 * @param lrcUrl
	 */
	public final void confirmPhone(boolean isShangMai, int songTime, String lrcUrl) {
		LogUtils.logVerbose(TAG, "isShangMai: " + isShangMai + ",songTime: " + songTime + ",lrcUrl: " + lrcUrl);
		if (socket != null) {
			// Going on the mic sends 1 and coming off sends 0, together with the song length;
			// lrcUrl appears only in the log line above.
			socket.ConfirmPhone((short) (isShangMai ? 1 : 0), songTime);
		}
	}

	/**
	 * 加管理
	 * 
	 * @param isAdd
	 *            true:设置 false：取消
	 * @param ltoUid
	 *            用户id
	 */
	public final void add2Admin(boolean isAdd, long ltoUid) {
		LogUtils.logVerbose(TAG, "关注用户 add2Admin isAdd--" + isAdd + ", ltoUid--"
				+ ltoUid);
		if (socket != null) {
			byte add = (byte) (isAdd ? 1 : 0);
			// The current user is sent as the operator, with 1 to grant and 0 to revoke.
			socket.Add2Admin(currentUserIdx, ltoUid, add);
		}
	}

	/**
	 * 下麦
	 * 
	 * @param notify
	 * @param lfromidx
	 * @param ltoidx
	 */
	public final void downMic(boolean notify, long  lfromidx, long  ltoidx) {
		LogUtils.logVerbose(TAG, "下麦 CallDownMic--lFromUseridx: " + lfromidx
				+ ",lToUseridx: " + ltoidx);
		// self becomes true when the removed entry belonged to the singing user, and micUserIdx is
		// then reset to 0. That reset changes the position offset used by paiMaiInfo.
		boolean self = false;
		if (!micsById.isEmpty()) {
			BoxPhoneInfo p = micsById.get(ltoidx);
			if (p != null) {
				if (p.userId == micUserIdx) {
					self = true;
					micUserIdx = 0;
				}
				mics.remove(p);
				micsById.remove(ltoidx);
				LogUtils.logVerbose(TAG, "下麦 mics: " + mics.size() + ", micMap: "
						+ micsById.size());
				// 刷新
				if (micManager != null) {
					micManager.onDownMic(self, p);
				}
			}
		}

		// userLeave and closeSock pass notify false, so removals caused by leaving or dropping
		// show no mic-down message.
		if (notify && callback != null) {
			BoxUserInfo fu = getUser(lfromidx);
			BoxUserInfo toUser = getUser(ltoidx);
			callback.showMicDown(self, fu, toUser);
		}
	}

	public final void talkTo(boolean isPublic, long  toUser, String content) {
		if (socket != null) {
			LogUtils.logVerbose(TAG, "talk userId--" + currentUserIdx + ", lToUseridx: "
					+ toUser);
			if (TextUtils.isEmpty(content)) {
				content = "";
			}
			// Public messages are sent as type 0 and private ones as type 1.
			byte b = isPublic ? (byte) 0 : (byte) 1;
			socket.Talk(currentUserIdx, toUser, b, content.getBytes());
		}
	}

	/**
	 * 用户离开
	 * 
	 * @param endRoom
	 *            是否通知callback
	 * @param isBlocked
	 *            为true时不处理麦序
	 * @param userIdx
	 */
	public final void userLeave(boolean endRoom, boolean isBlocked, long  userIdx) {
		// Removes the user from the map, the list and, for a lead of 50 or more, the manager list,
		// then redraws from the removed positions; -1 means the user was not in that list. The mic
		// and preside cleanup below runs even for a user who was not in the map.
		BoxUserInfo fu = usersById.get(userIdx);
		LogUtils.logDebug(TAG, "接口返回：用户离开 CallUserLeave user===" + fu);
		if (fu != null) {
			int removeManagerIndex = -1;
			usersById.remove(userIdx);
			int index = users.indexOf(fu);
			if (index >= 0) {
				users.remove(fu);
			}
			int userIndex = index;

			if (fu.lead >= 50) {
				index = managers.indexOf(fu);
				if (index >= 0) {
					managers.remove(fu);
				}
				removeManagerIndex = index;
			}
			if (userListener != null) {
				userListener.dispatchRefresh(userIndex, removeManagerIndex);
			}
			// endRoom only controls whether the leave message is shown; the removal happens either
			// way.
			if (endRoom && callback != null) {
				callback.showUserEnterBox(fu, false);
			}
		}
		// 用户在麦序中则下麦
		if (!isBlocked && micsById.containsKey(userIdx)) {
			downMic(false, userIdx, userIdx);
		}
		// 用户在主持麦上则下主持麦
		if (presideUserIdx == userIdx) {
			downPresidePhone(false, userIdx, userIdx);
		}
	}

	/**
	 * 用户进入包厢
	 * 
	 * @param data
	 *            用户数据
	 */
	public final void userEnter(byte[] data) {
	        // 解析为用户信息
		BoxUserInfo user = parseUser(data);
		// 用户不在当前包厢
		if (!usersById.containsKey(user.userId)) {
			// 添加到map
			usersById.put(user.userId, user);
			// 添加到列表
			int index = insertUser(user);
			// 管理索引位置
			int managerIndex = -1;
			// A lead of 50 or more makes the entering user a manager, whatever its userType,
			// unlike initUserInfo.
			if (user.lead >= 50) {
				managerIndex = insertManager(user);
			}
			LogUtils.logVerbose(TAG, "用户进入 users.size():  " + users.size()
					+ ", userIndex: " + index + ", managerIndex: "
					+ managerIndex);
			// The list is redrawn at the new positions, then the entry is announced. Duplicate ids
			// are ignored silently.
			if (userListener != null) {
				userListener.dispatchRefresh(index, managerIndex);
			}
			if (callback != null) {
				callback.showUserEnterBox(user, true);
			}
		}
	}
	/**
	 * 得到音频Ip
	 * 
	 * @param buffer
	 * @param len
	 */
	public final void audioIp(byte[] buffer, int len) {
		LogUtils.logVerbose(TAG, "得到音频IP len--" + len + ", buffer.length: "
				+ buffer.length);
		// Forwards to the synchronized updateAudioIps, so IP lists that arrive together are
		// processed one after the other.
		updateAudioIps(buffer, len);
	}

	public final void closeConnect() {
		LogUtils.logVerbose(TAG, "断开与服务器的连接 closeConnect., helper:" + this
				+ ", socket:" + socket + ", enterRoomManager:"
				+ enterRoomManager);
		// Closing with 0 may call back closeSock(0). The checker's running flag is cleared so that
		// it stops.
		if (socket != null) {
			socket.CloseSock(0);
		}
		if (audioIpChecker != null) {
			audioIpChecker.running = false;
		}
	}
	
	/**
	 * 室主更改用户进出房间提示
	 * @param iType
	 */
	public final void updateAuthority(int iType) {
		LogUtils.logVerbose(TAG, "室主更改用户进出房间提示 updateAuthority: " + iType);
		if (socket != null) {
			// The type is passed to WorkSock unchanged.
			socket.UpdateAuthority(iType);
		}
	}
	
	/**
	 * 发送红包
	 * @param type
	 *            红包类型
	 * @param price
	 *            金额
	 */
	public final void sendRedPackage(int type , int price) {
		LogUtils.logVerbose(TAG, "发送红包 sendRedPackage type= " + type
				+ ", price: " + price );
		if (socket != null) {
			// The current user is sent as the sender.
			socket.CreateRedEnvelope(currentUserIdx, type, price);
		}
	}
	/**
	 * 初始化隐身用户列表
	 * 
	 * @param nNum
	 * @param buffer
	 * @param nLen
	 */
	public final void initHideUserInfo(int nNum, byte[] buffer, int nLen) {
		LogUtils.logVerbose(TAG, "初始化隐身用户列表.");
		LogUtils.logVerbose(TAG, "CallInitHideUserInfo nLen, nNum: " + nLen + ", "
				+ nNum);
		// Uses the same fixed-size record framing as initUserInfo, but the lists are not cleared
		// and hidden users never become managers. A hidden list that arrives before initUserInfo
		// is therefore wiped by it.
		int len = nNum > 0 ? nLen / nNum : 0;
		int count = (len > 0 && nLen <= buffer.length) ? nNum : 0;
		for (int i = 0; i < count; i++) {
			// 创建数组
			byte[] bytes = new byte[len];
			// 复制
			System.arraycopy(buffer, i * len, bytes, 0, len);
			// 解析为用户信息
			BoxUserInfo user = parseHideUser(bytes);
			LogUtils.logVerbose(TAG, "CallInitHideUserInfo user--" + user);
			if (!usersById.containsKey(user.userId)) {
				// 添加到map
				usersById.put(user.userId, user);
				// 添加到列表
				insertUser(user);

                // 当前登录用户
				if (weiboId > 0 && weiboId == user.weiboId) {
					currentUserIdx = user.userId;
					currentUser = user;
				}
			}
		}
		LogUtils.logVerbose(TAG, "初始化隐身用户列表信息 users.size(): " + users.size());
		if (userListener != null) {
			userListener.resetUsers();
		}
	}
	/**
	 * 关注用户
	 * @param lUserIdx
	 */
	public final void attentionUser(long lUserIdx) {
		LogUtils.logVerbose(TAG, "关注用户 attentionUser userid--" +  lUserIdx);
		if (socket != null) {
			// The user id is passed to WorkSock unchanged.
			socket.AttentionUser(lUserIdx);
		}
	}
	/**
	 * 演唱麦用户的丢包率
	 * @param nUserIdx 用户ID
	 * @param nType
	 * @param nRatio 丢包率
	 */
	public final void packLossRatio(long nUserIdx, int nType, int nRatio ){
		LogUtils.logVerbose(TAG,"演唱麦用户丢包率 CallPackLossRatio luseridx："+ nUserIdx + ",nType: "+nType+",nRatio: "+nRatio );
		// Only reports about the current singer with type 0 are used; the ratio travels as arg1 of
		// message 2074.
		boolean micPlay = micUserIdx!=0 && micUserIdx==nUserIdx;
		if (micPlay && micManager!=null) {
			if (nType==0) {
				micManager.handler.sendMessage(micManager.handler.obtainMessage(2074, nRatio, 0));
			}
		}
	}
	
	
	/**
	 * 某人收到红包的数量
	 * @param lUserIdx
	 * @param nType
	 * @param nPrice  价格
	 * @param nNum  红包数量
	 */
	public final void redPackageOpenNum(long lUserIdx, int nType, int nPrice, int nNum ) {
		LogUtils.logVerbose(TAG, "某人收到红包的数量 CallRedPackageOpenNumNotify--luseridx: " + lUserIdx + ", nType: " + nType + ", nPrice: "
				+ nPrice + ", nNum: " + nNum);
		if (callback != null) {
			BoxUserInfo user = usersById.get(lUserIdx);
			// Zero or negative amounts are not shown; the user may be null if they have left.
			if (nPrice > 0 && nNum > 0) {
				callback.showUserGrabbedRedPacket(user, nPrice, nNum);
			}
		}
	}
	
	
	/**
	 * 红包使用情况
	 * @param lUserIdx
	 * @param nTotalPrice
	 * @param nGetPrice
	 * @param guid  红包唯一标识
	 */
	public final void redPackageUsedInfo(long lUserIdx, int nTotalPrice, int nGetPrice, String guid ) {
		LogUtils.logDebug(TAG, "红包使用情况 CallRedPackageUsedInfo luseridx--" + lUserIdx + ",nTotalPrice: "+ nTotalPrice
				+ ",nGetPrice: " + nGetPrice +", guid: "+ guid);
		//本地用户
		if (lUserIdx > 0 && currentUserIdx == lUserIdx) {
			BoxUserInfo user = usersById.get(lUserIdx);
			callback.showRedPacketTotal(user, nTotalPrice, nGetPrice);
		}
	}
	
	/**
	 * 将用户加入包厢黑名单同时踢出包厢
	 * @param lFromUidx
	 * @param lToUidx
	 */
	public final void blacklistUser(long lFromUidx, long lToUidx) {
		LogUtils.logVerbose(TAG, "加入黑名单并且踢出房间 CallBlacklist--lFromUseridx: " + lFromUidx + ",lToUseridx: " + lToUidx);
		// The current user is only sent to onBlacklisted; other users trigger a blacklist message.
		// The user is removed locally in both cases.
		if (lToUidx == currentUserIdx) {// 本地用户
			if (enterRoomManager != null) {
				 enterRoomManager.onBlacklisted();
			}
		} else if (callback != null) {// 其他用户
			BoxUserInfo fu = usersById.get(lFromUidx);
			BoxUserInfo toUser = usersById.get(lToUidx);
			callback.showAddBlack(fu, toUser);
		}
		userLeave(false,false,lToUidx);//退出
		
	}
	/**
	 * 加副室主
	 * @param lFromUidx
	 * @param lToUidx
	 * @param btype
	 */
	public final void addToMaster(long lFromUidx, long lToUidx , byte btype) {
		LogUtils.logVerbose(TAG, "加副室主 CallAddtoMaster--lFromUseridx: " + lFromUidx + ",lToUseridx: " + lToUidx + ", btype: " + btype);
		// Type 1 grants the deputy role with lead 90, and anything else revokes it with lead 0.
		// Because insertManager sorts by lead, a deputy goes ahead of all admins with lead 50.
		boolean b = (btype == 1);
		BoxUserInfo fu = usersById.get(lFromUidx);
		BoxUserInfo toUser = usersById.get(lToUidx);
		if (callback != null) {
			callback.showAdminChange(b, true, fu, toUser);
		}
		
		synchronized (lock) {
			int index = users.indexOf(toUser);
			if (toUser != null) {
				int managerIndex;
				if (b) {
					toUser.lead = 90;
					managerIndex = insertManager(toUser);
				} else {
					toUser.lead = 0;
					managerIndex = managers.indexOf(toUser);
					managers.remove(toUser);
				}

				if (lToUidx == currentUserIdx) {
					currentUser = toUser;
				}

				if (userListener != null) {
					userListener.refreshIfVisible(index, managerIndex);
				}
			}
		}

		// The mic entry's copy of lead is kept in step with the user's.
		BoxPhoneInfo mic = micsById.get(lToUidx);
		if (mic != null) {
			if (b) {
				mic.lead = 90;
			} else {
				mic.lead = 0;
			}
		}
	}
	
	/**
	 * 加副室主
	 * 
	 * @param isAdd
	 *            true:设置 false：取消
	 * @param ltoUid
	 *            用户id
	 */
	public final void add2Master(boolean isAdd, long ltoUid) {
		LogUtils.logVerbose(TAG, "加副室主 add2Master isAdd--" + isAdd + ", ltoUid--"
				+ ltoUid);
		if (socket != null) {
			byte add = (byte) (isAdd ? 1 : 0);
			// The current user is sent as the operator, with 1 to grant and 0 to revoke.
			socket.Add2Master(currentUserIdx, ltoUid, add);
		}
	}
	/**
	 * 下主持麦
	 * @param notify
	 * @param lfromidx
	 * @param ltoidx
	 */
	public final void downPresidePhone(boolean notify,long  lfromidx, long  ltoidx) {
		LogUtils.logVerbose(TAG, "下主持麦 CallDownpresidePhone--lfromidx: " + lfromidx + ",ltoidx: " + ltoidx);
		// The handler message 2059 is sent only when a preside user was recorded, and both ids are
		// narrowed to int to fit the message arguments.
		if (micManager != null && presideUserIdx > 0) {
			LogUtils.logDebug("MicManager", "下主持麦 CallDownpresidePhone--lfromidx: " + lfromidx + ",ltoidx: " + ltoidx);
			micManager.handler.sendMessage(micManager.handler.obtainMessage(2059, (int) lfromidx, (int) ltoidx));
		}
		// presideUserIdx is cleared in every case, so a later userLeave no longer matches this
		// user.
		presideUserIdx = 0;
		if (notify && callback != null) {
			BoxUserInfo fu = getUser(lfromidx);
			BoxUserInfo toUser = getUser(ltoidx);
			callback.showPresideMic(false, fu, toUser);
		}
	}


	/**
	 * 隐身用户进入包厢
	 * 
	 * @param data
	 *            用户数据
	 */
	public final void hiddenUserEnter(byte[] data) {
	        // Hidden users are inserted into users but never into managers, and they are not
	        // announced through the callback, so managerIndex stays -1.
	        LogUtils.logVerbose(TAG, "隐身用户进来.");

		// 解析为用户信息
		BoxUserInfo user = parseHideUser(data);
		// 用户不在当前包厢
		if (!usersById.containsKey(user.userId)) {
			// 添加到map
			usersById.put(user.userId, user);
			// 添加到列表
			int index = insertUser(user);
			// 管理索引位置
			int managerIndex =-1;
			LogUtils.logVerbose(TAG, "隐身用户进入 users.size():  " + users.size()
					+ ", userIndex: " + index + ", managerIndex: "
					+ managerIndex);
			if (userListener != null) {
				userListener.dispatchRefresh(index, managerIndex);
			}
		}
	}
	/**
	 * 发心跳包
	 */
	public final void sendHeartbeat() {
		LogUtils.logVerbose(TAG, "发心跳包.");
		if (socket != null) {
			// Forwards the heartbeat to WorkSock with no local state change.
			socket.Heard();
		}
	}
	/**
	 * 收藏房间结果
	 * @param nResult
	 */
	public final void collectRoomResult(int nResult) {
		LogUtils.logVerbose(TAG, "收藏房间 CallCollectRoom nResult--" + nResult);
		if (enterRoomManager != null) {
			// The result code is passed on unchanged.
			enterRoomManager.showEnterRoomResult(nResult);
		}
	}
	
	
	/**
	 *  初始化印章
	 * @param nNum 印章的数量
	 * @param buffer
	 * @param nLen 长度
	 */
	public final void initSealList(int nNum, byte[] buffer, int nLen) {
		LogUtils.logVerbose(TAG, "初始化用户印章列表:Num=" + nNum + "--Len=" + nLen);
		// Each fixed-size record is a RoomInfoPacket reused for a seal: roomType gives the seal
		// index, maxUsers the duration, name the seal name, and cover and icon the two picture
		// URLs. Seals for users not in the room are dropped.
		int len = nNum > 0 ? nLen/nNum : 0;
		int count = (len > 0 && nLen <= buffer.length) ? nNum : 0;
		for (int i=0; i<count; i++) {
			byte[] bytes = new byte[len];
			System.arraycopy(buffer, i*len, bytes, 0, len);
			RoomInfoPacket packet = new RoomInfoPacket();
			packet.parse(bytes);
			AvatarInfo avatarinfo = new AvatarInfo();
			avatarinfo.userId = packet.userId;
			avatarinfo.index = packet.roomType;
			avatarinfo.duration = packet.maxUsers;
			avatarinfo.name = readString(packet.name);
			avatarinfo.picUrl = readString(packet.cover);
			avatarinfo.bigPicUrl = readString(packet.icon);
			
			if (usersById.containsKey(avatarinfo.userId)) {
				BoxUserInfo user = usersById.get(avatarinfo.userId);
				user.sealInfo = avatarinfo; 
			}
		}
		if (userListener != null) {
			userListener.dispatchRefresh(0, 0);
		}
	}
	
	/**
	 * 添加黑名单
	 * @param lToUidx
	 */
	public final void addBlacklist(long lToUidx) {
		LogUtils.logVerbose(TAG, "黑名单 addBlacklist lToUseridx--" + lToUidx);
		if (socket != null) {
			// The current user is sent as the operator, and the trailing 1 is passed through
			// unchanged.
			socket.AddBlacklist(currentUserIdx, lToUidx,1);
		}
	}
	
	
	/**
	 * 下麦
	 * @param lFromUidx
	 * @param lToUidx
	 */
	public final void downMicCmd(long  lFromUidx, long  lToUidx){
		LogUtils.logVerbose(TAG, "下麦 DownMic lfromidx: " + lFromUidx + ", ltoidx: " + lToUidx);
		if (socket != null) {
			// When a user takes themselves down, -1 is sent in place of the operator id.
			socket.DownMic(lFromUidx==lToUidx?-1:lFromUidx, lToUidx);
		}
	}
	/**
	 * 根据userIdx取得用户
	 * 
	 * @param userIdx
	 * @return BoxUserInfo
	 */
	synchronized public final BoxUserInfo getUser(long userIdx) {
		// Ids of 0 or below return null without a lookup.
		BoxUserInfo u = null;
		if (userIdx > 0) {
			u = usersById.get(userIdx);
		}
		return u;
	}
	
	/**
	 * 下载完成
	 */
	 public final void downloadMusic() {
	 LogUtils.logVerbose(TAG, "下载完 DownLoadMulsic.");
		 if (socket != null) {
			 // Reports to the server that the download is complete.
			 socket.DownLoadMulsic();
		 }
	 }
	 /**
	  * 服务器返回：接口关闭
	  * @param nID
	  */
	 public final void closeSock(int nID) {
		 LogUtils.logVerbose(TAG, "服务器返回：接口关闭 CallCloseSock = " + nID+ ", helper:" + this
					+ ", socket:" + socket + ", enterRoomManager:"
					+ enterRoomManager);
		 // Only a close with id 0 on a live connection is handled, and connected is cleared first
		 // so that a repeated close does nothing. During an exit the state is left as it is.
		 if (nID == 0 && connected) {
			connected = false;
			if (!exiting) {			
				enterRoomManager.onConnectInterrupted();
				// The mic and preside users are taken down before micsById is cleared, because
				// downMic needs the entry to find and report the removed mic.
				if (micUserIdx > 0) {
					downMic(false, micUserIdx, micUserIdx);
				}
				if (presideUserIdx>0) {
					downPresidePhone(false, presideUserIdx, presideUserIdx);
				}
				// Every list is emptied after an unexpected drop, because the next login rebuilds
				// them from initUserInfo and initPhoneInfo.
				this.usersById.clear();
				this.users.clear();
				this.managers.clear();
				this.micsById.clear();
				this.mics.clear();
				if (userListener != null) {
					userListener.dispatchRefresh(0, 0);
				}
				if (micManager != null) {
					micManager.updateData();
				}
			}
		 }
	 }
	
	 /**
	  * 麦序
	  * @param num
	  * @param buffer
	  * @param len
	  */
		public final void initPhoneInfo(int num, byte[] buffer, int len) {

			LogUtils.logVerbose(TAG, "CallInitPhoneInfo nLen, nNum: " + len + ", " + num);
			// Uses the same equal-size record framing as the user lists. Each valid record has a
			// positive userId and count; count is used as the song id, flag as the download status
			// and token as the artist. Entries are appended in server order.
			int eachLen = num > 0 ? len / num : 0;
			int count = (eachLen > 0 && len <= buffer.length) ? num : 0;
			for (int i=0; i<count; i++) {
				byte[] eachBytes = new byte[eachLen];
				System.arraycopy(buffer, i * eachLen, eachBytes,0, eachLen);
				LogUtils.logVerbose(TAG, "麦序 eachBytes---"+LogUtils.joinByteArray(eachBytes));
				SessionPacket sp = new SessionPacket();
				sp.parse(eachBytes);

				if (sp.userId > 0 && sp.count > 0) {
					BoxUserInfo u = usersById.get(sp.userId);
					// A record for a user not in usersById adds nothing, because addMic ignores a
					// null user.
					addMic(sp.count, readString(sp.name), sp.flag, readString(sp.token), 0, u, -1);
				}
			}
			// MicManager is initialised only when at least one mic entry exists; mics is not
			// cleared beforehand.
			if (mics.size()>0) {
				LogUtils.logVerbose(TAG, "初始化麦序列表信息 mics.size(): " + mics.size());
				if (micManager!=null) {
					micManager.initData();
				}
			}else {
				LogUtils.logVerbose(TAG, "初始化麦序列表信息 没人上麦");
			}
		}
		
	/**
	 * 上主持麦
	 * @param lfromidx
	 * @param ltoidx
	 */
	public final void presidePhone(long lfromidx, long ltoidx) {
		LogUtils.logVerbose(TAG, "上主持麦 presidePhone lfromidx: " + lfromidx + ", lToUseridx: " + ltoidx);
		if (socket != null) {
			// Both ids are passed to WorkSock unchanged.
			socket.presidePhone(lfromidx, ltoidx);
		}
		
	}
	 /**
	   * 是否上麦
	   */
	public final void isEnterMic(){
		LogUtils.logVerbose(TAG, "是否上麦 CallIsEnterMic.");
        if (micManager != null) {
			// Sends message 2056 to the mic handler; nothing happens without a MicManager.
			micManager.handler.sendEmptyMessage(2056);
		}
	}
	/**
	 * 服务器返回：连接服务器信息返回 0，连接成功其他均为失败。
	 * 
	 * @param nID
	 */
	public final void onConnect(int nID) {
		LogUtils.logVerbose(TAG, "服务器返回：连接服务器信息返回 CallOnConnect = " + nID
				+ ", this: " + this + ", enterRoomManager:" + enterRoomManager);
		// 0 means connected; any other value is a failure. Only a connected flag set here lets
		// closeSock run its drop handling.
		if (nID == 0) {
			connected = true;
			if (enterRoomManager != null) {
				enterRoomManager.onServerConnected();
			}
		} else {
			connected = false;
			if (enterRoomManager != null) {
				enterRoomManager.onConnectFail();
			}
		}
	}
	
	/**
	 * 关注
	 * @param lUserIdx
	 */
	public final void attentionUserNotify(long lUserIdx) {
		LogUtils.logVerbose(TAG, "关注 CallAttentionUser--lUseridx: " + lUserIdx);
		if (userListener != null) {
			// A server-side follow confirmation reports true to the list.
			userListener.onAttentionResult(true);
		}
	}
	/**
	 * 下主持麦 
	 * @param lfromidx
	 * @param ltoidx
	 */
	public final void releasePresidePhone(long  lfromidx, long  ltoidx) {
		LogUtils.logVerbose(TAG, "下主持麦 DownpresidePhone lfromidx: " + lfromidx + ", lToUseridx: " + ltoidx);
		if (socket != null) {
			// Both ids are passed to WorkSock unchanged.
			socket.DownpresidePhone(lfromidx, ltoidx);
		}
		
	}

	public final void refreshMic() {
		// Same as refreshMicList: asks MicManager to reload from mics.
		if (micManager != null) {
			micManager.updateData();
		}
	}

	public final void recvUserEnterRoomAuthority( int iType) {
		LogUtils.logVerbose(TAG, "接口返回：更改进入房间提示信息 CallRecvUserEnterRoomAuthority nType = " + iType);
		// The new setting is written straight into the callback's BoxInfo when one is attached.
		if (callback != null && callback.boxInfo != null ) {
			callback.boxInfo.authority = iType;		
		}
		
	}
	
	public final void musicDownloadDone(long  nUseridx) {
		LogUtils.logVerbose(TAG, "音乐下载完成 CallMulsicDownLoad lUseridx--" + nUseridx);
		BoxPhoneInfo mic =  micsById.get(nUseridx);
		// A user who is no longer in the mic map is skipped.
		if (mic != null) {
			// Status 1 and a cleared failure flag are the same state that paiMaiInfo checks when
			// it decides between type 3 and type 4.
			mic.downStatus = 1;
			mic.connectFailed = false;
		}
		if (micManager != null) {
			micManager.updateData();
		}
	}

	public final void uppresidePhone(long  lfromidx, long  ltoidx) {
		LogUtils.logVerbose(TAG, "接口返回：上主持麦 CallUppresidePhone--lfromidx: " + lfromidx + ",ltoidx: " + ltoidx);
		// The preside user is recorded before the managers are told, so later leave or drop
		// handling can take them down.
		presideUserIdx = ltoidx;
		BoxUserInfo fu = getUser(lfromidx);
		BoxUserInfo toUser = getUser(ltoidx);
		if (micManager!=null) {
			micManager.onCallUpMic(lfromidx,ltoidx,toUser);
		}
		if (callback != null) {
			callback.showPresideMic(true, fu, toUser);
		}
		
	}

	/**
	 * 刷新麦序
	 */
	public final void refreshMicList() {
		if (micManager != null) {
			micManager.updateData();
		}
	}

	/**
	 * 丢包率
	 * @param nRatio
	 */
	public final void sendPackLossRatio(int nRatio) {
		LogUtils.logVerbose(TAG, "演唱麦用户丢包率 sendPackLossRatio nType: 0, nRatio: "+nRatio);
		if (socket != null ) {
			socket.sendPackLossRatio(currentUserIdx, 0, nRatio);
		}
	}

	/**
	 * 服务器返回：对方不接受上主持麦
	 * @param userIdx  
	 */
	public final void recvNoAgreeRequestMicUp(long userIdx) {
		LogUtils.logVerbose(TAG, "接口返回：对方不接受上主持麦 CallRecvNoAgreenRequestMicUp--lUseridx: " + userIdx);
		BoxUserInfo u = getUser(userIdx);
		if (callback != null) {
			callback.showInviteAnchor(false, u);
		}
	}
	
	/**
	 * 主持麦邀请包
	 * @param lFromUidx 发送者
	 * @param lToUidx   目标用户
	 * 
	 */
	public final void recvRequestMicToolTip(long lFromUidx, long lToUidx) {
		LogUtils.logVerbose(TAG, "接口返回：主持麦邀请包 CallRecvRequestMicToolTip--lfromidx: "+ lFromUidx + ",ltoidx: "+ lToUidx);
		BoxUserInfo fu = getUser(lFromUidx);
		BoxUserInfo toUser = getUser(lToUidx);
		// When the current user is invited, the inviter's nickname goes with message 2063. When
		// the current user sent the invitation, the callback is shown with the invitee.
		if (lToUidx == currentUserIdx && micManager!=null && fu != null) {
			LogUtils.logDebug("MicManager", "接口返回：主持麦邀请包 CallRecvRequestMicToolTip.");
			micManager.handler.sendMessage(micManager.handler.obtainMessage(2063, fu.nickname));
		}
		if (lFromUidx == currentUserIdx && callback != null) {
			callback.showInviteAnchor(true, toUser);
		}
	}
	
	
	/**
	 * 掉线后仍在麦序列表上，需要再排一次麦
	 */
	public final void recvPaiMaiMickept() {
		LogUtils.logVerbose(TAG, "您刚才掉线了，但是还在麦序列表上，再排一次麦吧 CallRecvPaiMaiMickept");
		// The current user's own entry is marked as failed, so the next paiMaiInfo for the same
		// position reports type 4 and clears the flag. MicManager is given the entry's song id.
		BoxPhoneInfo mic = getMic(currentUserIdx);
		if (mic != null && micManager != null) {	
			micManager.setMicCount(mic.songId);
			mic.connectFailed = true;
		}
	}
	/**
	 * 删除历史记录
	 * @param nID
	 */
	/** The server has sent the whole history. */
	public final void historyEnd() {
		// Refreshes the history view once all history entries have arrived.
		if (micManager != null) {
			micManager.refreshHistory();
		}
	}

	public final void delHistory(int nID) {
		LogUtils.logVerbose(TAG, "接口返回：删除历史记录 CallDelHistory--nID:" + nID);
		// Favourites are only searched when the song is marked as type 1; the song is removed from
		// the list and the id map in every case.
		HistoryInfo s = songsById.get(nID);
		if (s != null) {
			LogUtils.logVerbose(TAG, "本地有这首歌 歌名:" + s.musicName + ", info: " + s);
			if (s.type == 1) {
				removeSong(favoriteSongs, s);
			}
			removeSong(songs, s);
			songsById.remove(nID);
			if (micManager != null) {
				micManager.refreshHistory();
			}
		}
	}
	
	/**
	 * 当前主持麦
	 * @param lUserIdx
	 */
	public final void curPresidePhone(long lUserIdx) {
		LogUtils.logVerbose(TAG, "当前主持麦 CallCurPresidePhone--lUseridx: " + lUserIdx);
		// -1 stands in as the operator when MicManager is told, since this reports the current
		// preside user rather than a move.
		presideUserIdx = lUserIdx;
		BoxUserInfo user = getUser(lUserIdx);
		if (micManager!=null) {
			micManager.onCallUpMic(-1,lUserIdx,user);
		}
		if (callback != null) {
			callback.showCurrentHost(user);
		}		
	}
	
	/**
	 * 禁言
	 * @param lFromUidx
	 * @param lToUidx
	 */
	public final void blockChat(long lFromUidx, long lToUidx) {
		LogUtils.logVerbose(TAG, "禁言成功 CallBlockChat--lfromidx: "+ lFromUidx + ", ltoidx: "+ lToUidx );
		if (callback != null) {
			// The users are looked up directly, so either may be null after a departure.
			BoxUserInfo fu = usersById.get(lFromUidx);
			BoxUserInfo toUser = usersById.get(lToUidx);
			callback.showBlockChat(fu, toUser);
		}
	}
	
	/**
	 * 演唱麦用户丢包率定时发送时间
	 * @param time 间隔时间/秒
	 */
	public final void updatePackLossRatioTimer(int  time) {
		LogUtils.logVerbose(TAG, "演唱麦用户丢包率定时发送时间 CallUpdatePackLossRatioTimer--lUseridx: " + time);
		if (micManager != null && micManager.accompaniment != null) {
			// The server sends seconds and the timer takes milliseconds. Example: 5 becomes 5000.
			micManager.accompaniment.setTimerInterval(time*1000);
		}
	}
	
	
	
	/**
	 * 麦序列表上的某人掉线了
	 * @param lUserIdx 
	 */
	public final void micDisconnect(long lUserIdx) {
		LogUtils.logVerbose(TAG, "麦序列表上的某人掉线了 CallRecvMicDisconnect--lUseridx: " + lUserIdx);
		BoxPhoneInfo mic = getMic(lUserIdx);
		if (mic != null) {
			// Status 3 is the same value that addMic treats as a failed connection.
			mic.downStatus = 3;
			mic.connectFailed = true;
		}
		if (micManager != null) {
			micManager.updateData();
		}
		// Passing endRoom true announces the departure, and isBlocked true keeps the failed mic
		// entry in the queue.
		userLeave(true, true, lUserIdx);
	}

	/**
	 * 金币改变
	 * @param cash
	 */
	public final void cashChange(int cash) {
		LogUtils.logVerbose(TAG, "接口返回：币值改变 CallCashChange lCash--" + cash);
		if (callback != null) {
			callback.showCoinUpdate(cash);
		}
		// Both global flags are raised whether or not a callback is attached.
		GlobalState.popupNeedsRefresh = true;
		GlobalState.popupSyncPending = true;
	}
	/**
	 * 禁言
	 * @param lToIdx
	 */
	public final void sendBlockChat(long lToIdx) {
		LogUtils.logVerbose(TAG, "禁言 blockChat lToUseridx--" + lToIdx);
		if (socket != null) {
			// The current user is sent as the one who blocks.
			socket.BlockChat(currentUserIdx, lToIdx);
		}
	}
	/**
	 * 获得麦用户
	 * 
	 * @param useridx
	 * @return 麦用户
	 */
	private BoxPhoneInfo getMic(long useridx) {
		BoxPhoneInfo mic = null;
		// Ids of 0 or below return null without a lookup.
		if (useridx > 0) {
			mic = micsById.get(useridx);
		}
		
		return mic;
	}

}
