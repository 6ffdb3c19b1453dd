/*
 * Draws four white horizontal segments along the bottom edge of a transparent surface placed above
 * the window. onMeasure spaces the segments across the width and sizes the strokes from the
 * height, then draws them. surfaceCreated and resetAndDraw redraw them at fixed widths.
 * startRefreshing repeats a RefreshTask built with this view every 500 ms on a shared Timer.
 * onDetachedFromWindow cancels both the task and the timer.
 */
package voice.view;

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

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import voice.global.LogUtils;

public class PlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback{
	
	/**
	 * Four segments; every per-line array is sized from this count.
	 */
	private static int lineCount=4;
	
	private float[] startX;
	
	private float[] lineY;
	
	private float[] endX;
	
	private Paint paint;
	
	private SurfaceHolder holder;
	
	private float[] strokeWidths;
	
	private Canvas canvas;
	
	/**
	 * One twelfth of the view height, set in onMeasure, so stroke widths scale with height.
	 */
	private float unitSize;
	
	private int viewWidth = 0;

	private int viewHeight = 0;

	public PlaySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder=getHolder();
		holder.addCallback(this);
		// Keeping the surface on top with a transparent format lets cleared pixels show whatever
		// lies beneath.
		this.setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSPARENT);
		
		strokeWidths=new float[lineCount];
		startX=new float[lineCount];
		lineY=new float[lineCount];
		endX=new float[lineCount];
	}
	
	
	private void computeStrokeWidths()
	{
		// Fixed widths of 12, 20, 16 and 6 units; a height of 120 gives unitSize 10 and widths
		// 120, 200, 160 and 60 px.
		strokeWidths[0]=(int)(12*unitSize);
		strokeWidths[1]=(int)(20*unitSize);
		strokeWidths[2]=(int)(16*unitSize);
		strokeWidths[3]=(int)(6*unitSize);
	}
	
	public final void startRefreshing()
	{
		// Cancelling the earlier task keeps only one repeating task on the timer.
		if (refreshTask != null)
		{
			refreshTask.cancel();
			refreshTask = null;
		}
		// start a new refresh task
		if (timer == null)
		{
			timer = new Timer();
		}
		refreshTask = new RefreshTask(this);
		// The first run is immediate, then every 500 ms, on the timer's thread.
		timer.schedule(refreshTask, 0, 500);
	}
	
	public final void resetAndDraw()
	{
		// Stopping the refresh keeps the fixed widths drawn below from being replaced.
		if (refreshTask != null)
		{
			refreshTask.cancel();
			refreshTask = null;
		}
		
		computeStrokeWidths();
		drawLines();
	}
	
	final void randomizeStrokeWidths()
	{
		for(int i=0;i<lineCount;i++)
		{
			// A random value from 0 to 23 units for each line.
			int value=new Random().nextInt(24);
			LogUtils.logDebug("ZFTEST--->",Integer.toString(value));
			strokeWidths[i]=(int)(value*unitSize);
		}
	}
	
	public final void drawLines()
	{
		try
		{
			Rect rect = new Rect(0, 0, this.viewWidth, this.viewHeight);

			// lockCanvas can return null while the surface is not ready; in that case nothing is
			// drawn.
			canvas = holder.lockCanvas(rect);
			if (canvas != null)
			{
				Paint paint = new Paint();
				// CLEAR mode wipes the previous frame back to transparent before the new lines go
				// on.
				PorterDuffXfermode pdFmode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
				paint.setXfermode(pdFmode);
				canvas.drawRect(rect, paint);
				for (int i = 0; i < lineCount; i++)
				{
					this.paint=new Paint();
					this.paint.setAntiAlias(true);
					this.paint.setColor(Color.rgb(255, 255, 255));  
					this.paint.setStrokeWidth(strokeWidths[i]);
					// The lines lie at y = viewHeight, so only the upper half of each centred
					// stroke falls inside the view.
					canvas.drawLine(startX[i], lineY[i], endX[i], lineY[i], this.paint);
				}

			}else
				return;
		} catch (Exception e)
		{
			e.printStackTrace();

		} finally
		{
			// Unlocking in finally posts the frame even after an exception, so the surface is not
			// left locked.
			if (canvas != null)
			{
				holder.unlockCanvasAndPost(canvas);
			}	
		}
	}

	TimerTask refreshTask;

	Timer timer = new Timer();

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		computeStrokeWidths();
		drawLines();
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (refreshTask != null)
		{
			refreshTask.cancel();
			refreshTask = null;
		}
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// whenever width is changed, recompute the layout and redraw
		if (this.viewWidth != this.getMeasuredWidth())
		{
			this.viewWidth = this.getMeasuredWidth();
			this.viewHeight = this.getMeasuredHeight();
			unitSize = viewHeight / 12f;
			for (int i = 0; i < lineCount; i++)
			{
				// Integer arithmetic; a width of 800 gives segments 0–100, 200–300, 400–500 and
				// 600–700.
				startX[i] = i * 2 * viewWidth / 8;
				endX[i] = (i * 2 + 1) * viewWidth / 8;
				lineY[i] = viewHeight;
			}
			
			computeStrokeWidths();
			
			drawLines();		
		}

	}


}
