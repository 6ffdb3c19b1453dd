/*
 * Starts a native game session: onCreate reads launch parameters from the intent, locks the
 * orientation, hands the parameters to native code through setLoadInfo, then lays a full-screen
 * loading image over the game view and schedules LoadDelayTask two seconds later. The static
 * context field lets the static finishGame reach the most recently created instance, which then
 * queues FinishOnUiThread and FinishDelayTask.
 */
package com.jalneria.game;

import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity{


	private native void setLoadInfo(String loadPath,String uid,int gameId,int money,int baseVersion,String resUrl,boolean bDebug,String host,int port);
	final native void exitGame();
	private String loadPath;
	private String userId;
	private int gameId;
	private int money;
	private String resUrl;
	private boolean isLand;
	private String host;
	private String port;
	private int version;
	
    ImageView game_bg;

	/**
	 * Set in onCreate and overwritten by each new instance; finishGame dereferences it, so calling
	 * that before any onCreate throws NullPointerException.
	 */
	static GameActivity context; 
	
	Handler handler = new Handler();

	private ArrayList<Object> gameList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context =this;
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		loadPath = this.getIntent().getStringExtra("loadPath");
		userId = this.getIntent().getStringExtra("userId");
		gameId = this.getIntent().getIntExtra("gameId", 0);
		money = this.getIntent().getIntExtra("money", 0);
		version = this.getIntent().getIntExtra("version", 0);
		resUrl = this.getIntent().getStringExtra("resUrl");
		isLand = this.getIntent().getBooleanExtra("isLand", false);
		host = this.getIntent().getStringExtra("host");
		port = this.getIntent().getStringExtra("port");
        
		if(isLand)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
        // The port extra is a string, so a missing or non-numeric value makes Integer.valueOf
        // throw NumberFormatException before the view is built; a missing userId is passed as the
        // text null.
        setLoadInfo(loadPath, String.valueOf(userId), gameId, money, version, resUrl, isLand, host,Integer.valueOf(port));

        
        initView();
        handler.postDelayed(new LoadDelayTask(this), 2000);
    }
    
	@SuppressWarnings("deprecation")
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments are red, green, blue, alpha, depth and stencil sizes: RGB565 with no
		// alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	private void initView(){
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		fp.gravity = Gravity.CENTER;
		FrameLayout fl = new FrameLayout(this);
		// addContentView stacks this centered, parent-filling frame above the content already set,
		// so the loading image covers the game view.
		addContentView(fl, fp);
		
		game_bg = new ImageView(this);
		if(isLand){
			game_bg.setImageBitmap(getImageFromAssetsFile("load_landscape.jpg"));
		}else{
			game_bg.setImageBitmap(getImageFromAssetsFile("load_potrait.jpg"));
		}
		
		fl.addView(game_bg);
	}
	
	/**
	 * Decodes an asset into a bitmap; on IOException it returns null, which leaves the ImageView
	 * empty.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
	  {
	    Bitmap image = null;
	    AssetManager am = getResources().getAssets();
	    try
	    {
	      InputStream is = am.open(fileName);
	      image = BitmapFactory.decodeStream(is);
	      is.close();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }

	    return image;
	  }
	
	static void finishGame(){
		context.finishTheGame();
	}
	
	private void finishTheGame(){
		runOnUiThread(new FinishOnUiThread(this));
		handler.postDelayed(new FinishDelayTask(this),0);
	}
	
}
