/*
 * Wraps one labelled seek-bar row of the tuning panel. The constructor finds the row's label, seek
 * bar and value text under the panel's root view. bind tags the bar with this row and attaches the
 * panel's shared listener, so that one listener can recover the row. Steps 0 to 3 are drawn as the
 * step times the panel's progressScale.
 */
package music.adjust;

import com.mobile.ktv.chang.R;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 代表调节项中的一个行
 */
final class AdjustRow {

    /////////////////修改一个参数时，从下列常量中选定dbinfotype
    static final int DBTYPE_TIME = 2;
    /**
     * DbRowSeekListener passes dbType to EffectLevel.fromKindAndLevel as the kind, so these values
     * must equal the kinds set by EffectLevel's constructors.
     */
    static final int DBTYPE_DB = 1;
    static final int DBTYPE_3_LEVEL = 3;

    ///////修改一个参数时，从下列常量中选定type
    // totalTime / interTime
    static final int TYPE_TOTALTIME = 11;
    // mixVoice
    static final int TYPE_MIXVOICE = 12;
    // lowDB
    static final int TYPE_LOWDB = 13;
    // highDB
    static final int TYPE_HIGHDB = 14;
    // dyScale（电音）
    static final int TYPE_DIANYIN_SCALE = 15;

    final AdjustVoiceHighPanel panel;

    //当前值， 程序里可以修改
    int currentLevel;

    // 档位类型与调节项类型
    int dbType;
    int rowType;

    /**
     * Defaults to true. When the owner clears it, DbRowSeekListener skips the EffectLevel lookup
     * and passes NONE along with the raw step.
     */
    boolean hasDbInfo;
    public SeekBar seekBar;
    public TextView valueText;

    public AdjustRow(AdjustVoiceHighPanel owner, int rootId, int labelStrId,
                     boolean hasValueText) {
        this.panel = owner;
        this.hasDbInfo = true;
        // rootId locates the row's container, and all three child ids are looked up inside it.
        View v = owner.rootView.findViewById(rootId);
        ((TextView) v.findViewById(R.id.adjust_row_text)).setText(labelStrId);

        seekBar = (SeekBar) v.findViewById(R.id.adjust_row_seek);
        valueText = (TextView) v.findViewById(R.id.adjust_row_value);
        if(!hasValueText){
            valueText.setVisibility(View.INVISIBLE);
        }
    }

    public final void bind(int rowType, int dbType, EffectLevel dt) {
        this.rowType = rowType;
        this.dbType = dbType;
        // 用档位乘以progressScale作为进度
        seekBar.setMax(3 * panel.progressScale);
        seekBar.setProgress(dt.level*panel.progressScale);
        valueText.setText(dt.label);
        seekBar.setTag(this);
        seekBar.setOnSeekBarChangeListener(panel.rowSeekListener);
        this.currentLevel = dt.level;
    }

    /**
     * 恢复自动选择的当前调节级别,并且刷新显示
     */
    public final void refresh(EffectLevel dt) {
        this.currentLevel = dt.level;
        // This progress change arrives at the listener with fromUser false, so it is not written
        // back to the engine.
        seekBar.setProgress(dt.level* panel.progressScale);
        valueText.setText(dt.label);
    }

}
