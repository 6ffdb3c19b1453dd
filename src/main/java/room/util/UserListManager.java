/*
 * Shows a room's users and managers in two paged lists backed by the lists held in SocketHelper.
 * showUsers and showManagers hold copies of the first pages of data.users and data.managers. They
 * grow a page at a time through the load-more callbacks and are rebuilt at the same depth on
 * refresh. Other callers reach the lists through UsersMessageHandler codes that map to initLists,
 * the refresh methods, adapter notification and the count update; image preloads reuse the notify
 * code. Typing in the search box swaps the user list's adapter to a filtered result list and back.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageManager;
import com.almefen.network.ApiUrls;
import room.adapter.UserListAdapter;
import room.model.AvatarInfo;
import room.model.BoxUserInfo;
import room.show.ListenRoom;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.view.LoadMoreListView;

public final class UserListManager {
	/**
	 * Adapter over showUsers. It stays null until initLists runs, and refreshUsers uses that to
	 * decide whether to build the lists first.
	 */
	UserListAdapter adapter;
	UserListAdapter managerAdapter;
	/**
	 * Created by the first non-empty search; later searches reuse it over the same searchResults
	 * list.
	 */
	UserListAdapter searchAdapter;
	long lastRefreshTime = 0;
	/**
	 * Read by SearchBoxClickListener: while true, taps on the search box leave the chat panel
	 * alone.
	 */
	public boolean searching;
	/** The search input: 0 hidden, 1 shown (SearchToggleListener). */
	int searchState;
	int loadCount;

	/** 显示的房间用户 */
	public ArrayList<BoxUserInfo> showUsers;
	/** 本地显示的房间管理员 */
	public ArrayList<BoxUserInfo> showManagers;
	/** 搜索的用户 */
	ArrayList<BoxUserInfo> searchResults;

	/** 房间用户列表 */
	LoadMoreListView userListView;
	/** 房间管理员列表 */
	LoadMoreListView managerListView;
	ListenRoom room;
	SocketHelper data;
	TextView userTab;
	TextView managerTab;
	EditText searchBox;
	ImageView searchButton;
	RelativeLayout searchLayout;
	/** 搜索时的提示 */
	View hintView;
	View listPanel;
	/** 观众计数文本 */
	private TextView countText;
	private ImageManager imageLoader;
	/** 用户列表每页显示用户数量 */
	private static int pageSize = 20;
	private int pageUser = 0;
	private int pageManager = 0;
	/**
	 * Page count times pageSize. It can exceed the real list size; for example, 5 users still give
	 * 20.
	 */
	private int showUserCount = 0;
	private int showManagerCount = 0;
	/** 新增的处理用户的消息 */
	private Handler handler = new UsersMessageHandler(this);

	public UserListManager(ListenRoom room) {
		this.showUsers = new ArrayList<BoxUserInfo>();
		this.showManagers = new ArrayList<BoxUserInfo>();
		this.searchResults = new ArrayList<BoxUserInfo>();
		this.room = room;
		// data is dereferenced here and its lists are read directly by most methods below.
		this.data = room.socketHelper;
		this.data.setUserListener(this);

		if (this.room != null) {
			// The user list is the third of chatManager's tab lists, and the count label is its
			// seventh tab label.
			userListView = (LoadMoreListView) this.room.chatManager.tabLists[2];
			managerListView = (LoadMoreListView) this.room
					.findViewById(R.id.manager);
			this.countText = this.room.chatManager.tabLabels[6];

			// 设置每页数量
			this.userListView.setPageSize(pageSize);
			this.managerListView.setPageSize(pageSize);

			this.userListView.enableLoadMore();
			this.managerListView.enableLoadMore();

			this.userTab = (TextView) this.room.findViewById(R.id.user_tab);
			this.managerTab = (TextView) this
					.room.findViewById(R.id.manager_tab);
			this.searchBox = (EditText) this.room.findViewById(R.id.search_box);
			this.searchButton = (ImageView) this.room
					.findViewById(R.id.search_btn);
			this.searchLayout = (RelativeLayout) this.room
					.findViewById(R.id.search_layout);
			this.hintView = this.room.findViewById(R.id.search_hint_panel);
			this.listPanel = this.room.findViewById(R.id.user_manager_panel);

			this.searchBox.setOnClickListener(new SearchBoxClickListener(this));
			this.searchBox.addTextChangedListener(new SearchTextWatcher(
					UserListManager.this));
			this.userTab.setOnClickListener(new TabClickListener(this));
			this.managerTab.setOnClickListener(new SearchClearListener(this));
			this.searchButton.setOnClickListener(new SearchToggleListener(this));
			this.userListView
					.setOnItemClickListener(new SearchResultClickListener(this));
			this.managerListView
					.setOnItemClickListener(new UserListClickListener(this));
			this.userListView.setOnLoadMoreListener(new RefreshCallback(this));
			this.managerListView
					.setOnLoadMoreListener(new ManagerLoadMoreListener(this));
		}
	}

	/**
	 * 下载列表中用户的头像和勋章图片
	 * 
	 * @param list
	 *            滚动列表
	 */
	private void preloadAvatars(ArrayList<BoxUserInfo> list) {
		// The loader is created on first use; the base URL is set only on this path.
		if (imageLoader == null) {
			imageLoader = ImageManager.getInstance(room);
			imageLoader.setBaseUrl(ApiUrls.picBase);
		}
		for (int i = 0; i < list.size(); i++) {
			BoxUserInfo user = list.get(i);
			if (user != null) {
				// 创建普通图片下载
				if (!TextUtils.isEmpty(user.headPhoto)) {
					// Head photos are requested with 0 and seal pictures with -1 as the second
					// argument; null users and empty URLs are skipped.
					imageLoader.createRequest(user.headPhoto, 0); // 头像
				}
				// 创建勋章图片下载
				if (user.sealInfo != null
						&& !TextUtils.isEmpty(user.sealInfo.picUrl)) {
					imageLoader.createRequest(user.sealInfo.picUrl, -1); // 勋章
				}
			}
		}

		// Passes code 1539 and the handler to preload; in the handler that code notifies every
		// existing adapter.
		imageLoader.preload(1539, handler);// 图片异步下载成功时刷新UI界面
	}

	/**
	 * 更新用户数显示
	 * 
	 * @param nowCount
	 *            当前滚动用户计数
	 * @param totalCount
	 *            用户总数
	 */
	final void updateCount(int nowCount, int totalCount) {
		// Shows nowCount in parentheses and copies it to GlobalState.retryCount.
		this.countText.setText("(" + nowCount + ")");
		GlobalState.retryCount = nowCount;

	}

	/**
	 * 观众列表加载更多
	 */
	final synchronized void loadMoreUsers() {
		// The size read and range copy happen under data.lock. addAll copies the subList's
		// elements, so showUsers keeps its own entries rather than a view of data.users.
		synchronized (this.data.lock) {
			int nowSize = this.showUsers.size();
			int totalSize = this.data.users.size();

			LogUtils.logDebug("UsersManager", "观众列表加载更多 显示：" + nowSize
					+ ", 总数：" + totalSize);

			// Example with 45 users: 20 shown at page 1 gives a target of 20, so page 2 adds
			// entries 20 to 40. The next call moves to page 3 and adds 40 to 45. After that
			// nowSize equals the total and only the footer is completed.
			if (nowSize < totalSize) { // 存在加载中
				this.showUserCount = this.pageUser * pageSize; // 需要显示的数量
				LogUtils.logDebug("UsersManager", "显示的比总数少 pageUser："
						+ pageUser + ", showUser：" + showUserCount);
				if (nowSize >= showUserCount) { // 显示数量更少
					LogUtils.logDebug("UsersManager", "nowSize >= showNumber");

					this.pageUser++; // 加载更多
					this.showUserCount = this.pageUser * pageSize; // 添加数据
					this.showUsers
							.addAll(data.users.subList(
									nowSize,
									showUserCount < totalSize ? showUserCount
											: totalSize));
				} else {
					// Fills up to the current page's target without advancing the page.
					LogUtils.logWarn("UsersManager",
							"nowSize < showNumber 这种情况不应存在");

					// 不应该是小于
					this.showUsers.addAll(data.users.subList(nowSize,
							Math.min(showUserCount, totalSize)));
				}

				this.adapter.notifyDataSetChanged(); // 刷新
				preloadAvatars(this.showUsers);
			} else if (nowSize > totalSize) { // 仅此比总数多
				LogUtils.logWarn("UsersManager", "nowSize > totalSize 这种情况不应存在");

				this.showUsers.clear(); // 清除
				this.showUsers.addAll(data.users);

				this.pageUser = (totalSize % pageSize > 0 ? 1 : 0) + totalSize
						/ pageSize;
				this.showUserCount = pageUser * pageSize; // 对应显示数量
				this.adapter.notifyDataSetChanged(); // 刷新
			}

			// Called on every path, including when nothing changed, so the list's load-more state
			// is always ended.
			this.userListView.onLoadMoreComplete();
		}
	}

	/**
	 * 管理列表加载更多
	 */
	final synchronized void loadMoreManagers() {
		// Same paging as loadMoreUsers, applied to data.managers, showManagers and pageManager.
		synchronized (this.data.lock) {
			int nowSize = this.showManagers.size();
			int totalSize = this.data.managers.size();

			LogUtils.logDebug("UsersManager", "管理列表加载更多 显示：" + nowSize
					+ ", 总数：" + totalSize);

			if (nowSize < totalSize) { // 存在加载中
				this.showManagerCount = this.pageManager * pageSize; // 需要显示的管理员数量
				LogUtils.logDebug("UsersManager", "显示的比总数少 pageManager："
						+ pageManager + ", showManager：" + showManagerCount);

				if (nowSize >= showManagerCount) { // 显示数量更少
					LogUtils.logDebug("UsersManager",
							"nowSize >= showManager");

					this.pageManager++; // 加载更多
					this.showManagerCount = this.pageManager * pageSize;
					// 当前数量
					this.showManagers
							.addAll(data.managers.subList(
									nowSize,
									showManagerCount < totalSize ? showManagerCount
											: totalSize));
				} else {
					LogUtils.logWarn("UsersManager",
							"nowSize < showManager 这种情况不应存在");

					// 不应该是小于
					showManagers.addAll(data.managers.subList(nowSize,
							Math.min(showManagerCount, totalSize)));
				}

				this.managerAdapter.notifyDataSetChanged(); // 刷新
				preloadAvatars(this.showManagers);
			} else if (nowSize > totalSize) { // 仅此比总数多
				LogUtils.logWarn("UsersManager", "nowSize > totalSize 这种情况不应存在");

				this.showManagers.clear(); // 清除
				this.showManagers.addAll(data.managers);

				this.pageManager = (totalSize % pageSize > 0 ? 1 : 0)
						+ totalSize / pageSize;
				this.showManagerCount = pageManager * pageSize; // 对应显示数量
				this.managerAdapter.notifyDataSetChanged(); // 刷新
			}

			this.managerListView.onLoadMoreComplete();
		}
	}

	/**
	 * 查找用户
	 * 
	 * @param userID
	 *            用户ID
	 * @return 用户信息
	 */
	public final BoxUserInfo findUser(long userID) {
		// Looks only in data.usersById and returns null when data is null or that map is empty.
		if (this.data != null && !this.data.usersById.isEmpty()) { // 仅房间用户
			return this.data.usersById.get(userID);
		} else {
			return null;
		}
	}

	/**
	 * 更新UI界面显示
	 */
	public final void resetView() {
		// Returns the panel to its default look: the user list shown, the user tab marked and the
		// search layout and hint hidden. Clearing the box also triggers SearchTextWatcher, whose
		// empty search puts the full list adapter back.
		this.userListView.setVisibility(View.VISIBLE);
		this.searchBox.setText("");

		this.userTab.setTextColor(Color.parseColor("#FE409E"));
		this.managerTab.setTextColor(Color.parseColor("#777777"));

		this.searchLayout.setVisibility(View.GONE);
		this.hintView.setVisibility(View.GONE);
		this.searchButton.setVisibility(View.VISIBLE);
		this.listPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * 异步发送消息UI界面刷新
	 * 
	 * @param userIndex
	 * @param managerIndex
	 */
	public final void dispatchRefresh(int userIndex, int managerIndex) {
		// With nothing shown yet, a full rebuild is queued instead. Otherwise the indexes are
		// checked against the page window, not the real size: with 40 slots, a change at index 55
		// only updates the count.
		if (this.showUsers.size() == 0) {
			// 重新初始化列表
			this.handler.sendEmptyMessage(1536);
		} else {
			// 刷新
			if (userIndex >= 0 && userIndex < this.showUserCount) {
				this.handler
						.sendEmptyMessage(1537);
			}
			if (managerIndex >= 0 && managerIndex < this.showManagerCount) {
				this.handler
						.sendEmptyMessage(1538);
			}

			// Once users are shown, the count update is queued on every call.
			this.handler
					.sendEmptyMessage(1540);
		}
	}

	/**
	 * 搜索用户
	 */
	final void search(String text) {
		// Case-insensitive substring match on nickname or decimal user ID; for example, query 12
		// matches user ID 31245. The results are rebuilt from scratch on each call.
		if (!TextUtils.isEmpty(text)) {
			this.searchResults.clear();

			String query = text.toLowerCase();
			for (int i = 0; i < data.users.size(); i++) {
				BoxUserInfo user = data.users.get(i);
				String nick = user.nickname.toLowerCase();
				String id = Long.toString(user.userId).toLowerCase();
				if (nick.contains(query) || id.contains(query)) { // 模糊匹配
					searchResults.add(user);
				}
			}

			LogUtils.logVerbose("happychang", "搜索结果个数--"
					+ this.searchResults.size());
			// Later searches reuse the adapter built over searchResults and only notify it.
			if (this.searchAdapter == null) {
				this.searchAdapter = new UserListAdapter(room,
						this.searchResults);
			} else {
				this.searchAdapter.notifyDataSetChanged();
			}

			// The user list view now shows the results; an empty query switches it back to the
			// full adapter.
			this.userListView.setAdapter(this.searchAdapter);
			preloadAvatars(this.searchResults);
		} else {
			// The results go with the query, so a click on the full list does not pick from them.
			this.searchResults.clear();
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
				this.userListView.setAdapter(adapter);
			}
		}
	}

	/**
	 * 
	 * 更新需要在UI界面中显示
	 * 
	 * @param from
	 *            用户信息
	 */
	final void postUserUpdate(AvatarInfo from) {
		// Only hands the AvatarInfo to the handler, so applyUserUpdate runs on the handler's
		// thread; null is ignored.
		if (from != null) {
			Message msg = this.handler
					.obtainMessage(1541);
			msg.obj = from;
			this.handler.sendMessage(msg);// 更新用户列表界面头像
		}
	}

	/**
	 * 关注操作返回结果
	 * 
	 * @param isSuccedd
	 */
	@SuppressWarnings("boxing")
	public final void onAttentionResult(boolean isSuccedd) {
		LogUtils.logVerbose("happychang", "UsersManager: 关注返回结果: attentionUserResult isSuccedd-->" + isSuccedd);
		Message msg = handler.obtainMessage();
		// Success maps to code 20130 and failure to 10015; UsersMessageHandler handles both.
		msg.what = isSuccedd ? 20130 : 10015;
		msg.arg1 = 1;
		msg.obj = isSuccedd;

		handler.sendMessage(msg);
	}

	/**
	 * 重置并更新用户列表
	 */
	public final void resetUsers() {
		// Queues a full initLists on the handler's thread.
		this.handler.sendEmptyMessage(1536);
	}

	public final void refreshIfVisible(int userIndex, int managerIndex) {
		// Unlike dispatchRefresh, checks the indexes against the lists' real sizes. It only
		// redraws through code 1539 and reloads no data.
		if ((userIndex >= 0 && userIndex < this.showUsers.size())
				|| (managerIndex >= 0 && managerIndex < this.showManagers
						.size())) {
			this.handler.sendEmptyMessage(1539);
		}
	}

	final void applyUserUpdate(AvatarInfo from) {
		// Requests the new head photo and reuses code 1539 so the adapters redraw; an empty URL is
		// ignored.
		if (from != null && !TextUtils.isEmpty(from.picUrl /* 头像 */)) {
			if (this.imageLoader == null) {
				this.imageLoader = ImageManager.getInstance(room);
			}
			this.imageLoader.createRequest(from.picUrl /* 头像 */, -1);
			this.imageLoader.preload(1539,
					handler);// 图片异步下载成功时刷新UI界面
		}
	}

	/**
	 * 初始化房间用户和管理列表
	 */
	public final void initLists() {
		// Skipped while the room is exiting. Rebuilds both lists from their first page with new
		// adapters and resets paging to page 1.
		if (this.data != null && this.room != null && !this.room.isExiting) {
			// 房间用户
			this.showUsers.clear(); // clear first
			if (this.data.users.size() > pageSize) { // 第一次加载
				this.showUsers.addAll(data.users.subList(0, pageSize));
			} else {
				this.showUsers.addAll(data.users);
			}

			// The count is set to a full page even when fewer users exist, so dispatchRefresh
			// treats the whole first page as visible.
			this.pageUser = 1;
			// 当前显示用户数量
			this.showUserCount = pageSize;
			this.adapter = new UserListAdapter(room, this.showUsers);
			this.userListView.setAdapter(this.adapter);

			// 管理员
			this.showManagers.clear();

			if (this.data.managers.size() > pageSize) {
				this.showManagers.addAll(data.managers.subList(0, pageSize));
			} else {
				this.showManagers.addAll(data.managers);
			}

			this.pageManager = 1;
			this.showManagerCount = pageSize; // 当前显示管理员数量

			this.managerAdapter = new UserListAdapter(room, this.showManagers);
			this.managerListView.setAdapter(this.managerAdapter);

			// 更新用户计数
			this.updateCount(this.data.users.size(), this.data.usersById.size());
			if (room != null && room.roomPanel != null) {
				this.room.roomPanel.refreshPanel();
			}

			// 预加载用户头像
			preloadAvatars(this.showUsers);
			preloadAvatars(this.showManagers);

			// Chat input is enabled once the lists have been built.
			if (this.room.chatPanel != null) {
				this.room.chatPanel.inputEdit.setEnabled(true);
			}
		}
	}

	/**
	 * 刷新房间用户列表
	 */
	public final void refreshUsers() {
		if (this.data != null && this.room != null && !this.room.isExiting) {
			// Before the first initLists there is no adapter, so a full build runs instead.
			if (adapter == null) {
				this.initLists();
			} else { // previous list
				// Reloads at the same depth: the first showUserCount users, or all of them if
				// fewer. A count of 40 with 33 users yields 33.
				this.showUsers.clear();

				this.showUsers.addAll(this.data.users
						.subList(
								0,
								this.showUserCount > this.data.users.size() ? this.data.users
										.size() : this.showUserCount)); // 最新用户列表

				adapter.notifyDataSetChanged(); // 刷新
				preloadAvatars(this.showUsers);
			}
		}
	}

	/**
	 * 刷新管理员列表信息
	 */
	public final void refreshManagers() {
		// Same as refreshUsers for managers. A missing manager adapter triggers a full initLists,
		// which rebuilds the user list too.
		if (this.data != null && this.room != null && !this.room.isExiting) {
			if (managerAdapter == null) {
				this.initLists();
			} else { // previous list
				this.showManagers.clear();

				this.showManagers.addAll(this.data.managers
						.subList(
								0,
								this.showManagerCount > this.data.managers
										.size() ? this.data.managers.size()
										: this.showManagerCount)); // 最新管理

				this.managerAdapter.notifyDataSetChanged(); // 刷新
				preloadAvatars(this.showManagers);
			}
		}
	}
}
