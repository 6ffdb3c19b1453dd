/*
 * KTV room screen that builds a KTVHomeController and passes finish, resume and pause on to each
 * non-null plugin in the controller's plugins list. The play surface starts hidden.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.view.View;

import com.b.a.o;

import ktv.plugin.Plugin;

import voice.view.PlaySurfaceView;

public class KTVHome2 extends KTVActivity{

	KTVHomeController controller;
	@Override
	public void finish(){
		// Plugins are told after finishing has begun; a null controller, such as after an early
		// finish, skips them.
		super.finish();
		if(controller != null){
			for(Plugin p : controller.plugins){
				if(p != null){
					p.onFinish();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_main2);
		setTitleRes(R.string.ktv_room);
		new o(this).a(0);
		
		controller = new KTVHomeController(this, this);
		// The surface is looked up only if the superclass has not already assigned it.
		if(playSurfaceView == null)
		playSurfaceView = (PlaySurfaceView)findViewById(R.id.ktvplay);
		playSurfaceView.setVisibility(View.GONE);
	}
    
	@Override
	protected void onResume(){
		super.onResume();
		if(controller != null){
			for(Plugin p : controller.plugins){
				if(p != null){
					p.onResume();
				}
			}
		}
	}
	@Override
	protected void onPause(){
		super.onPause();
		if(controller != null){
			for(Plugin p : controller.plugins){
				if(p != null){
					p.onPause();
				}
			}
		}
	}

}
