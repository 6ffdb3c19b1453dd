// Stand-in for the cocos2d-x game engine's Cocos2dxGLSurfaceView (org.cocos2dx.lib), which no Maven
// registry serves.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The surface the game draws on. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
