/*
 * Controls the room's chat input bar: the text field, the send button and a paged emoji picker
 * built from FaceManager.defaultFaces at 35 emoji per page. show and setTarget switch between
 * public and private mode and a target user, and update the input hint. sendChat trims over-long
 * text and passes it to the room's chatManager with that mode and target. faceVisible records
 * whether the emoji panel is meant to be open; sendChat, show and dismissOnBack set it back to
 * false when they close the panel.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.image.EmojiParser;
import com.almefen.adapter.FaceGridAdapter;
import com.almefen.adapter.ViewPagerAdapter;
import room.model.ContentInfo;
import room.util.FaceManager;
import room.util.RichTextHelper;
import voice.global.LogUtils;
import voice.util.ToolUtil;

public final class ChatPanel {

	long lastSendTime = 0; // 发消息时间控制
	/**
	 * cooldownMs starts at 1000 ms; extendCooldown raises it to 3000 ms.
	 */
	long cooldownMs = 1000; // 发消息限制
	public String[] filterWords = { "裸聊", "毛泽东", "李鹏", "江泽民", "温家宝", "胡锦涛",
			"习近平", "李克强", "法轮", "大法", "鸡巴", "操你妈", "炸弹", "异教徒", "维吾尔代表大会",
			"游行", "圣战", "警察证", "毒品", "冰毒", "吸毒", "政府", "溜冰", "气枪", "汽枪",
			"高压气步枪", "仿真枪" }; // 过滤词汇

	/** 控件 */
	ImageView faceButton;
	private Button sendButton;
	public EditText inputEdit;
	private View chatPanelView;

	View facePanel; // 显示表情的弹出框
	private ViewPager facePager; // 包含所有表情的ViewPager
	DotView pageIndicator;

	private ViewPagerAdapter pagerAdapter;
	/** 表示是否要显示表情 */
	Boolean faceVisible = false;

	private int pageCount = 0; // 表情页数

	private FaceManager faceRepository;
	/** 表情页视图及每页的表情列表 */
	private View[] pageViews;
	private GridView[] gridViews;
	private List<View> pageViewList = new ArrayList<View>();

	private FaceGridAdapter[] faceAdapters; // 表情页面数据绑定适配器

	boolean isPublic = true; // 公聊

	/**
	 * User index of the chat target. The chat button opens public chat with 0.
	 */
	long targetUserIdx = 0;

	ListenRoom listenRoom;

	RichTextHelper inputHelper;

	public ChatPanel(ListenRoom applic) {
		listenRoom = applic;
		chatPanelView = listenRoom.findViewById(R.id.input_bottom);
		faceButton = (ImageView) listenRoom.findViewById(R.id.face_btn);
		sendButton = (Button) listenRoom.findViewById(R.id.send_btn);
		inputEdit = (EditText) listenRoom.findViewById(R.id.chat_inputtext);

		// gridItemClickListener is a field initializer, so it is already set when initGrids hands
		// it to the adapters below.
		sendButton.setOnClickListener(new SendChatClickListener(this));
		faceButton.setOnClickListener(new FaceToggleClickListener(this));
		// 先获取表情数据，然后再显示表情页面
		faceRepository = FaceManager.getInstance();
		// 加载表情
		initPages();
		initGrids();
		inputHelper = new RichTextHelper(listenRoom);
	}

	/**
	 * 发送聊天消息，过长时截掉末尾不完整的表情标记
	 */
	final void sendChat(String message) {
		LogUtils.logInfo("FaceView", "sendChat message--" + message + ", activity.chatManager:" + listenRoom.chatManager);
		// Past 99 characters, the text is cut at the first "/&%" found from index 92 on, and then
		// at any "/&" within the last six characters. Example: a 105-character message with no
		// "/&%" from index 92 but "/&" at index 101 keeps its first 101 characters. Text without
		// these markers is sent at full length.
		if (message.length() > 99) {
			int index = message.indexOf("/&%", 92);
			LogUtils.logInfo("FaceView", "sendChat index--" + index);
			if (index != -1) {
				message = message.substring(0, index);
				LogUtils.logInfo("FaceView", "sendChat message--" + message);
			}
			int tailIndex = message.indexOf("/&", message.length() - 6);
			LogUtils.logInfo("FaceView", "sendChat index--" + tailIndex);
			if (tailIndex != -1) {
				message = message.substring(0, tailIndex);
				LogUtils.logInfo("FaceView", "sendChat message--" + message);
			}
		}
		// Without a chatManager nothing is sent and the typed text stays. After a send, the field
		// is cleared and the emoji panel and keyboard are closed.
		if (listenRoom != null && listenRoom.chatManager != null) {
			listenRoom.chatManager.sendChat(isPublic, targetUserIdx, message);
			inputEdit.setText("");
			facePanel.setVisibility(View.GONE);
			ToolUtil.hideKeyboardForView((Context) listenRoom, inputEdit);
			faceButton.setImageResource(R.drawable.face_button_bg);
			faceVisible = false;
		}
	}

	final void extendCooldown() {
		cooldownMs = 3000;
	}

	/**
	 * 初始化表情ViewPager
	 */
	private void initPages() {

		// 映射所有的表情
		int faceCount = faceRepository.defaultFaces.size();
		// Ceiling of faceCount / 35. Example: 70 faces give 2 pages and 71 give 3. Zero faces give
		// 0 pages and an empty pager.
		pageCount = (faceCount / 35) + (faceCount % 35 == 0 ? 0 : 1);

		facePanel = listenRoom.findViewById(R.id.face_viewpager);

		facePager = (ViewPager) listenRoom.findViewById(R.id.page_content);
		pageIndicator = (DotView) listenRoom.findViewById(R.id.page_indicator);

		// 创建所有的表情页
		LayoutInflater inflater = LayoutInflater.from(listenRoom);

		pageViews = new View[pageCount];
		gridViews = new GridView[pageCount];

		for (int i = 0; i < pageCount; i++) {
			pageViews[i] = inflater.inflate(R.layout.view_emojis_chat, null);
			gridViews[i] = (GridView) pageViews[i].findViewById(R.id.gridView);
			pageViewList.add(pageViews[i]);
		}

		// 设置每一页的表情
		pagerAdapter = new ViewPagerAdapter(pageViewList);
		facePager.setAdapter(pagerAdapter);
		facePager.setOnPageChangeListener(new ChatPageChangeListener(this));

		// The dot indicator is given a count only when there is more than one page.
		if (pageCount > 1) {// 显示小圆点
			pageIndicator.setCount(pageCount);
		}
	}

	/** 填充表情 */
	private void initGrids() {

		faceAdapters = new FaceGridAdapter[pageCount];

		for (int i = 0; i < pageCount; i++) {
			// 装表情
			ArrayList<ContentInfo> emojiList = new ArrayList<ContentInfo>();

			// The test means size >= (i+1)*35, which gives a full page. Otherwise the page takes
			// the remainder: with 71 faces, page 2 gets subList(70, 71), one face.
			if (faceRepository.defaultFaces.size() > (i + 1) * 35 - 1) {
				emojiList.addAll(faceRepository.defaultFaces.subList(i * 35, (i + 1) * 35));
			} else {
				emojiList.addAll(faceRepository.defaultFaces.subList(i * 35, faceRepository.defaultFaces.size()));
			}

			faceAdapters[i] = new FaceGridAdapter(listenRoom, emojiList, gridItemClickListener);
			gridViews[i].setAdapter(faceAdapters[i]);
		}
	}

	/**
	 * 隐藏弹出界面
	 */
	public final void hide() {
		// Returns early when the bar is missing or already gone. Hiding the bar also closes the
		// emoji panel and the keyboard.
		if (chatPanelView == null || chatPanelView.getVisibility() == View.GONE) {
			return;
		}
		chatPanelView.setVisibility(View.GONE);
		facePanel.setVisibility(View.GONE);
		ToolUtil.hideKeyboardForView((Context) listenRoom, inputEdit);
	}

	/**
	 * Changes only the target and the hint, using the isPublic mode kept from the last show call.
	 * Tab 0 is selected for public and 1 for private.
	 */
	public final void setTarget(long userIdx, String chatWithName) {

		targetUserIdx = userIdx;

		// 直播间界面内容变化
		if (listenRoom != null && listenRoom.chatManager != null) {
			listenRoom.chatManager.selectTab(isPublic ? 0 : 1);
		}

		if (!TextUtils.isEmpty(chatWithName)) {
			String text = "您对" + chatWithName + (isPublic ? "说" : "悄悄地说");
			CharSequence ss = EmojiParser.parse(listenRoom, text, 0);
			inputEdit.setHint(ss);
		} else {
			inputEdit.setHint("您对大家说");
		}

	}

	/**
	 * 显示键盘弹出框
	 */
	public final void show(boolean isChat, long m_UserIdx, String targetName) {
		// Mode and target are always replaced. The focus request and the emoji reset run only when
		// the bar was not already visible, so calling this on an open bar keeps the emoji panel as
		// it is.
		this.isPublic = isChat;
		targetUserIdx = m_UserIdx;

		if (chatPanelView != null && chatPanelView.getVisibility() != View.VISIBLE) {
			chatPanelView.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
			// 隐藏表情
			faceVisible = false;
			facePanel.setVisibility(View.GONE);
			faceButton.setImageResource(R.drawable.face_button_bg);
		}

		// 直播间界面内容变化
		if (listenRoom != null && listenRoom.chatManager != null) {
			listenRoom.chatManager.selectTab(isChat ? 0 : 1);
		}

		if (!TextUtils.isEmpty(targetName)) {
			String text = "您对" + targetName + (isChat ? "说" : "悄悄地说");
			CharSequence ss = EmojiParser.parse(listenRoom, text, 0);
			inputEdit.setHint(ss);
		} else {
			inputEdit.setHint("您对大家说");
		}
	}

	/**
	 * 点击返回键时,关闭表情面板
	 */
	public final boolean dismissOnBack() {
		// Closes the emoji panel first, then the input bar. Returns false only when both are
		// already hidden. This path does not hide the keyboard.
		if (facePanel.getVisibility() == View.VISIBLE) {
			facePanel.setVisibility(View.GONE);
			faceButton.setImageResource(R.drawable.face_button_bg);
			faceVisible = false;
		} else if (chatPanelView.getVisibility() == View.VISIBLE) {
			chatPanelView.setVisibility(View.GONE);
		} else {
			return false;
		}

		return true;
	}

	/** 表情选择监听器 */
	private View.OnClickListener gridItemClickListener = new FaceItemClickListener(this);

	/**
	 * 输入面板可见时返回true
	 * 
	 * @return
	 */
	public final boolean isShowing() {
		return chatPanelView.getVisibility() == View.VISIBLE;
	}

}
