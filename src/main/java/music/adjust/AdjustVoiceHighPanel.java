/*
 * Builds and drives the advanced tuning panel inside rootView. initViews finds five tabs and their
 * panels, then creates the seek-bar rows, the balance and EQ lists, the effect switch and the key
 * controls, filling each from the shared AdjustVoice. User input arrives through the listener
 * classes, which call applyRowValue, applyEffect or setKeyFromProgress. Those methods write the
 * new value into adjustVoice and pass it to the engine through LINEClass.SetPara with
 * adjustVoice.handle. refresh and setAdjustVoice redraw the controls from adjustVoice, and they
 * need initViews to have run first.
 */
package music.adjust;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.LINE.LINEClass;
import com.almefen.adapter.BalanceAdapter;
import com.almefen.adapter.EqAdapter;
import voice.entity.LocalUsers;
import voice.global.LogUtils;

/**
 *管理高级调音的各个tab
 */
public final class AdjustVoiceHighPanel {
    ////////基本标签/////////////
    String tag = "AdjustVoiceHighManager";

    View rootView;
    Activity activity;
    AdjustVoice adjustVoice;

    TextView[] tabs;
    private View[] tabPanels;

    //////////调速//////////
    private AdjustRow totalTimeRow;

    ////////////// 混响反向移位///////////////////////////
    private AdjustRow mixVoiceRow;

    ////////////低频时间响度///////////
    private AdjustRow lowDbRow;

    ///////////高频时间响度////////////
    private AdjustRow highDbRow;

    //////////音质音色//////////
    private ListView balanceList;
    private ListView eqList;
    BalanceAdapter balanceAdapter;
    EqAdapter eqAdapter;

    ///////////电音switch//////////////
    private ImageView toggleIcon;
    private TextView toggleText;
    private AdjustRow dyScaleRow;

    //////////////电音key//////////////////
    private TextView keyText;
    private ImageView keyDownIcon;
    private ImageView keyUpIcon;
    private SeekBar keySeekBar;
    private int currentKey;

    /**
     * Every seek bar's max and progress are a step count times this value. The listeners divide by
     * it and round to recover the step.
     */
    int progressScale = 10; // 相当于SeekBar设置的10倍

    //////////然后就是一大堆监听器//////////////
    //用来控制所有的DB类控件
    SeekBar.OnSeekBarChangeListener rowSeekListener = new DbRowSeekListener(this);

    public AdjustVoiceHighPanel(Activity a, View v, AdjustVoice av) {
        this.activity = a;
        this.rootView = v;
        this.adjustVoice = av;
        // Views are built only when all three arguments are non-null. refresh dereferences the
        // rows, so it fails if this step was skipped.
        if (v != null && activity != null && adjustVoice != null) {
            initViews();
        }
    }

    private void initViews() {
        // Tab i shows panel i, so the two id arrays must keep the same order and length.
        int[] tabResids = new int[]{R.id.audioedit_tag_jiasu, R.id.audioedit_tag_reserve, R.id.audioedit_tag_che,
                R.id.audioedit_tag_dianyin, R.id.audioedit_tag_jidiao};

        int[] tabPannelResids = new int[]{R.id.adjust_set_jiasu, R.id.adjust_set_reserve, R.id.adjust_set_che,
                R.id.adjust_set_dianyin, R.id.adjust_set_jidiao};

        ///通用的循环初始化
        tabs = new TextView[tabResids.length];
        tabPanels = new View[tabPannelResids.length];
        TabClickListener tabClickListener = new TabClickListener(this);
        for (int i = 0; i < tabResids.length; i++) {
            tabs[i] = (TextView) rootView.findViewById(tabResids[i]);
            tabPanels[i] = rootView.findViewById(tabPannelResids[i]);
            // TabClickListener reads this index back from the tag.
            tabs[i].setTag(Integer.valueOf(i));
            tabs[i].setOnClickListener(tabClickListener);
        }

        selectTab(0);

        //////////////////////// 调速～～～～～～～～～～～～
        totalTimeRow = new AdjustRow(this, R.id.adjust_set_jiasu_row, R.string.shoaudio_effect_jiasu, true);

        ////////////////////////混响反向移位////////////
        mixVoiceRow = new AdjustRow(this, R.id.adjust_set_che_row, R.string.shoaudio_effect_che, false);

        totalTimeRow.bind(AdjustRow.TYPE_TOTALTIME, AdjustRow.DBTYPE_TIME,
                EffectLevel.fromTimes(adjustVoice.totalTime, adjustVoice.interTime));

        // 混响没有档位，直接按数值映射到0~24
        int mixLevel = (int) ((adjustVoice.mixVoice + 6.0) * 24.0 / 12.0);
        mixVoiceRow.rowType = AdjustRow.TYPE_MIXVOICE;
        // The mix value has no EffectLevel entries, so this row is set up by hand instead of
        // through bind. It is marked so that the listener forwards the raw step.
        mixVoiceRow.hasDbInfo = false;
        mixVoiceRow.seekBar.setMax(progressScale * 24);
        mixVoiceRow.seekBar.setProgress(progressScale * mixLevel);
        mixVoiceRow.seekBar.setTag(mixVoiceRow);
        mixVoiceRow.seekBar.setOnSeekBarChangeListener(rowSeekListener);
        mixVoiceRow.valueText.setText("" + adjustVoice.mixVoice);
        mixVoiceRow.currentLevel = mixLevel;

        //////////////////////// 低频
        lowDbRow = new AdjustRow(this, R.id.adjust_set_dianyin_lowdb_row, R.string.shoaudio_effect_audioqiangdu_di, true);

        /////////////////////高频/////////////////////
        highDbRow = new AdjustRow(this, R.id.adjust_set_dianyin_highdb_row, R.string.shoaudio_effect_audioqiangdu_gao, true);

        lowDbRow.bind(AdjustRow.TYPE_LOWDB, AdjustRow.DBTYPE_DB, EffectLevel.fromDbValue(adjustVoice.lowDB));
        highDbRow.bind(AdjustRow.TYPE_HIGHDB, AdjustRow.DBTYPE_DB, EffectLevel.fromDbValue(adjustVoice.highDB));

        /////////////////////音质/音色
        balanceList = (ListView) rootView.findViewById(R.id.listViewBalance);
        eqList = (ListView) rootView.findViewById(R.id.listViewEQ);
        // The adapters start null, so the first construction creates them and selects the stored
        // balance.
        if (balanceAdapter == null) {
            this.balanceAdapter = new BalanceAdapter(activity);
            balanceAdapter.setSelectedPosition(adjustVoice.balance);
            balanceList.setAdapter(balanceAdapter);
        } else {
            balanceAdapter.setSelectedPosition(adjustVoice.balance);
            balanceAdapter.notifyDataSetChanged();
        }
        balanceList.setOnItemClickListener(new BalanceItemClickListener(this));
        if (eqAdapter == null) {
            eqAdapter = new EqAdapter(activity, adjustVoice);
            eqAdapter.setBalanceModes((adjustVoice.balance == 8), (adjustVoice.balance == 7));
            eqList.setAdapter(eqAdapter);
        } else {
            eqAdapter.notifyDataSetChanged();
        }

        // /////////////////////////////电音图标～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～
        this.toggleIcon = (ImageView) rootView.findViewById(R.id.shoaudio_effect_dianyin_toggle_img);
        this.toggleText = (TextView) rootView.findViewById(R.id.shoaudio_effect_dianyin_toggle);
        dyScaleRow = new AdjustRow(this, R.id.adjust_set_dianyin_effect_row, R.string.shoaudio_effect_audioqiangdu, true);

        ///////电音key
        keyText = (TextView) rootView.findViewById(R.id.shoaudio_effect_jidiao);
        keyDownIcon = (ImageView) rootView.findViewById(R.id.shoaudio_effect_jidiao_down);
        keyUpIcon = (ImageView) rootView.findViewById(R.id.shoaudio_effect_jidiao_up);
        keySeekBar = (SeekBar) rootView.findViewById(R.id.shoaudio_effect_jidiao_seekbar);

        // The toggle listener reads this flag to refuse turning the effect on below level 20.
        this.canUseEffect = LocalUsers.getCurrentUserLevel() >= 20;// 检查等级

        // A stored non-zero dyScale is cleared and pushed to the engine before binding, so the row
        // and switch show the effect as off.
        if (!canUseEffect && adjustVoice.dyScale != 0) {
            adjustVoice.dyScale = 0;
            LINEClass.SetPara(LINEClass.PARAM_DY_SCALE, adjustVoice.dyScale, adjustVoice.handle);
        }

        EffectLevel effect = EffectLevel.fromDyScale(adjustVoice.dyScale);
        dyScaleRow.bind(AdjustRow.TYPE_DIANYIN_SCALE, AdjustRow.DBTYPE_3_LEVEL, effect);
        // isSbChanged false makes updateEffectSwitch refresh the scale row as well as the switch
        // and the enabled state of the key controls.
        updateEffectSwitch(false, effect);

        toggleIcon.setOnClickListener(buttonClickListener);

        ///////////////////////电音key
        keySeekBar.setMax(progressScale * 11);
        showKey(adjustVoice.dyKey);
        keyDownIcon.setOnClickListener(buttonClickListener);
        keyUpIcon.setOnClickListener(buttonClickListener);
        keySeekBar.setOnSeekBarChangeListener(new KeySeekListener(this));
    }

    /**
     * Although these fields are declared below initViews, they are initialized before the
     * constructor body runs. That lets initViews overwrite canUseEffect and attach
     * buttonClickListener.
     */
    boolean canUseEffect = false;
    View.OnClickListener buttonClickListener = new EffectButtonListener(this);

    /**
     * Shows on or off by whether dt is NONE and enables or disables the scale bar and key controls
     * to match. When isSbChanged is true, the user is dragging the scale bar. In that case the row
     * is refreshed only for NONE, which snaps it to 0 with its label, and is otherwise left where
     * the drag put it. Other callers always get the row refreshed.
     */
    private void updateEffectSwitch(boolean isSbChanged, EffectLevel dt) {
        if (dt == null) {
            return;
        }
        LogUtils.logVerbose(tag, "switchDianyin info: " + dt.label);
        boolean isOn = dt != EffectLevel.NONE;
        if (isOn) {
            toggleIcon.setImageResource(R.drawable.audioedit_duankai);
            toggleText.setText("开");

            dyScaleRow.seekBar.setEnabled(true);

            keySeekBar.setEnabled(true);
            keyDownIcon.setEnabled(true);
            keyUpIcon.setEnabled(true);
        } else {
            toggleIcon.setImageResource(R.drawable.audioedit_biguan);
            toggleText.setText("关");

            dyScaleRow.seekBar.setEnabled(false);
            keySeekBar.setEnabled(false);
            keyDownIcon.setEnabled(false);
            keyUpIcon.setEnabled(false);
        }
        if (isSbChanged) {
            if (dt == EffectLevel.NONE) {
                dyScaleRow.refresh(dt);
            }
        } else {
            dyScaleRow.refresh(dt);
        }
    }

    /**
     * 使用当前保存的设置刷新所有设置项的显示
     */
    public final void refresh() {
        // Non-user progress changes are ignored by the seek listeners. As a result, the only
        // engine write here is the key in showKey.
        EffectLevel dt = EffectLevel.fromTimes(adjustVoice.totalTime, adjustVoice.interTime);
        totalTimeRow.refresh(dt);

        //////////////////////// 混响反向移位
        int val = (int) ((adjustVoice.mixVoice + 6.0) * 24.0 / 12.0);
        mixVoiceRow.currentLevel = val;
        mixVoiceRow.seekBar.setProgress(val * mixVoiceRow.panel.progressScale);
        mixVoiceRow.valueText.setText("" + adjustVoice.mixVoice);
        //////////////////////// 低频
        dt = EffectLevel.fromDbValue(adjustVoice.lowDB);
        lowDbRow.refresh(dt);
        // /////////////////////高频
        dt = EffectLevel.fromDbValue(adjustVoice.highDB);
        highDbRow.refresh(dt);

        if(balanceAdapter != null){
            balanceAdapter.setSelectedPosition(adjustVoice.balance);
            balanceAdapter.notifyDataSetChanged();
        }
        if(eqAdapter != null){
            // The checks for positions 8 and 7 match BalanceItemClickListener, keeping the EQ list
            // in step with the balance choice.
            eqAdapter.setBalanceModes((adjustVoice.balance == 8),
                    (adjustVoice.balance == 7));
            eqAdapter.notifyDataSetChanged();
        }

        // /////////////电音
        dt = EffectLevel.fromDyScale(adjustVoice.dyScale);
        updateEffectSwitch(false, dt);
        // /////////////电音key
        showKey(adjustVoice.dyKey);
    }

    final void selectTab(int pos) {
        // Returns before initViews has run, or when there are fewer panels than tabs, which would
        // overrun tabPanels.
        if (tabs == null || tabPanels == null || tabs.length > tabPanels.length) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            // A pos outside the tab range leaves every panel hidden.
            if (i == pos) {
                tabs[i].setTextColor(0xfffe409e);
                tabs[i].setBackgroundColor(Color.WHITE);
                tabPanels[i].setVisibility(View.VISIBLE);
            } else {
                tabs[i].setTextColor(0xff777777);
                tabs[i].setBackgroundColor(0xfff6f6f6);
                tabPanels[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by DbRowSeekListener with the row's type, rounded step and looked-up level. Each case
     * writes to adjustVoice and calls SetPara only when the value changed, so a repeated value
     * causes no engine call.
     */
    final void applyRowValue(int rowType, int level, EffectLevel dt) {
        switch (rowType) {
            case AdjustRow.TYPE_TOTALTIME:
                LogUtils.logVerbose(tag, " db=" + dt.label);
                // Step 0 gives NONE, whose times are 0, so both engine times are set to 0.
                if (adjustVoice.totalTime != dt.totalTime) {
                    adjustVoice.totalTime = dt.totalTime;
                    LINEClass.SetPara(LINEClass.PARAM_TOTAL_TIME, adjustVoice.totalTime, adjustVoice.handle);
                }
                if (adjustVoice.interTime != dt.interTime) {
                    adjustVoice.interTime = dt.interTime;
                    LINEClass.SetPara(LINEClass.PARAM_INTER_TIME, adjustVoice.interTime, adjustVoice.handle);
                }
                break;
            case AdjustRow.TYPE_MIXVOICE:
                // Inverts the initViews mapping: step 15 gives 15 × 12 / 24 − 6 = 1.5. It reads
                // level because this row passes NONE as dt.
                float rate = level * 12f / 24 - 6;
                if (adjustVoice.mixVoice != rate) {
                    adjustVoice.mixVoice = rate;
                    LogUtils.logVerbose(tag, " mixVoice=" + adjustVoice.mixVoice);
                    mixVoiceRow.valueText.setText("" + adjustVoice.mixVoice);
                    LINEClass.SetPara(LINEClass.PARAM_MIX_VOICE,
                            adjustVoice.mixVoice - 25f, adjustVoice.handle);
                }
                break;
            case AdjustRow.TYPE_LOWDB:
                if (adjustVoice.lowDB != dt.dbValue) {
                    adjustVoice.lowDB = dt.dbValue;
                    LINEClass.SetPara(LINEClass.PARAM_LOW_DB, adjustVoice.lowDB, adjustVoice.handle);
                }
                break;
            case AdjustRow.TYPE_HIGHDB:
                if (adjustVoice.highDB != dt.dbValue) {
                    adjustVoice.highDB = dt.dbValue;
                    LINEClass.SetPara(LINEClass.PARAM_HIGH_DB, adjustVoice.highDB, adjustVoice.handle);
                }
                break;
            case AdjustRow.TYPE_DIANYIN_SCALE:
                // Passes isSbChanged true so the bar is not snapped back mid-drag unless the step
                // is 0.
                applyEffect(true, dt);
                break;

        }
    }

    public final void setAdjustVoice(AdjustVoice av) {
        // Compared by reference, so passing the current object does not refresh.
        if (adjustVoice != av) {
            this.adjustVoice = av;
            refresh();
        }
    }

    /**
     * Shared by the scale bar, which passes true, and the toggle button, which passes false. The
     * views are updated before dyScale is compared, so the switch follows et even when the stored
     * value already matches.
     */
    final void applyEffect(boolean isSbChanged, EffectLevel et) {
        LogUtils.logVerbose(tag, "setQiangduParams isSbChanged: " + isSbChanged);
        updateEffectSwitch(isSbChanged, et);
        if (adjustVoice.dyScale != et.dyScale) {
            adjustVoice.dyScale = et.dyScale;
            LINEClass.SetPara(LINEClass.PARAM_DY_SCALE, adjustVoice.dyScale, adjustVoice.handle);
        }
    }

    ///////////////全调部分////////////

    final void showKey(int key) {
        // Unknown key values fall back to C. The bar index differs from the key value (key 7 sits
        // at index 0), so both the bar and currentKey take it from the enum.
        PitchKey pk = PitchKey.fromKeyValue(key);
        keyText.setText(pk.label);
        keySeekBar.setProgress(pk.progressIndex * progressScale);
        currentKey = pk.progressIndex;
        // Pushes adjustVoice.dyKey rather than key, so every caller passes that field. Even a call
        // from refresh writes to the engine.
        LINEClass.SetPara(LINEClass.PARAM_DY_KEY, adjustVoice.dyKey, adjustVoice.handle);
    }

    /**
     * Receives an index from 0 to 11 that KeySeekListener has already rounded. The bar itself is
     * not moved, and currentKey stops a drag inside one step from repeating the engine call.
     */
    final void setKeyFromProgress(int progress) {
        LogUtils.logVerbose(tag, "setJidiaoWithProgress progress: " + progress);
        if (currentKey != progress) {
            // Index 0 or an unmatched index gives G; index 5 gives C, with key value 0.
            PitchKey pk = PitchKey.fromProgress(progress);
            adjustVoice.dyKey = pk.keyValue;
            LINEClass.SetPara(LINEClass.PARAM_DY_KEY, adjustVoice.dyKey, adjustVoice.handle);// 更新效果

            LogUtils.logVerbose(tag, "setJidiaoWithProgress adjustVoice.dyKey: " + adjustVoice.dyKey);
            keyText.setText(pk.label);
            currentKey = progress;
        }
    }
}
