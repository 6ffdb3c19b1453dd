// Stand-in for the cocos2d-x game engine's Cocos2dxActivity (org.cocos2dx.lib), which no Maven
// registry serves.
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity a cocos2d-x game runs in: its content is the game surface from onCreateView(). The
 * engine itself (the game's native library) is not here, so the surface is only cleared to black.
 */
public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView surfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		surfaceView = onCreateView();
		surfaceView.setRenderer(new GLSurfaceView.Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				gl.glViewport(0, 0, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			}
		});
		frame.addView(surfaceView);
		setContentView(frame);
	}

	/** The game surface; games override it to choose its configuration. */
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		surfaceView.onResume();
	}

	@Override
	protected void onPause() {
		surfaceView.onPause();
		super.onPause();
	}
}
