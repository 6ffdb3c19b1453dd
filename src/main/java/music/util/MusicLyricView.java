/*
 * Draws time-synced lyrics in a plain View as two alternating rows: the top row from the left
 * margin, the bottom row aligned to the right. setLyrics scales sizes by screen density, measures
 * every line and its words, shrinks lines wider than the allowed width, and sets isReady.
 * updateProgress picks the line for a playback time and calls invalidate when the line or the end
 * state changes. onDraw then paints the current and following lines with a dark shadow under white
 * text. reset clears isReady, so onDraw paints nothing.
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

public class MusicLyricView extends View {
	private float leftMargin = 10;
	private float baselineY = 47;
	private float rightX = 120;
	private float secondBaselineY = 73;
	private float padding = 10;
	private float baseTextSize = 13;
	private float offset = 0;

	/**
	 * This is not the measured view width. setLyrics sets it to widthPixels minus 20, and it
	 * serves both as the shrink limit and as the right edge of the bottom row.
	 */
	private int viewWidth;


	private List<LrcLine> lines;
	private MusicLineLayout[] lineLayouts;
	private int currentIndex = 0;
	private int unusedIndex = 0;
	/**
	 * setLyrics sets this to -1, so the first update after loading invalidates.
	 */
	private int lastIndex = 0;
	private int lineCount = 0;
	private int measuredWidth = 0;
	private int measuredHeight = 0;
	private int firstLineTime;
	/**
	 * An even index puts the current line on top and the next line below. An odd index swaps them,
	 * so a line keeps its row from being next to being current.
	 */
	private boolean isEvenLine = true;
	private boolean isReady = false;
	private boolean isLastLine = false;
	private boolean isEnd = false;		
	private Paint textPaint;
	private Paint shadowPaint;

	private static int lightColor = Color.WHITE;
	private static int darkColor = Color.BLACK;
	private int scrollOffset = 0;
	private int textSize = 20;

	public MusicLyricView(Context context) {
		super(context);
	}

	public MusicLyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		try{
			if(!isReady){
				return;
			}
			if(isEnd){
				return;
			}
			
			if(isEvenLine){
				textPaint.setTextSize(lineLayouts[currentIndex].textSize);
				shadowPaint.setTextSize(lineLayouts[currentIndex].textSize);
				// The shadow is drawn first, offset 1 px right and 2 px down, so the text is
				// painted over it.
				canvas.drawText(lines.get(currentIndex).lineText, leftMargin + 1 , baselineY + 2, shadowPaint);
				canvas.drawText(lines.get(currentIndex).lineText, leftMargin, baselineY, textPaint);	
				
				// Guards the currentIndex + 1 lookups at the last line.
				if(!isLastLine){
					textPaint.setTextSize(lineLayouts[currentIndex + 1].textSize);
					shadowPaint.setTextSize(lineLayouts[currentIndex + 1].textSize);
					// For example, viewWidth 1060, line width 500 and leftMargin 10 give rightX
					// 550.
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
		}catch(Exception e){
			LogUtils.logError("MusicLyricView", e.toString());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getWidth();
		measuredHeight = getHeight();
	}

	public final void reset(){
		isReady = false;
		invalidate();
	}

	public final void setLyrics(List<LrcLine> lrclines, DisplayMetrics dm)	{
		//设置窗口宽度
		float scaledDensity = dm.density;
		// A screen 1080 px wide gives 1060.
		viewWidth = dm.widthPixels - 20 ;
		//设置文字尺寸和上下位置
		textSize = (int) (20 * scaledDensity + 0.5f);
		baseTextSize = (int) (13 * scaledDensity + 0.5f);
		baselineY = (int) (47 * scaledDensity + 0.5f);
		secondBaselineY = (int) (73 * scaledDensity + 0.5f);
		//初始化,歌词是否解析完成
		isReady = false;
		// Invalidating while isReady is false blanks the old lyrics. An empty list leaves isReady
		// false.
		invalidate();
		//将歌词数据解析到链表
		lines = new ArrayList<LrcLine>();
		lines.addAll(lrclines);
		//歌词数据，可以用以解析，绘制
		if(lines != null && lines.size() > 0){
			//设置默认的画笔，歌词为默认大小、默认颜色
			textPaint = new Paint();
			textPaint.setTextSize(textSize);
			textPaint.setColor(lightColor);
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setStrokeWidth(2);

			shadowPaint = new Paint();
			shadowPaint.setTextSize(textSize);
			shadowPaint.setAntiAlias(true);
			shadowPaint.setStyle(Paint.Style.FILL);
			shadowPaint.setTypeface(Typeface.DEFAULT_BOLD);
			shadowPaint.setColor(darkColor);

			//计算每句歌词中每个字所在的位置
			lineCount = lines.size();
			lineLayouts = new MusicLineLayout[lineCount];
			for(int i = 0; i < lineCount; i++){
				//计算每行的尺寸、字数
				lineLayouts[i] = new MusicLineLayout(MusicLyricView.this);
				MusicLineLayout lineLayout = lineLayouts[i];
				LrcLine line = lines.get(i);
				//歌词绘制的区域的宽度
				if(line != null && line.lineText != null && line.lineText.length() > 0){
					lineLayout.width =  textPaint.measureText(line.lineText);
					lineLayout.textSize = textSize;
					//一行超出最大宽度时，以2/3为比例缩小字体，直到能放下
					while(viewWidth > 0 && lineLayout.width > viewWidth){
						lineLayout.shrunk = true;
						// Each pass keeps two thirds of the size (for example, 60 becomes 40) and
						// measures again until the line fits viewWidth.
						lineLayout.textSize = lineLayout.textSize * 2 /3;
						textPaint.setTextSize(lineLayout.textSize);
						lineLayout.width =  textPaint.measureText(line.lineText);
					}
					List<LrcWord> words = line.wordArray;
					lineLayout.wordCount = words.size();
					lineLayout.words = new MusicWordLayout[lineLayout.wordCount];
					float wordsWidth = 0;
					for(int j = 0; j < lineLayout.wordCount; j++){
						lineLayout.words[j] = new MusicWordLayout(this);
						//每个字的偏移量为前面各字宽度之和
						lineLayout.words[j].offset = wordsWidth;

						LrcWord word = words.get(j);
						if(word != null && word.word != null && word.word.length() > 0){
							// Offsets add up the widths of the earlier words at the line's own
							// size. A null or empty word adds nothing.
							lineLayout.words[j].width = textPaint.measureText(word.word);
							wordsWidth += lineLayout.words[j].width;
						}
					}

					// Restores the default size on the shared paint before the next line is
					// measured.
					if(lineLayout.shrunk){
						textPaint.setTextSize(textSize);
					}
				}

				if(i == 0){
					//记录歌词解析后第一句歌词开始时间点，用于判断什么时候开始显示歌词
					firstLineTime = line.starttime;
				}
			}
			currentIndex = 0;
			lastIndex = -1;
			rightX = 120;
			isLastLine = false;
			isEvenLine= true;
			isEnd = false;
			isReady = true;
		}
	}


	/**
	 * Forward scan from currentIndex, or from the first line after a backward seek, but it repaints through
	 * invalidate.
	 */
	public final synchronized void updateProgress(int time){
		if(!isReady){
			return;
		}
		boolean wasEnd = isEnd;
		isEnd = false;
		isLastLine = false;
		//播放时间是否已到第一句歌词的开始时间
		if((firstLineTime - time) <= 0){
			for(int i = time < lines.get(currentIndex).starttime ? 0 : currentIndex; i < lineCount; i++){
				LrcLine line = lines.get(i);
				// The playing range includes both ends. The else branch takes the gap until the
				// next start, or the last line once nothing earlier matched.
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
				}else if(i == lineCount - 1 || time >= line.starttime && time < lines.get(i + 1).starttime){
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
						// Only a finished last line sets isEnd, which makes onDraw skip all
						// drawing.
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
		// Invalidate only when the line index or the end state changes.
		if(currentIndex != lastIndex || isEnd != wasEnd){
			lastIndex = currentIndex;
			invalidate();
		}
	}
}
