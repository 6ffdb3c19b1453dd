/*
 * Draws a vertical level meter on a transparent SurfaceView: 20 horizontal bars whose ends follow
 * circular arcs near the top and bottom. onMeasure rebuilds the bar geometry and the paint
 * whenever the measured width changes, then draws once. setLevel turns a percentage into a count
 * of bars and redraws at once on the calling thread, filling from the bottom.
 */
package music.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;

import voice.global.LogUtils;

public class VoiceTestSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
	String tag = "VoiceTestSurfaceView";
	private static int barCount = 20;

	private float barHeight;
	private float radius;

	private float[] barStartX;
	private float[] barY;
	private float[] barEndX;
	private float[] barBottomY;
	private Paint barPaint;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int activeBars;
	private int defaultLevel = 1;
	private SurfaceHolder holder;
	private Canvas canvas;
	
	public VoiceTestSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = this.getHolder(); 
		holder.addCallback(this); 
		this.setKeepScreenOn(true);
		this.setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSPARENT);
	}

	private void drawBars(){
		try{
			Rect rc = new Rect(0, 0, viewWidth, viewHeight);
			canvas = holder.lockCanvas(rc); 
			if(canvas == null ){
				return;
			}
			Paint clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawRect(rc, clearPaint);
			
			//从底部向上画出当前音量对应的线段
			for(int i = barCount - 1; i >= barCount - activeBars; i--){
				// With 9 active bars, the loop draws indexes 19 down to 11, the bottom nine bars.
				canvas.drawLine(barStartX[i], barY[i], barEndX[i], barY[i], barPaint);
			}

		}catch(Exception e){
			LogUtils.logException(e);
		}finally {
			if (canvas != null){
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	public final void setLevel(int level){
		// Integer math: level 47 gives 20 * 47 / 100 = 9 bars, and 100 gives all 20.
		activeBars = barCount * level / 100;
		//重绘		
		drawBars();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(viewWidth != getMeasuredWidth()){
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
			barStartX = new float[barCount];
			barY = new float[barCount];
			barEndX = new float[barCount];
			barBottomY = new float[barCount];
			//线段与间隔等高，共占满视图高度
			barHeight = viewHeight / ((float)barCount * 2);
			//圆弧半径取宽度的13/24
			radius = 13 * viewWidth / 24;
			LogUtils.logVerbose(tag, "h: " + barHeight +", r:" + radius);
			// Bars and gaps have equal height. A 400 px tall view gives 10 px bars centered at y =
			// 5, 25, 45 and so on. The radius is computed in integer arithmetic, so a 240 px wide
			// view gives 130.
			for(int i = 0; i< barCount; i++){
				if(i == 0){
					barY[i] = barHeight / 2;	
					barBottomY[i] = barY[i] + barHeight;
				}else{
					barY[i] = barHeight * 2 * i + barHeight / 2;	
					barBottomY[i] = barY[i] + barHeight;
				}

				//上下两端的线段按圆弧收窄，中间的线段占满宽度
				if(barY[i] < viewWidth / 3){
					// viewWidth / 3 is integer division. Near the top, half the bar length is the
					// chord of a circle of this radius at depth y: with width 240, radius 130 and
					// y 5 it is sqrt(1300 - 25) ≈ 35.7, so the bar spans about 84.3 to 155.7.
					barStartX[i] = (float) (viewWidth / 2 - Math.sqrt(2 * radius * barY[i] - barY[i] * barY[i]));
					barEndX[i] = viewWidth - barStartX[i];
				}
				else if(barY[i] > viewHeight - viewWidth / 3){
					barStartX[i] = (float) (viewWidth / 2 - Math.sqrt(2 * radius * (viewHeight - barY[i]) - (viewHeight - barY[i]) * (viewHeight - barY[i])));
					barEndX[i] = viewWidth - barStartX[i]; 
				}
				else{
					barStartX[i] = 0;
					barEndX[i] = viewWidth;
				}
				LogUtils.logDebug(tag, LogUtils.formatArgs("i:$1s, x1: $2s, y1: $3s,  x2: $4s", i, barStartX[i], barY[i], barEndX[i]));
			}

			barPaint = new Paint();
			barPaint.setAntiAlias(true);
			barPaint.setColor(Color.rgb(0x3B,0xC8, 0xFF));
			// A stroke width equal to barHeight makes each line fill its band.
			barPaint.setStrokeWidth(barHeight);
			// Draws with the new geometry. lockCanvas returns null before the surface exists, and
			// then nothing is drawn.
			drawBars();
		}
	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	} 

}
