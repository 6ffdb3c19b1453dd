/*
 * Runs one red-packet rain over a room screen. The constructor attaches an inflated overlay to the
 * activity's content view, records screen size and the current user's id, and starts
 * RedPacketListTask with receiveHandler. When that handler gets code 1, it calls showPackets and
 * starts the move loop. The package-private fields are state shared with the listener and handler
 * classes. PacketMoveHandler moves packetViews by packetDirections and the speeds,
 * PacketOpenHandler adds to totalMoney and openedCount, and clearing running stops the loop.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import com.almefen.network.redpacket.RedPacketListTask;
import com.almefen.network.redpacket.RedPacketTask;
import room.model.RedPackage;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.LogUtils;

public final class RedPacketManager {
	TextView[] amountViews;
	String logTag = "RedPacketManager";
	/**
	 * Pixels per step; with a step about every 10 ms, packets drift roughly 200 px and fall
	 * roughly 300 px per second.
	 */
	int moveSpeedX = 2;
	int fallSpeed = 3;
	boolean running = true;
	ImageView[] packetViews;
	/**
	 * Per packet: 1 moves right, 2 moves left, 0 means it has passed the screen bottom.
	 */
	int[] packetDirections;
	/**
	 * Fixed width used for the right bounce edge and the random start range, not read from the
	 * views.
	 */
	int packetWidth = 100;
	int screenWidth, screenHeight;
	ListenRoom room;
	long totalMoney = 0;
	int openedCount = 0;
	ImageView bonusImage;
	RedPacketTask redPacketTask;
	String senderName;
	ViewGroup rootView;
	ViewGroup contentView;
	long timestamp;
	int roomType;
	/**
	 * Stays 0 when LocalUsers has no current user.
	 */
	long userId = 0;
	private UserAccounts account;
	private String token;
	private Random random;

	public RedPacketManager(ListenRoom base, long time, String name, String token, int type) {
		super();
		this.room = base;
		this.token = token;
		this.roomType = type;
		this.timestamp = time;
		this.senderName = name;
		account = LocalUsers.getInstance().currentUser;
		if (account != null) {
			userId = account.userId;
		}
		rootView = (ViewGroup) LayoutInflater.from(room).inflate(R.layout.room_red_packet_layout, null);
		rootView.setOnClickListener(new EmptyClickListener(this));

		contentView = (ViewGroup) room.findViewById(android.R.id.content);
		contentView.addView(rootView);

		Display display = room.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		random = new Random();

		if (!TextUtils.isEmpty(this.senderName)) {
			TextView nameView = (TextView) rootView.findViewById(R.id.red_packet_sender_name_TextView);
			nameView.setText("【" + this.senderName + "】发红包啦！");
			nameView.getPaint().setFakeBoldText(true);
			TextView tipsView = (TextView) rootView.findViewById(R.id.red_packet_tips_TextView);
			tipsView.getPaint().setFakeBoldText(true);
		}

		new RedPacketListTask(receiveHandler, room, userId, token).execute();

	}

	/**
	 * Field initializers run before the constructor body, so receiveHandler is already set when
	 * the constructor passes it to RedPacketListTask. These handlers use the looper of the thread
	 * that builds this manager.
	 */
	private Handler receiveHandler = new PacketResultHandler(this);

	Handler moveHandler = new PacketMoveHandler(this);
	Handler resultHandler = new PacketStateHandler(this);
	Handler openHandler =  new PacketOpenHandler(this);

	/**
	 * Builds one clickable packet image and one hidden amount label per entry, plus one shared
	 * hidden bonus image; a null or empty list only logs, leaving the arrays null.
	 */
	final void showPackets(ArrayList<RedPackage> list) {
		if(list == null||list.isEmpty()){
			LogUtils.logError(logTag, "receiveRedPackage list为空");
			return;
		}
		int length = list.size() ;
		packetViews = new ImageView[length];
		packetDirections = new int[length];
		amountViews = new TextView[length];
		bonusImage = new ImageView(room);
		bonusImage.setImageResource(R.drawable.ic_floating_cash);
		bonusImage.setId(200);
		for (int i = 0; i < length; i++) {
			RedPackage packet =  list.get(i);
			int rpId = packet.id;
			int amount = packet.price;
			ImageView packetView = new ImageView(room);
			TextView amountView = new TextView(room);
			packetView.setImageResource(R.drawable.chat_red_packet);
			packetView.setId(100 + i);
			packetView.setClickable(true);
			packetView.setFocusable(true);
			packetView.requestFocus();
			packetView.setOnClickListener(new PacketClickListener(this,packetView,rpId,amount,amountView));

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Random start x in [0, screenWidth - packetWidth), for example 0 to 979 on a 1080-px
			// screen.
			lp.leftMargin = random.nextInt(screenWidth - packetWidth);
			// Packets start above the top edge 125 px apart, so packet 3 starts at -375 and enters
			// after packets 0 to 2.
			lp.topMargin = 0 - i * 125;
			rootView.addView(packetView, lp);
			packetViews[i] = packetView;
			packetDirections[i] = 1;
			
			//红包面额
			if(amount>0){
				amountView.setText("+"+amount);
			}else{
				amountView.setText("Miss");
			}
			amountView.setTextSize(24);
			amountView.setTextColor(Color.rgb(252,217,28));
			amountView.setBackgroundColor(Color.argb(127, 0, 0, 0));
			RelativeLayout.LayoutParams al = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			al.leftMargin = screenWidth/2-30;
			al.topMargin = screenHeight/3+20;
			rootView.addView(amountView, al);
			amountView.setVisibility(View.INVISIBLE);
			amountViews[i]=amountView;
		}

		RelativeLayout.LayoutParams bl = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		bl.leftMargin = screenWidth/2;
		bl.topMargin = 10;
		rootView.addView(bonusImage, bl);
		bonusImage.setVisibility(View.INVISIBLE);

	}


}
