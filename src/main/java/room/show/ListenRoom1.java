/*
 * Sets up the room screen: it keeps the display on, builds the room manager for this activity,
 * gives the audio helper the screen metrics and marks the global room state.
 */
package room.show;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import core.room.RoomManager;

import dalvik.system.VMRuntime;

import voice.activity.BaseActivity;
import voice.global.GlobalState;
import voice.util.AudioUtil;

//房间界面
public class ListenRoom1 extends BaseActivity{
	//房间管理者
	public RoomManager roomManager;
	//获取窗口信息
	public DisplayMetrics displayMetrics;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the screen layout from its numeric resource id.
		setContentView(2130903157);
		//保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		displayMetrics=this.getResources().getDisplayMetrics();
		//房间管理类构造
		roomManager=RoomManager.create(this);
		// AudioUtil gets the screen metrics first and is initialised only after that.
		AudioUtil.setDisplayMetrics(displayMetrics);
		AudioUtil.init();
		GlobalState.roomState=1;
		//设置内存边界
		VMRuntime.getRuntime().setMinimumHeapSize(10 * 1024 * 1024); 
	}
}
