/*
 * Draws up to five text segments, each with its own paint, as a marquee that enters from the right
 * edge, with an optional bitmap in front. While running, each onDraw pass moves scrollX on by
 * speed and asks for the next frame. When scrollX passes scrollLimit it jumps back to loopStart.
 * Once loopTarget wraps are counted and scrollX reaches viewWidth, it stops and sets finished; a
 * click toggles running.
 */
package room.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

//跑马灯文字控件
public class RunningText1 extends TextView implements View.OnClickListener {
	String tag="RunningText";
    private String[] texts=new String[5];
    private Bitmap background=null;
    /**
     * charWidths[i] is the space added after texts[i]; scrollX is how far the content has moved
     * left from the right edge.
     */
    private float drawOffset=0,charWidths[]=new float[5],backgroundWidth=0,loopStart=0,gapWidth=0,scrollX=0,baselineY=0,
            backgroundY=0,viewWidth=0,scrollLimit=0;
    private boolean running=false; //是否为运行状态
    private float speed=0.5f;
    private Paint paints[]=new Paint[5]; //文字的画笔
    /**
     * loopCount counts the jumps back to loopStart and is compared with loopTarget.
     */
    private int loopCount=0,loopTarget=1;//循环的次数
    public boolean finished=false;//消息是否滚动完毕

    public RunningText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    public RunningText1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Setting running to true restarts the drawing loop in onDraw; setting it to false lets
        // that loop end after one more frame.
        if(running){
            running=false;
            invalidate();
        }else{
            running=true;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        // A second segment turns on multi-segment drawing; otherwise only texts[0] is drawn.
        if(texts[1]!=null){
            if(background!=null){
                canvas.drawBitmap(background, viewWidth-scrollX, backgroundY,null);
                drawOffset=0;
                for (int i=0;i<texts.length;i++){//画出所有文字
                    // With viewWidth 480 and scrollX 100, the bitmap starts at x 380 and the first
                    // segment starts just after it.
                    canvas.drawText(texts[i],viewWidth-scrollX+backgroundWidth+drawOffset,baselineY,paints[i]);
                     drawOffset+=charWidths[i];
                }
            }else{
                drawOffset=0;
                for (int i=0;i<texts.length;i++){
                    canvas.drawText(texts[i],viewWidth-scrollX+drawOffset,baselineY,paints[i]);
                     drawOffset+=charWidths[i];
                }
            }
        }else{
            if(texts[0]!=null){
                canvas.drawText(texts[0], viewWidth-scrollX,baselineY,paints[0]);
            }else{
                //没有可显示的文字时停止运行
                Canvas	testCanvasForCallOnDraw = new Canvas();
                // With nothing to show, scrolling stops, so onDraw no longer asks for new frames.
                running=false;
            }
        }

        if(running){
            scrollX+=speed;
            if(scrollX>scrollLimit){
                scrollX=loopStart;
                loopCount++;
            }

            if(scrollX >= viewWidth){
                // With loopTarget 1, the text wraps once and then halts when scrollX reaches
                // viewWidth.
                if(loopCount == loopTarget){
                    running=false;
                    finished=true;
                    // The reset lets a later start count its loops from zero.
                    loopCount=0;
                }
            }
            this.invalidate();
        }

    }


}
