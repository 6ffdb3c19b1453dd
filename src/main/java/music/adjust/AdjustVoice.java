/*
 * Holds the voice-effect settings and the native effect-engine instance they drive. init opens an
 * engine handle at 44100 Hz with 512-sample frames, sets baseline parameters, loads saved values
 * from the private "box_adjust" preferences and pushes them with setParams. Callers change the
 * public fields and then call setParams or engine calls directly. unInit releases the handle and
 * can save the settings, and intialBox restores the defaults, applies them and saves them. Reading
 * and writing both need the Context captured by init, and a handle of 0 means no engine is open.
 */
package music.adjust;

import android.content.Context;
import android.content.SharedPreferences;

import com.LINE.LINEClass;

import java.util.Arrays;

import voice.adapter.RoomType;
import voice.global.LogUtils;

public class AdjustVoice {

    public String TAG = "AdjustVoice";

    /**
     * Zero means no engine instance is open; init, unInit and clearNoise all check it, so calling
     * init twice keeps the first instance.
     */
    public int handle = 0;

    String XML_FILE_NAME = "box_adjust";

    int m_frameNums;
    /**
     * These are passed to LINEClass.Init as the sample rate and frame size.
     */
    int m_frameSample = 512, m_sampleRate = 44100;
    /**
     * Becomes true only after a read finds a nonzero stored write marker; while it is false, each
     * init reads the preferences again.
     */
    boolean isRead = false;
    /**
     * Set only by init; readInstance and writeInstance return early while it is null, so intialBox
     * called before init does not persist anything.
     */
    Context con;

    /**
     * Stored as 1 by writeInstance, so a 0 read back means no settings have been saved yet.
     */
    public int write = 0;
    public int person = 0;
    /**
     * Volume and person stay within -10..10, which readInstance enforces; AdjustPlayerView shows
     * them shifted by +10.
     */
    public int volume = 0;
    // 延迟
    public int delay = 0;
    /**
     * Preset id sent through LINEClass.SetPreset; it defaults to the KTV room type.
     */
    public int mixerBox = RoomType.ROOM_KTV.getId();

    public float totalTime = 0;
    public float interTime = 0;
    public float mixVoice = 0;
    public int lowDB = 0;
    public int highDB = 2;
    public int output = -1;
    public int ratio = 3;
    public int balance = 7; // 音效
    
    /**
     * Has ten entries, matched by index with BALANCE_MINE_DEFAULT; the copy loops index the
     * defaults with this array's length, so the two must stay the same size.
     */
    public int[] balance_mine = new int[10];
    
    // Fallback values for balance_mine when nothing has been stored yet
    public int [] BALANCE_MINE_DEFAULT = {
									-5,
									6,
									2,
									4,
									0,
									2,
									0,
									-1,
									-3,
									-4
			};

    public float dyScale = 0;
    public int dyKey = 0;

    public AdjustVoice() {

    }

    /**
     * Maps the flag to 1 or 0 for the denoise parameter and does nothing while no handle is open.
     */
    public void clearNoise(boolean flag){
        if (handle != 0){
            LINEClass.SetPara(LINEClass.PARAM_DENOISE, flag ? 1 : 0, handle);
        }
    }

    /**
     * Each feature parameter is set to 1 (output is set to 0), and every set result and read-back
     * value is logged. The saved values are then loaded and pushed by setParams, which replaces
     * the reverb, output and electronic values set here.
     */
    public void init(Context context) {
        if (handle == 0) {
            LogUtils.logError(TAG, "AdjustVoice 初始化参数");
            handle = LINEClass.Init(m_sampleRate, m_frameSample);
            LogUtils.logVerbose(TAG, "初始化 结果" + handle);
            float value = 1;
            LogUtils.logVerbose(TAG, "设置参数 去噪: " + LINEClass.SetPara(LINEClass.PARAM_DENOISE, value, handle) + " = " + LINEClass.GetPara(LINEClass.PARAM_DENOISE, handle));
            LogUtils.logVerbose(TAG, "设置参数  EQ: " + LINEClass.SetPara(LINEClass.PARAM_EQ, value, handle) + " = " + LINEClass.GetPara(LINEClass.PARAM_EQ, handle));
            LogUtils.logVerbose(TAG, "设置参数  混响: " + LINEClass.SetPara(LINEClass.PARAM_REVERB, value, handle) + " = " + LINEClass.GetPara(LINEClass.PARAM_REVERB, handle));
            LogUtils.logVerbose("brightowl", "设置参数  延迟: " + LINEClass.SetPara(LINEClass.PARAM_DELAY, value, handle) + " = " + LINEClass.GetPara(LINEClass.PARAM_DELAY, handle));
            LogUtils.logVerbose(TAG, "设置参数 增益: " + LINEClass.SetPara(LINEClass.PARAM_GAIN, value, handle) + " = " + LINEClass.GetPara(LINEClass.PARAM_GAIN, handle));
            LogUtils.logVerbose(TAG, "设置参数 激励: " + LINEClass.SetPara(LINEClass.PARAM_EXCITER, value, handle) + " = " + LINEClass.GetPara(LINEClass.PARAM_EXCITER, handle));
            LogUtils.logVerbose(TAG, "设置参数 输出: " + LINEClass.SetPara(LINEClass.PARAM_OUTPUT, 0, handle) + " = " + LINEClass.GetPara(LINEClass.PARAM_OUTPUT, handle));
            LogUtils.logVerbose(TAG, "设置参数 电音: " + LINEClass.SetPara(LINEClass.PARAM_ELECTRONIC, value, handle) + " = " + LINEClass.GetPara(LINEClass.PARAM_ELECTRONIC, handle));
            LINEClass.SetPara(LINEClass.PARAM_FEATURE_ENABLE, value, handle);
            this.con = context;
            if (!isRead) {
                readInstance();
            }
            setParams();
        }
    }

    /**
     * Resets every setting to the same defaults as the field initialisers and copies the default
     * balance table, then applies the values to the engine and saves them.
     */
    public void intialBox(Context context){
    	LogUtils.logDebug(TAG, "还原设置 intialBox.");
        mixerBox = RoomType.ROOM_KTV.getId();
        person = 0;
        volume = 0;
        delay = 0;

        totalTime = 0;
        interTime = 0;
        mixVoice = 0;
        lowDB = 0;
        highDB = 2;
        output = -1;
        ratio = 3;
        balance = 7;
        
        for (int i = 0; i < balance_mine.length; i++) {
			balance_mine[i] = BALANCE_MINE_DEFAULT[i];
		}

        dyScale = 0;
        dyKey = 0;
        setParams();
        writeInstance();
    }

    /**
     * An out-of-range stored value is reset to 0, not clamped: a stored person of 15 becomes 0,
     * not 10. Missing keys take the same defaults as intialBox.
     */
    public void readInstance() {
        if (con == null)
            return;
        LogUtils.logDebug(TAG, "读取缓存设置 readInstance enter.");
        SharedPreferences properties = con.getSharedPreferences(XML_FILE_NAME, Context.MODE_PRIVATE);
        if (properties == null)
            return;
        LogUtils.logDebug(TAG, "readInstance xml 存在 :" + properties);
        write = properties.getInt("write", 0);
        person = properties.getInt("person", 0);
        if (person < (-10) || person > 10) {
            person = 0;
        }
        volume = properties.getInt("volume", 0);
        if (volume < (-10) || volume > 10) {
            volume = 0;
        }
        delay = properties.getInt("delay", 0);
        // The -100..100 range matches the 0..200 delay seek bar after the +100 shift.
        if (delay < (-100) || delay > 100) {
            delay = 0;
        }
        mixerBox = properties.getInt("mixerBox", RoomType.ROOM_KTV.getId());
        totalTime = properties.getFloat("totalTime", 0);
        interTime = properties.getFloat("interTime", 0);
        mixVoice = properties.getFloat("mixVoice", 0);
        lowDB = properties.getInt("lowDB", 0);
        highDB = properties.getInt("highDB", 2);
        output = properties.getInt("output", -1);
        ratio = properties.getInt("ratio", 3);
        balance = properties.getInt("balance", 7);
        
        for (int i = 0; i < balance_mine.length; i++) {
        	// Reads keys balance_mine0 to balance_mine9, each with the default value at the same
        	// index.
        	balance_mine[i] = properties.getInt("balance_mine" + i, BALANCE_MINE_DEFAULT[i]);
        }
        
        dyScale = properties.getFloat("dyScale", 0);
        dyKey = properties.getInt("dyKey", 0);
        if (write != 0) {
            isRead = true;
        }
        LogUtils.logInfo(TAG, "readInstance " + toString());
    }

    /**
     * Pushes the stored fields to the engine. Reverb is switched on before the mixerBox preset is
     * selected, the reverb times follow it, and electronic is always sent as 0, whatever was set
     * earlier.
     */
    public void setParams() {
        LINEClass.SetPara(LINEClass.PARAM_MIX_BASE, 0, handle);
        // the stored mix level is shifted by -25 before it goes to the engine
        LINEClass.SetPara(LINEClass.PARAM_MIX_VOICE, (mixVoice - 25), handle);
        LINEClass.SetPara(LINEClass.PARAM_REVERB, 1, handle);
        LINEClass.SetPreset(mixerBox, handle); // 混响参数
        LINEClass.SetPara(LINEClass.PARAM_TOTAL_TIME, (totalTime), handle);
        LINEClass.SetPara(LINEClass.PARAM_INTER_TIME, (interTime), handle);
        LINEClass.SetPara(LINEClass.PARAM_LOW_DB, lowDB, handle);
        LINEClass.SetPara(LINEClass.PARAM_HIGH_DB, highDB, handle);
        LINEClass.SetPara(LINEClass.PARAM_OUTPUT, output, handle);
        LINEClass.SetPara(LINEClass.PARAM_RATIO, ratio, handle);
        LogUtils.logInfo(TAG, "set EQ = " + balance);
        LINEClass.SetPara(LINEClass.PARAM_BALANCE, balance, handle);// 音效
        
        LINEClass.SetPara(LINEClass.PARAM_ELECTRONIC, 0, handle); // 电音
        LogUtils.logInfo(TAG, "get EQ = " + LINEClass.GetPara(LINEClass.PARAM_BALANCE, handle));
        LINEClass.SetPara(LINEClass.PARAM_DY_SCALE, dyScale, handle);
        LINEClass.SetPara(LINEClass.PARAM_DY_KEY, dyKey, handle);
    }

    @Override
    public String toString() {
        return "AdjustVoice [person=" + person + ", volume=" + volume
                + ", delay=" + delay + ", mixerBox=" + mixerBox
                + ", totalTime=" + totalTime + ", interTime=" + interTime
                + ", mixVoice=" + mixVoice + ", lowDB=" + lowDB + ", highDB="
                + highDB + ", output=" + output + ", ratio=" + ratio
                + ", balance=" + balance + ", balance_mine=" + Arrays.toString(balance_mine) + ", isRead=" + isRead + "]";
    }

    /**
     * Saving happens only when a handle was open, so a second call neither releases nor writes
     * anything.
     */
    public void unInit(boolean write) {
        if (handle != 0) {
            LINEClass.UnInit(handle);
            handle = 0;
            if (write) {
                writeInstance();
            }
        }
    }

    /**
     * Writes the same keys readInstance reads, plus write=1 so the next read marks the data as
     * loaded.
     */
    public void writeInstance() {
        if (con == null)
            return;
        SharedPreferences properties = con.getSharedPreferences(XML_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = properties.edit();
        editor.putInt("write", 1);
        editor.putInt("person", person);
        editor.putInt("volume", volume);
        editor.putInt("delay", delay);
        editor.putInt("mixerBox", mixerBox);
        editor.putFloat("totalTime", totalTime);
        editor.putFloat("interTime", interTime);
        editor.putFloat("mixVoice", mixVoice);
        editor.putInt("lowDB", lowDB);
        editor.putInt("highDB", highDB);
        editor.putInt("output", output);
        editor.putInt("ratio", ratio);
        editor.putInt("balance", balance);
        
        for (int i = 0; i < balance_mine.length; i++) {
        	editor.putInt("balance_mine" + i, balance_mine[i]);
        }
        
        editor.putFloat("dyScale", dyScale);
        editor.putInt("dyKey", dyKey);
        // commit writes synchronously on the calling thread.
        editor.commit();
        LogUtils.logInfo(TAG, "writeInstance --- " + toString());
        LogUtils.logInfo(TAG, "writeInstance properties :" + properties);
    }
}
