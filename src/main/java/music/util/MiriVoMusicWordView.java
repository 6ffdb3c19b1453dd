/*
 * Shows one time-synced lyric line centered in a plain View, with a dark shadow under white text.
 * setLyrics scales sizes by screen density, measures each line and word, shrinks lines that are
 * too wide, and then sets isPrepared. updateProgress maps a playback time to a line index,
 * stepping backwards after a seek, and calls invalidate when the shown line or the end state
 * changes. onDraw then measures and centers the line at currentIndex. reset clears the prepared
 * flag, so nothing is drawn until the next setLyrics.
 */
package music.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.player.LrcLine;
import com.player.LrcWord;

import java.util.ArrayList;
import java.util.List;

import voice.global.LogUtils;

public class MiriVoMusicWordView extends View {
	private float margin = 10;
	private float baselineY = 47;
	private float currentX = 120;
	private float secondBaselineY = 73;
	private float padding = 10;
	private float baseTextSize = 13;
	private float offset = 0;

	private float centerX;
	private int maxLineWidth;
	private Paint textPaint;
	private Paint shadowPaint;


	private List<LrcLine> lines;
	private MiriVoLineLayout[] lineLayouts;
	private int currentIndex = 0;
	private int unusedIndex = 0;
	/**
	 * setLyrics sets this to -1, so the first line found after loading triggers a redraw.
	 */
	private int lastDrawnIndex = 0;
	private int lineCount = 0;
	private int measuredWidth = 0;
	private int measuredHeight = 0;
	private int firstLineTime;
	private boolean isFirstLine = true;
	private boolean isPrepared = false;
	private boolean isEnd = false;		

	private static int lightColor = Color.WHITE;
	private static int darkColor = Color.BLACK;
	private int textSizePx = 17;
	private float textWidth;

	//最后一次重绘时的播放时间
	private int lastSeekTime;
	private int unusedValue = 0;

	public MiriVoMusicWordView(Context context) {
		super(context);
	}


	public MiriVoMusicWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		try{
			if(!isPrepared){
				return;
			}
			if(isEnd){
				return;
			}
			
			//当前歌词居中显示，先画阴影再画文字
			textPaint.setTextSize(lineLayouts[currentIndex].textSize);
			shadowPaint.setTextSize(lineLayouts[currentIndex].textSize);
			// Measured again at the line's stored size. The centered x is centerX - width / 2; for
			// example, centerX 540 and width 400 give 340.
			textWidth = textPaint.measureText(lines.get(currentIndex).lineText);
			
			canvas.drawText(lines.get(currentIndex).lineText, 
					centerX - textWidth / 2 + 1 , 
					baselineY + 2, 
					shadowPaint);
			canvas.drawText(lines.get(currentIndex).lineText, 
					centerX - textWidth / 2 , 
					baselineY, 
					textPaint);
					
		}catch(Exception e){
			LogUtils.logError("MiriVoMusicWordView", e.toString());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getWidth();
		measuredHeight = getHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		//歌词字的中心X位置为组件宽度的一半
		centerX = w * 0.5f;

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * onDraw returns at once while isPrepared is false, so this invalidate blanks the view.
	 */
	public final void reset(){
		isPrepared = false;
		invalidate();
	}

	public final void setLyrics(List<LrcLine> lrclines, DisplayMetrics dm){
		//设置窗口宽度
		float scaledDensity = dm.density;
		maxLineWidth = dm.widthPixels - 20 ;
		//设置文字尺寸和上下位置
		textSizePx = (int) (17 * scaledDensity + 0.5f);
		baseTextSize = (int) (13 * scaledDensity + 0.5f);
		baselineY = (int) (47 * scaledDensity + 0.5f);
		secondBaselineY = (int) (73 * scaledDensity + 0.5f);
		//初始化,歌词是否解析完成
		isPrepared = false;
		// The invalidate runs before the rebuild, so the old lyrics disappear even when the new
		// list is empty and isPrepared stays false.
		invalidate();
		//将歌词数据解析到链表
		lines = new ArrayList<LrcLine>();

		if(lines != null){
			lines.addAll(lrclines);
		}else{
			return;
		}

		//歌词数据，可以用以解析，绘制
		if(lines != null && lines.size() > 0){
			//设置默认的画笔，歌词为默认大小、默认颜色
			textPaint = new Paint();
			textPaint.setTextSize(textSizePx);
			textPaint.setColor(lightColor);
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setStrokeWidth(2);

			shadowPaint = new Paint();
			shadowPaint.setTextSize(textSizePx);
			shadowPaint.setAntiAlias(true);
			shadowPaint.setStyle(Paint.Style.FILL);
			shadowPaint.setTypeface(Typeface.DEFAULT_BOLD);
			shadowPaint.setColor(darkColor);

			//计算每句歌词中每个字所在的位置
			lineCount = lines.size();
			lineLayouts = new MiriVoLineLayout[lineCount];
			for(int i = 0; i < lineCount; i++){
				//计算每行的尺寸、字数
				lineLayouts[i] = new MiriVoLineLayout(MiriVoMusicWordView.this);
				MiriVoLineLayout lineLayout = lineLayouts[i];
				LrcLine line = lines.get(i);
				//歌词绘制的区域的宽度
				if(line != null && line.lineText != null && line.lineText.length() > 0){
					lineLayout.width =  textPaint.measureText(line.lineText);
					lineLayout.textSize = textSizePx;
					//一行超出最大宽度时，以2/3为比例缩小字体，直到能放下
					while(maxLineWidth > 0 && lineLayout.width > maxLineWidth){
						lineLayout.shrunk = true;
						// Each pass keeps two thirds of the size (for example, 24 becomes 16)
						// until the width fits within widthPixels minus 20.
						lineLayout.textSize = lineLayout.textSize * 2 /3;
						textPaint.setTextSize(lineLayout.textSize);
						lineLayout.width =  textPaint.measureText(line.lineText);
					}
					List<LrcWord> words = line.wordArray;
					lineLayout.wordCount = words.size();
					lineLayout.words = new MiriVoWordLayout[lineLayout.wordCount];
					float wordsWidth = 0;
					for(int j = 0; j < lineLayout.wordCount; j++){
						lineLayout.words[j] = new MiriVoWordLayout(this);
						//每个字的偏移量为前面各字宽度之和
						lineLayout.words[j].offset = wordsWidth;

						LrcWord word = words.get(j);
						if(word != null && word.word != null && word.word.length() > 0){
							// Offsets add up the widths of the earlier words at the size the line
							// uses. A null or empty word adds nothing.
							lineLayout.words[j].width = textPaint.measureText(word.word);
							wordsWidth += lineLayout.words[j].width;
						}
					}

					// Restores the shared paint's default size for the next line.
					if(lineLayout.shrunk){
						textPaint.setTextSize(textSizePx);
					}
				}

				if(i == 0){
					//记录歌词解析后第一句歌词开始时间点，用于判断什么时候开始显示歌词
					firstLineTime = line.starttime;
				}
			}
			currentIndex = 0;
			lastDrawnIndex = -1;
			currentX = 120;
			isFirstLine= true;
			isEnd = false;
			isPrepared = true;
		}
	}

	/**
	 * 从给定编号向前查找：该句开始时间晚于time，且上一句开始时间早于time
	 * @param index 开始查找的歌词编号
	 * @param time 播放时间
	 * @return 找到的歌词编号，未找到返回-1
	 */
	private int findLineIndex(int index , int time){
		// Starts from index, clamped to the last line, and stops before 0, so it never returns 0.
		// With starts 0, 5000 and 10000, time 6000 and index 2, it returns 2: the first line that
		// starts after time.
		int length = lines.size();
		index = index >= length ? length - 1: index;
		LrcLine thisLine = null;
		LrcLine lastLine = null;
		while(index > 0){
			thisLine = lines.get(index);
			lastLine = lines.get(index- 1> 0 ? index - 1:0);
			if(thisLine != null && thisLine.starttime > time && lastLine != null && lastLine.starttime < time){
				return index;
			}
			index = index -1;
		}
		return -1;
	}
	/**
	 * 根据给定的时间判断当前需要显示的歌词是第几句，编号变化时重绘
	 * @param time 播放时间
	 */
	public final synchronized void updateProgress(int time){
		if(!isPrepared){
			return;
		}
		boolean wasEnd = isEnd;
		isEnd = false;
		boolean bFound = true;
		//播放时间是否已到第一句歌词的开始时间
		if((firstLineTime - time) <= 0){
			for(int i = currentIndex; i < lineCount; i++){
				LrcLine line = lines.get(i);
				if(line != null){
					// The scan stops at the first line whose end is still ahead. Either that line
					// is playing, or time lies before its start, which means playback moved
					// backwards.
					if(time <= line.starttime + line.lasttime){
						if(time >= line.starttime){
							//此时，已经找到了当前歌词
							currentIndex = i;
							bFound = true;
						}else{
							//时间早于本句开始：回退一句，与上次重绘时间相差30秒以上时回退两句，再按时间查找
							int index = i -1; 
							if(Math.abs(lastSeekTime - time) >= 30000){
								index -= 1;
							}
							index = index > 0 ? index : 0;
							int preIndex = findLineIndex(index, time);
							currentIndex = preIndex > 0 ? preIndex : index;
							bFound = false;
						}
						break;
					}
					else if(i == lineCount - 1 || time >= line.starttime && time < lines.get(i + 1).starttime){
						currentIndex = i;
						//最后一句歌词已结束时，不再显示
						if(i == lineCount - 1){
							if(time > line.starttime + line.lasttime){
								isEnd = true;
							}
						}
						bFound = true;
						break;
					}
						
				}else{
					// A null line stops the update without changing the redraw state.
					return;
				}
			}
		}else{
			currentIndex = 0;
			isFirstLine = true;
		}

		//歌词编号变化时重绘
		if((currentIndex != lastDrawnIndex || isEnd != wasEnd) && bFound){
			//记录最后一次重绘的时间点
			lastSeekTime = time; 
			// Redraw only when the line or the end state changed and the line was actually found.
			lastDrawnIndex = currentIndex;
			invalidate();
		}
	}
}
