/*
 * Builds a gift-picking overlay inside the activity's content view, with gifts paged in
 * five-column grids and a list of receivers beside them. initView inflates, sizes and attaches the
 * layout, loads the gifts, expands and wires every listener; the other methods use the views it
 * sets, so it must run first. Expanded mode pages all gifts ten per page with a dot indicator,
 * while collapsed mode shows one page of up to five preview gifts; GlobalState.isSearching is set
 * true by expand and false by collapse. The static currentItem holds the receiver, which show
 * picks and which is recorded in the shared room history. Data reloads go through a Handler, so
 * they run later on its looper rather than inside the calling method.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.almefen.model.GiftInfo;
import room.adapter.UserListAdapter;
import room.adapter.GiftPageAdapter;
import room.adapter.GridPagerAdapter;
import room.adapter.RoomController;
import room.model.BoxUserInfo;
import room.util.GiftManager;
import voice.adapter.IndicatorAdapter;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.login.LevelUpView;
import voice.util.BaoHelper;
import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.view.MyViewPage;

/**
 * 礼物展示面板
 * 主要负责设置GridView内容及其事件
 */
public final class GiftView {
    // member variable
    private ArrayList<GridView> pageViews;//礼物分页GridView
	/**
	 * Dot adapter with one dot per page, rebuilt on each paged populatePages call.
	 */
	IndicatorAdapter indicatorAdapter;
	int selectedIndex = 0;
	private View rootView;
	private GridPagerAdapter pagerAdapter;
	private GiftPageAdapter pageAdapter;
	private RoomController giftAdapter;
	UserListAdapter listAdapter;

    public RelativeLayout overlay;//最外层满屏背景View
    public RelativeLayout tabLeft;
    public ImageView toggleIcon;
    public RelativeLayout sendArea;
    public TextView countdownText;
    public TextView countText;//数量View
    public RelativeLayout hintLayout;
    public ListView giftList;
    /**
     * allItems is replaced by the manager's list object in initView and in the message handler;
     * pageItems is the one list handed to every grid adapter, so populatePages clears and refills
     * it instead of replacing it.
     */
    ArrayList<GiftInfo> allItems = new ArrayList<GiftInfo>();//全部数据
    ArrayList<GiftInfo> previewItems = new ArrayList<GiftInfo>();//前5项
    ArrayList<GiftInfo> pageItems = new ArrayList<GiftInfo>();//缓存页面项
    
    
    UserAccounts currentUser;

    
    /**
     * Static, so every panel shares one receiver; addToHistory reads it.
     */
    public static BoxUserInfo currentItem;//观众项对象

     public TextView titleView;
      
      public MyViewPage viewPager;
      /**
       * lp and li are the live layout params of the pager and receiver list; expand and collapse
       * change them and set them again.
       */
      ViewGroup.LayoutParams lp;//礼物viewpager
      ViewGroup.LayoutParams li;//现场listview
      
      public GridView indicatorGrid;//pageview下的选中项
      public ImageView expandButton;
      public DisplayMetrics metrics;

      /**
       * Starts at 0 and prepareSend sets it to 1; hide removes the receiver from history only
       * while it is 0.
       */
      public int showMode=0;

      
     
	int mode = 1;
	ListenRoom activity;
	GiftManager dataManager;//本类工具类
	
	long lastClickTime = 0;
	public ImageView collapseButton;

	/**
	 * refreshPreview lowers this to allItems.size() when fewer than five gifts exist.
	 */
	private int previewCount = 5;//前5项

	private Bitmap cachedBitmap = null;

	/**
	 * Set by requestShow while the panel is visible; hide then creates the LevelUpView and clears
	 * it.
	 */
	private boolean pendingShow = false;//排队显示
	boolean isPanelOpen = false;//礼物列表展开

	boolean inited = false;

	/**
	 * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
	 * that constructs this panel.
	 */
	private Handler messageHandler = new GiftMessageHandler(this);//处理消息 

	private Handler uiHandler = new GiftUiHandler(this);
	
	
	/**
	 * Appends currentItem to GlobalState.roomHistoryItems unless an entry with the same userId
	 * exists, using a linear scan. For example, if history holds userId 7 and currentItem has
	 * userId 7, nothing is added. currentItem must be non-null whenever history is non-empty,
	 * because the loop dereferences it.
	 */
	private static void addToHistory(){
		boolean existed = false;
		//for add to history
          if(GlobalState.roomHistoryItems.size()>0){
        	for(int j=0;j<GlobalState.roomHistoryItems.size();j++){
        		if(GlobalState.roomHistoryItems.get(j).userId==currentItem.userId){
        			existed = true;
        			break;
        		}
        	}	  
        	if(!existed){
        		GlobalState.roomHistoryItems.add(currentItem);
        	}	  
          }else{
        	  GlobalState.roomHistoryItems.add(currentItem);
          }
	
	}
	
	
	/**
	 * 生成礼物分页
	 * @param mode 0:只有一页 其他:每页10项分页
	 * @param pageItems 礼物数据
	 */
	private void populatePages(int mode,ArrayList<GiftInfo> pageItems) {
		// The argument is copied before the check, so empty input leaves pageItems empty and
		// returns before the pager and indicator are rebuilt.
		this.pageItems.clear();
		this.pageItems.addAll(pageItems);
		
		//校验
		if(this.pageItems==null||this.pageItems.isEmpty()){
			return;
		}
		
		//页数
		int pageCount = 1;
		// Mode 0 gives one page; otherwise the count is the ceiling of size over ten. For example,
		// 23 gifts give 23 / 10 + 1 = 3 pages, and 20 gifts give exactly 2.
		if(mode == 0){
			pageCount = 1;
		}else{//分页
		    if (this.pageItems.size() % 10 == 0) {
			pageCount = this.pageItems.size() / 10;
		    } else {
			pageCount = this.pageItems.size() / 10 + 1;
		    }
		}

		
	
		pageViews = new ArrayList<GridView>();

		// 每一页生成一个GridView
		for (int i = 0; i < pageCount; i++) {//礼物分页

		    GridView gridview = new GridView(activity);
		    
		// Mode 0 binds the whole list through RoomController; mode 1 gives GiftPageAdapter the
		// page index i to select its slice.
		if(mode == 0){
			giftAdapter = new RoomController(activity, this.pageItems);
			gridview.setAdapter(giftAdapter);
		}else if(mode == 1){
			pageAdapter = new GiftPageAdapter(activity, this.pageItems, i);
			gridview.setAdapter(pageAdapter);
		}
	
		    gridview.setGravity(Gravity.CENTER);
		    gridview.setClickable(true);
		    gridview.setFocusable(true);
		    gridview.setNumColumns(5);
		    
			gridview.setSelector(2131296269);

		    //礼物的点击事件
		    gridview.setOnItemClickListener(new GiftGridItemClickListener(this, mode, i));
		    pageViews.add(gridview);
		}

		// A new pager adapter is built on every call, replacing all earlier pages.
		pagerAdapter = new GridPagerAdapter(activity, pageViews);

		viewPager.setAdapter(pagerAdapter);

		// The single-page mode hides the dots; paged mode lays out one dot column per page.
		if(mode == 0){
			this.indicatorGrid.setVisibility(View.GONE);
		}else if(mode == 1){
			indicatorAdapter = new IndicatorAdapter(activity, (pageViews
					.size()));
			indicatorAdapter.setAltIcon();
			this.indicatorGrid.setNumColumns(pageViews.size());
			this.indicatorGrid.setAdapter(indicatorAdapter);
		}
	}

	/**
	 * 设置礼物接收者并显示其昵称
	 */
	public void setReceiver(BoxUserInfo item) {
		// currentItem is assigned even when item is null or invalid; the name text changes only
		// for a positive userId with a non-empty nickname, and otherwise the old text stays.
		currentItem = item;
		if (item != null && currentItem.userId > 0 && !TextUtils.isEmpty(currentItem.nickname)) {
			this.countdownText.setText(BaoHelper
					.parseEmoji(BaoHelper.appendId(
							currentItem.nickname, currentItem.userId), activity));
		}
	}

	/**
	 * 更新现场列表，去掉无效的用户
	 */
	void updateReceiverList(ArrayList list) {
		// Entries with userId <= 0 are removed in place from the caller's list, and i-- rechecks
		// the element shifted into slot i. For example, userIds [0, 0, 5] lose both zeros and keep
		// 5. A null or empty list does nothing. The first call creates the adapter over this list;
		// later calls only notify the existing adapter and do not pass it the new list.
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (((BoxUserInfo) list.get(i)).userId <= 0) {
					list.remove(i);
					i--;
				}
			}
			if (this.listAdapter == null) {
				this.listAdapter = new UserListAdapter(activity, list);
				this.giftList.setAdapter(this.listAdapter);
				return;
			}
			this.listAdapter.notifyDataSetChanged();
		}
	}

	/** 收起panel，只显示前5项 */
	void collapse() {
		GlobalState.isSearching = false;
		populatePages(0, this.previewItems);
		this.indicatorGrid.setVisibility(View.GONE);
		this.expandButton.setVisibility(View.VISIBLE);
		this.collapseButton.setVisibility(View.GONE);
		// The width-based height (1080 px wide gives 1080 * 3 / 13 = 249) only serves to derive
		// the list height, 249 * 3 / 5 = 149, with integer division; the pager height is then
		// overwritten with a dimension resource.
		lp.height = this.metrics.widthPixels * 3 / 13;
		li.height = lp.height * 3 / 5;
		lp.height = (int) this.activity.getResources().getDimension(
				R.dimen.show_listenp_gift_page_height);

		LogUtils.logError("GiftVIew", "lp.height-->" + lp.height);

		this.viewPager.setLayoutParams(lp);
		this.giftList.setLayoutParams(li);
	}

	/**
	 * 检查是否可以发送礼物，不能发送时给出提示
	 */
	boolean checkCanSend() {
		// Checks run in order: network, the socket helper's logged-in user, a valid receiver, not
		// the account itself, and the receiver still known to the socket helper. Only the last
		// success returns true, and each failure shows one toast.
		boolean canSend = false;
		if (!NetworkState.isNetworkAvailable(activity)) {
			ToastUtil.showToastText(activity, activity.getString(2131165793));
		} else if (activity.socketHelper.currentUser == null) {
			ToastUtil.showToastText(activity, activity.getString(2131165986));
		} else if (currentItem != null && currentUser != null && currentItem.userId > 0) {
			// The receiver's weiboId is compared with the logged-in account's userId, and a match
			// blocks sending.
			if (currentItem.weiboId == currentUser.userId) {
				ToastUtil.showToastText(activity, activity.getString(2131165946));
			} else {
				BoxUserInfo user = activity.socketHelper.getUser(currentItem.userId);
				if (user != null && user.userId > 0) {
					canSend = true;
				} else {
					ToastUtil.showToastRes(activity, 2131166011);
				}
			}
		} else {
			ToastUtil.showToastText(activity, activity.getString(2131165946));
		}
		return canSend;
	}

	/**
	 * 更新前5个
	 */
	final void refreshPreview() {
		// Copies the first previewCount gifts. For example, three gifts set previewCount to 3 and
		// copy indexes 0 to 2. allItems must be non-null.
		this.previewItems.clear();
		if (this.allItems.size() < 5) {
			this.previewCount = this.allItems.size();
		}
		for (int i = 0; i < previewCount; i++) {
			GiftInfo item = this.allItems.get(i);
			previewItems.add(item);
		}
	}

	/**
	 * @param activity
	 *            调用类
	 */
	public GiftView(ListenRoom activity) {
		// Only stores the activity; no view exists until initView runs.
		this.activity = activity;
	}

	/**
	 * 初始化panel
	 */
	public final void initView() {
		this.metrics = this.activity.getResources().getDisplayMetrics();

		this.rootView = this.activity.getLayoutInflater().inflate(
				R.layout.system_global_show_gift, null);
		this.rootView.setVisibility(View.VISIBLE);

		this.titleView = (TextView) this.rootView
				.findViewById(R.id.overlay_message);
		this.overlay = (RelativeLayout) this.rootView.findViewById(R.id.overlay);
		this.countdownText = (TextView) this.rootView.findViewById(R.id.count);
		this.countText = (TextView) this.rootView
				.findViewById(R.id.amount);
		this.expandButton = (ImageView) this.rootView.findViewById(R.id.expand);
		this.collapseButton = (ImageView) this.rootView
				.findViewById(R.id.collapse);
		this.sendArea = (RelativeLayout) this.rootView

				.findViewById(R.id.send_gift);
	
		this.toggleIcon = (ImageView) this.rootView

				.findViewById(R.id.imageView);
		this.tabLeft = (RelativeLayout) this.rootView

				.findViewById(R.id.tabLeft);
		
		this.hintLayout = (RelativeLayout) this.rootView

		.findViewById(R.id.layoutPick_hints);
		
		// 现场listview
				this.giftList = (ListView) this.rootView
						.findViewById(R.id.listMic2);
		
		this.viewPager = (MyViewPage) this.rootView.findViewById(R.id.my_view_page);//礼物
			
		this.lp = this.viewPager.getLayoutParams();
		this.li = this.giftList.getLayoutParams();
		
		
		
		
		// The pager fills the screen width; as in collapse, the width-based height only derives
		// the list height before the pager height comes from a dimension.
		if (lp != null) {
			lp.width = this.metrics.widthPixels;
			
			lp.height =this.metrics.widthPixels*3 / 13;
			if(li!=null){
				li.height=lp.height*3/5;
				this.giftList.setLayoutParams(li);
				
				
			}
			lp.height = (int) this.activity.getResources().getDimension(
						R.dimen.gift_page_height);
			
		}

		this.viewPager.setLayoutParams(lp);
		
		this.indicatorGrid = (GridView) this.rootView
				.findViewById(R.id.indicator);//pagerview小圆点底部

	
		ViewGroup parent = (ViewGroup) this.activity
				.findViewById(android.R.id.content);

		// The root view is attached to the activity's content frame, and hide detaches it again.
		parent.addView(this.rootView);

		
		this.dataManager = GiftManager.getInstance();
		// The preview is filled before expand so that a later collapse has items to show; expand
		// then builds the paged grid from allItems.
		this.allItems = this.dataManager.getDisplayGifts();
		this.refreshPreview();// 显示礼物前5项
		
		this.expand();
		
		

		this.giftList.setOnItemClickListener(new ReceiverItemClickListener(this));

		this.tabLeft.setOnClickListener(new TabLeftClickListener(this));

		this.expandButton.setOnClickListener(new ExpandClickListener(this));

		// 收缩
		this.collapseButton.setOnClickListener(new CollapseClickListener(this));

		this.sendArea.setOnClickListener(new SendAreaClickListener(this));

		this.titleView.setOnClickListener(new TitleClickListener(this));

		this.overlay.setOnClickListener(new OverlayClickListener(this));

		this.viewPager
				.setOnPageChangeListener(new GiftPageChangeListener(this));
		//点击小圆点
		this.indicatorGrid.setOnItemClickListener(new IndicatorItemClickListener(this));
	}

	/**
	 * 显示用户礼物展示界面
	 * 
	 * @param user
	 *            礼物接收者
	 * @param animate
	 *            是否同时显示礼物按钮的指示
	 */
	public final void show(BoxUserInfo user, boolean animate) {
		// currentUser is read from the LocalUsers singleton on every show.
		this.currentUser = LocalUsers.getInstance().currentUser;
		currentItem = user;//观众的user对象
		long groupId = 0;
		// groupId stays 0 without a socket helper, and otherwise holds the room id, which excludes
		// the mic and preside users whose index equals it.
		if(activity.socketHelper!=null){
		 groupId = activity.roomInfo.roomId;
		}
		// When no valid receiver is given, the mic user is tried and then the preside user, and
		// the preside user wins if both qualify. A userId of 0 passes this check but is later
		// treated as no receiver.
		if(( currentItem==null || currentItem.userId<0 )&& activity.socketHelper!=null){
			if (activity.socketHelper.micUserIdx > 0
			&& groupId!=activity.socketHelper.micUserIdx) {
			currentItem = activity.socketHelper.usersById.get(activity.socketHelper.micUserIdx);
		}
		if(activity.socketHelper.presideUserIdx>0 && groupId!=activity.socketHelper.presideUserIdx){
			currentItem = activity.socketHelper.usersById.get(activity.socketHelper.presideUserIdx);
		}
	    }
		// The last fallback is the first history entry; with empty history the receiver is null.
		if (currentItem==null || currentItem.userId < 0) {
			if(GlobalState.roomHistoryItems.size()>0){
			    currentItem=GlobalState.roomHistoryItems.get(0);
			}else{
				currentItem = null;
			}
		}
		
		if(animate){
			if(activity.toolbar!=null){
				// 指示箭头与礼物按钮水平居中对齐
				ShowToolbar toolbar = activity.toolbar;
				// Both branches compute the same value, location[0] + buttonHalf - arrowHalf,
				// which centres the arrow under the button. For example, a button at x = 600 with
				// width 80 and an arrow of width 20 gives left = 600 + 40 - 10 = 630. Half widths
				// use integer division before widening to float.
				int[] location = new int[2];
				toolbar.giftButton.getLocationOnScreen(location);
				float arrowHalfWidth = toolbar.giftArrow.getMeasuredWidth() / 2;
				float buttonHalfWidth = toolbar.giftButton.getMeasuredWidth() / 2;
				int left;
				if (buttonHalfWidth > arrowHalfWidth) {
					left = (int) (location[0] + (buttonHalfWidth - arrowHalfWidth));
				} else {
					left = (int) (location[0] - (arrowHalfWidth - buttonHalfWidth));
				}
				ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(toolbar.giftArrow.getLayoutParams());
				margins.setMargins(left, margins.topMargin, margins.width + left, margins.bottomMargin);
				RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(margins);
				toolbar.giftArrow.setLayoutParams(arrowParams);
			}	
			// Only the animated path makes the root and overlay visible; otherwise their
			// visibility is unchanged.
			this.rootView.setVisibility(View.VISIBLE);
			this.overlay.setVisibility(View.VISIBLE);
			
			
			// The toolbar is only updated when the activity has one.
			if(activity.toolbar!=null){
				activity.toolbar.giftButton.setImageResource(R.drawable.ic_show_gift_bg);
				activity.toolbar.giftArrow.setVisibility(View.VISIBLE);
			}
		
		}
		// A receiver is recorded in history only when it has a positive userId.
		if (currentItem != null && currentItem.userId > 0) {

			if (!TextUtils.isEmpty(currentItem.nickname)) {
				this.countdownText.setText(BaoHelper
						.parseEmoji(BaoHelper.appendId(
								currentItem.nickname, currentItem.userId), activity));
			}
			
			addToHistory();
		} else {
			this.countdownText.setText("");
		}

		// The counter shows GlobalState.popNewGiftsCount for a logged-in account and "0"
		// otherwise.
		if (this.currentUser != null && this.currentUser.userId > 0) {
			String countStr = "" + GlobalState.popNewGiftsCount;
			this.countText.setText(countStr);
		} else {
			this.countText.setText("0");
		}

	}

	 

	/**
	 * 判断panel是否是显示状态
	 * 
	 * @return
	 */
	public final boolean isShowing() {
		// Returns false before initView, since rootView is still null.
		return this.rootView != null
				&& this.rootView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 隐藏面板
	 */
	public final void hide() {
		GlobalState.isSearching = false;
		this.rootView.setVisibility(View.GONE);
		this.overlay.setVisibility(View.GONE);

		this.isPanelOpen = false;
		this.toggleIcon.setImageResource(R.drawable.openbg);
		this.hintLayout.setVisibility(View.GONE);
		// Without a prepareSend call, the receiver picked by show is dropped from history.
		if (this.showMode==0) {
			GlobalState.roomHistoryItems.remove(currentItem);
		}
		// expand rebuilds the full paged list and leaves GlobalState.isSearching true when it
		// returns.
		this.expand();
		if(pendingShow){
			new LevelUpView(AppStatus.currentActivity);
			this.pendingShow = false;
		}
		
		// Detaches the root from the content frame, restores the toolbar's gift button and clears
		// the activity's reference to this panel.
		if( activity!=null){
			 ((ViewGroup)activity.findViewById(android.R.id.content)).removeView(rootView);
			 rootView.setVisibility(View.GONE);
			 if(activity != null){
				 if(activity.toolbar!=null){
					 activity.toolbar.giftArrow.setVisibility(View.INVISIBLE);
					 activity.toolbar.giftButton.setImageResource(R.drawable.ic_show_gift_bg_on);
				 }
				 if(activity.giftView!=null){
					 activity.giftView = null;
				 }
			 }
		}	
		
	}

	/** 准备发送：记录接收者并刷新礼物列表 */
	public final void prepareSend() {
	
		// showMode 1 keeps the receiver in history when hide runs later; the gift reload happens
		// when the handler processes message 2990, not during this call.
		this.showMode=1;
		if(currentItem!=null){
			addToHistory();
		}
		messageHandler.sendEmptyMessage(2990);
	}

	/** Closes the receiver list. */
	public final void closePanel() {
		this.isPanelOpen = false;
		this.toggleIcon.setImageResource(R.drawable.openbg);
		this.hintLayout.setVisibility(View.GONE);
	}

	/** Reloads the gift list (a reward gave the user a gift). */
	public final void refresh() {
		// Takes the same handler path as prepareSend's message.
		messageHandler.sendEmptyMessage(2991);
	}

	/** 请求打开礼物列表 */
	public final void requestShow() {

		// While the panel is visible, the LevelUpView is deferred until hide; otherwise it is
		// created at once.
		if (this.isShowing()) {
			this.pendingShow = true;
		} else {
			new LevelUpView(AppStatus.currentActivity);
		}
	}
	
	 /** 展开panel. */
  public final void expand() {
	     //全局变量标签
	  	   GlobalState.isSearching = true;
	   populatePages(1,this.allItems);
	   this.indicatorGrid.setVisibility(View.VISIBLE);
      this.expandButton.setVisibility(View.GONE);
     this.collapseButton.setVisibility(View.VISIBLE);
     // The height-based value only derives the list height. For example, heightPixels 1920 gives
     // 768, and the list gets 768 * 3 / 5 = 460; the pager height then comes from a dimension
     // resource.
     lp.height =this.metrics.heightPixels * 2 / 5;
     li.height=lp.height*3/5;
     lp.height = (int) this.activity.getResources().getDimension(
     				R.dimen.gift_page_height);
       this.viewPager.setLayoutParams(lp);
       this.giftList.setLayoutParams(li);
 }
 
}
