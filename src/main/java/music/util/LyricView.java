/*
 * Draws time-synced lyrics on a transparent SurfaceView in two alternating rows: the top row
 * starts at the left margin, and the bottom row ends at the right margin. setLyrics scales the
 * layout constants by screen density and passes the list to layoutLines. layoutLines clears the
 * surface, measures every line and word, and then marks the view ready. Each updateProgress call
 * maps a playback time to a line index. When the index or the end state changes, drawFrame paints
 * the result at once through the holder. clearCanvas drops the ready flag, so progress calls are
 * ignored while a new list is laid out.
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
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.player.LrcLine;
import com.player.LrcWord;

import java.util.ArrayList;
import java.util.List;

import voice.global.LogUtils;

public class LyricView extends SurfaceView implements SurfaceHolder.Callback{
	String tag = "LyricView";
	float margin = 10;
	float baseTextSize = 13;
	float leftMargin = 10;
	float baselineY = 47;
	float rightX = 120;
	float secondBaselineY = 73;
	List<LrcLine> lines;
	/**
	 * One layout per entry of lines, at the same index. It holds the fitted text size and the
	 * width used to place each row.
	 */
	LyricLineLayout[] lineLayouts;
	int currentIndex = 0;
	/**
	 * Starting at -1 makes the first progress call after layout differ from currentIndex, so the
	 * first line gets drawn.
	 */
	int lastIndex = -1;
	int lineCount = 0;
	int viewWidth = 0;
	int viewHeight = 0;
	int maxLineWidth = 0;
	int firstLineTime;
	int scrollOffset = 0;
	/**
	 * True for an even index: the current line goes on the top row and the next line goes on the
	 * bottom row. An odd index swaps them, so each line keeps its row from being shown as next to
	 * being current.
	 */
	boolean isEvenLine = true;
	boolean isReady = false;
	boolean isLastLine = false;
	boolean isEnd = false;
	int textSize = 20;
	SurfaceHolder holder;
	Canvas canvas;
	Paint textPaint;
	Paint shadowPaint;
	
	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Drawing above the window with a transparent format lets the CLEAR fills leave whatever
		// is underneath visible.
		this.setZOrderOnTop(true);
		holder = this.getHolder(); 
		holder.addCallback(this); 
		holder.setFormat(PixelFormat.TRANSPARENT);
	}

	void initPaints(){
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setStrokeWidth(2);

		shadowPaint = new Paint();
		shadowPaint.setTextSize(textSize);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setTypeface(Typeface.DEFAULT_BOLD);
		shadowPaint.setColor(Color.BLACK);
	}
	
	/**
	 * If the copied list is empty, isReady stays false from clearCanvas and updateProgress does
	 * nothing.
	 */
	void layoutLines(List<LrcLine> rawLines){
		//将歌词数据解析到链表
		clearCanvas();
		lines = new ArrayList<LrcLine>();
		lines.addAll(rawLines);
		
		//歌词数据，可以用以解析，绘制
		if(lines != null && lines.size() > 0){
			//设置默认的画笔，歌词为默认大小、默认颜色
			initPaints();

			//计算每句歌词中每个字所在的位置
			lineCount = lines.size();
			lineLayouts = new LyricLineLayout[lineCount];
			for(int i = 0; i < lineCount; i++){
				//计算每行的尺寸、字数
				lineLayouts[i] = new LyricLineLayout(this);
				LyricLineLayout lineLayout = lineLayouts[i];
				LrcLine line = lines.get(i);
				//歌词绘制的区域的宽度
				if(line != null && line.lineText != null && line.lineText.length() > 0){
					// The width is first measured at the default size. The loop below runs only
					// once setLyrics has set maxLineWidth.
					lineLayout.width =  textPaint.measureText(line.lineText);
					lineLayout.textSize = textSize;
					//一行超出最大宽度时，以2/3为比例缩小字体，直到能放下
					while(maxLineWidth > 0 && lineLayout.width > maxLineWidth){
						lineLayout.shrunk = true;
						// Each pass keeps two thirds of the size (for example, 30 becomes 20) and
						// measures again, stopping at the first size that fits.
						lineLayout.textSize = lineLayout.textSize * 2 /3;
						textPaint.setTextSize(lineLayout.textSize);
						lineLayout.width =  textPaint.measureText(line.lineText);
					}
					List<LrcWord> words = line.wordArray;
					lineLayout.wordCount = words.size();
					lineLayout.words = new LyricWordLayout[lineLayout.wordCount];
					float wordsWidth = 0;
					for(int j = 0; j < lineLayout.wordCount; j++){
						lineLayout.words[j] = new LyricWordLayout(this);
						//每个字的偏移量为前面各字宽度之和
						lineLayout.words[j].offset = wordsWidth;

						LrcWord word = words.get(j);
						if(word != null && word.word != null && word.word.length() > 0){
							// Word widths use the shrunken size when the line was shrunk, so the
							// offsets match the drawn line. A null or empty word keeps its offset
							// but adds nothing to later offsets; for example, widths 30 and 28
							// give offsets 0 and 30.
							lineLayout.words[j].width = textPaint.measureText(word.word);
							wordsWidth += lineLayout.words[j].width;
						}
					}

					// Restores the default size on the shared paint so the next line is measured
					// from the full size again.
					if(lineLayout.shrunk){
						textPaint.setTextSize(textSize);
					}
				}

				if(i == 0){
					//记录歌词解析后第一句歌词开始时间点，用于判断什么时候开始显示歌词
					firstLineTime = line.starttime;
				}
			}
			// The playback state is reset only after every line is measured, so isReady turns true
			// last.
			currentIndex = 0;
			lastIndex = -1;
			rightX = 120;
			isLastLine = false;
			isEvenLine= true;
			isEnd = false;
			isReady = true;
		}
	}
	public final void setLyrics(List<LrcLine> rawLines, DisplayMetrics dm){
		// With null or empty input or null metrics the call returns before touching anything, so
		// the previous lyrics stay.
		if(rawLines == null || rawLines.isEmpty() || dm == null){
			return;
		}
		LogUtils.logVerbose(tag, "init list:" + rawLines.size());
		//设置窗口宽度
		float scaledDensity = dm.density;
		// For example, a screen 1080 px wide allows lines up to 1060 px.
		maxLineWidth = dm.widthPixels - 20 ;
		//设置文字尺寸和上下位置
		textSize = (int) (20 * scaledDensity + 0.5f);
		baseTextSize = (int) (13 * scaledDensity + 0.5f);
		baselineY = (int) (47 * scaledDensity + 0.5f);
		secondBaselineY = (int) (73 * scaledDensity + 0.5f);
	
		layoutLines(rawLines);
	}
	
	/**
	 * Draws on the calling thread. lockCanvas returns null until the surface exists; then nothing
	 * is drawn and the line stays due, so the next progress call draws it.
	 */
	void drawFrame(){
		try{
			Rect rc = new Rect(0, 0, viewWidth, viewHeight);
			canvas = holder.lockCanvas(rc); 
			if(canvas == null || !isReady){
				return;
			}
			// Recorded before drawing, so updateProgress skips redraws until the index or the end
			// state changes again.
			lastIndex = currentIndex;
			Paint clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	
			// CLEAR wipes the locked area to transparent, which also leaves the surface empty once
			// isEnd is set.
			canvas.drawRect(rc, clearPaint);
			if(!isEnd){
				if(isEvenLine){
					textPaint.setTextSize(lineLayouts[currentIndex].textSize);
					shadowPaint.setTextSize(lineLayouts[currentIndex].textSize);
					// The shadow is drawn first, 1 px right and 2 px down, so the white text
					// covers it.
					canvas.drawText(lines.get(currentIndex).lineText, leftMargin + 1 , baselineY + 2, shadowPaint);
					canvas.drawText(lines.get(currentIndex).lineText, leftMargin, baselineY, textPaint);	
					
					// isLastLine guards the currentIndex + 1 lookups, which would go past the last
					// layout.
					if(!isLastLine){
						textPaint.setTextSize(lineLayouts[currentIndex + 1].textSize);
						shadowPaint.setTextSize(lineLayouts[currentIndex + 1].textSize);
						// Right-aligns the line: viewWidth 1080, width 500 and leftMargin 10 put
						// it at x = 570.
						rightX = viewWidth - lineLayouts[currentIndex + 1].width - leftMargin;
						canvas.drawText(lines.get(currentIndex + 1).lineText, rightX + 1, secondBaselineY + 2, shadowPaint);
						canvas.drawText(lines.get(currentIndex + 1).lineText, rightX, secondBaselineY, textPaint);	
					}
				}else{
					if(!isLastLine){
						textPaint.setTextSize(lineLayouts[currentIndex + 1].textSize);
						shadowPaint.setTextSize(lineLayouts[currentIndex + 1].textSize);
						canvas.drawText(lines.get(currentIndex + 1).lineText, leftMargin + 1 , baselineY + 2, shadowPaint);
						canvas.drawText(lines.get(currentIndex + 1).lineText, leftMargin, baselineY, textPaint);	
					}

					textPaint.setTextSize(lineLayouts[currentIndex].textSize);
					shadowPaint.setTextSize(lineLayouts[currentIndex].textSize);
					rightX = viewWidth - lineLayouts[currentIndex].width - leftMargin;
					canvas.drawText(lines.get(currentIndex).lineText, rightX + 1, secondBaselineY + 2, shadowPaint);
					canvas.drawText(lines.get(currentIndex).lineText, rightX, secondBaselineY, textPaint);	
				}
				
			}
		}catch(Exception e){
			LogUtils.logException(e);
		}finally {
			// Posts the canvas whenever it was locked, even after an exception, so the surface is
			// released.
			if (canvas != null){
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	public synchronized void updateProgress(int time){
		if(!isReady){
			return;
		}
		boolean wasEnd = isEnd;
		isEnd = false;
		isLastLine = false;
		//播放时间是否已到第一句歌词的开始时间
		if((firstLineTime - time) <= 0){
			for(int i = currentIndex; i < lineCount; i++){
				LrcLine line = lines.get(i);
				// Matches a line that is still playing. The else branch covers the gap after a
				// line ends and before the next one starts; for example, a line at 10000 lasting
				// 3000, followed by one at 15000, stays current at time 14000.
				if(time >= line.starttime && time <= line.starttime + line.lasttime){
					currentIndex = i;
					
					if(i%2 == 0){
						isEvenLine = true;
					}else{
						isEvenLine = false;
					}
					if(i == lineCount - 1){
						isLastLine = true;
					}
					break;
				}else if(time >= line.starttime && (i == lineCount - 1 || time < lines.get(i + 1).starttime)){
					currentIndex = i;
					//偶数句显示在第一行
					if(i%2 == 0){
						isEvenLine = true;
					}else{
						isEvenLine = false;
					}
					//最后一句歌词已结束时，不再显示
					if(i == lineCount - 1){
						isLastLine = true;
						// Past the end of the final line, isEnd makes drawFrame clear the surface
						// without drawing text.
						if(time > line.starttime + line.lasttime){
							isEnd = true;
						}
					}
					break;
				}
			}
		}else{
			currentIndex = 0;
			isEvenLine = true;
		}
		// The frame is drawn when the line index or the end state changes, and on later calls until the surface exists.
		if(currentIndex != lastIndex || isEnd != wasEnd){
			drawFrame();
		}
	}
	public final void clearCanvas(){
		// Dropping isReady first makes updateProgress return early until layoutLines finishes.
		isReady = false;
		if (holder != null){
			canvas = holder.lockCanvas();
		}
		if(canvas != null){
			Paint clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			Rect rc = new Rect(0, 0, viewWidth, viewHeight);
			canvas.drawRect(rc, clearPaint);
			holder.unlockCanvasAndPost(canvas);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These sizes bound the cleared rectangle and the right alignment of the bottom row.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		LogUtils.logVerbose(tag, "surfaceChanged arg1: " + arg1 + ", arg2: " + arg2 + ", arg3: " + arg3);
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		LogUtils.logVerbose(tag, "surfaceCreated ");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		LogUtils.logVerbose(tag, "surfaceDestroyed ");
	}
}
