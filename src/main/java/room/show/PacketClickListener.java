/*
 * Handles a tap on one red packet by making the packet image invisible and starting a one-second
 * fade-out on its amount label. RedPacketManager.showPackets binds each instance to one packet's
 * view, id, price and label. For a positive packet id only, it also starts a RedPacketTask that is
 * given the manager's openHandler. It then shows the shared bonus image sliding down one screen
 * height over two seconds, with an overshoot at the end.
 */
package room.show;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.network.redpacket.RedPacketTask;

final class PacketClickListener implements View.OnClickListener {
	final RedPacketManager manager;
	private final ImageView button;
	private final int packetId;
	private final int price;
	private final TextView amountView;

	PacketClickListener(RedPacketManager manager, ImageView v, int id, int p, TextView aV) {
		super();
		this.manager = manager;
		button = v;
		packetId = id;
		price = p;
		amountView = aV;
	}

	@Override
	public final void onClick(View v) {
		button.setVisibility(View.INVISIBLE);
		if (packetId > 0) {
			// 执行领取红包网络请求
			manager.redPacketTask = new RedPacketTask(manager.openHandler, manager.room, packetId, price, manager.userId);
			manager.redPacketTask.execute();
			manager.bonusImage.setVisibility(View.VISIBLE);
			Animation aa = new AlphaAnimation(1, 0);
			aa.setDuration(1000);
			aa.setFillAfter(true);
			amountView.startAnimation(aa);
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, manager.screenHeight);
			ta.setInterpolator(new OvershootInterpolator());
			ta.setDuration(2000);
			ta.setFillAfter(true);
			manager.bonusImage.startAnimation(ta);
		} else {
			Animation aa = new AlphaAnimation(1, 0);
			aa.setDuration(1000);
			aa.setFillAfter(true);
			amountView.startAnimation(aa);
		}
	}
}
