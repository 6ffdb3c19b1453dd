/*
 * Stand-in for the outside voice-effect SDK (com.LINE.LINEClass, a JNI wrapper whose native
 * library is not in the tree). Each instance keeps the parameters it is given; audio
 * passes through unchanged, since the effects themselves are in the missing library.
 */
package com.LINE;

import java.util.HashMap;
import java.util.Map;

public class LINEClass {

    public static final int PARAM_DENOISE = 0;
    public static final int PARAM_EQ = 1;
    public static final int PARAM_REVERB = 2;
    public static final int PARAM_DELAY = 3;
    public static final int PARAM_GAIN = 4;
    public static final int PARAM_EXCITER = 5;
    public static final int PARAM_OUTPUT = 6;
    public static final int PARAM_ELECTRONIC = 7;
    public static final int PARAM_FEATURE_ENABLE = 8;
    public static final int PARAM_MIX_BASE = 9;
    public static final int PARAM_MIX_VOICE = 10;
    public static final int PARAM_TOTAL_TIME = 11;
    public static final int PARAM_INTER_TIME = 12;
    public static final int PARAM_LOW_DB = 13;
    public static final int PARAM_HIGH_DB = 14;
    public static final int PARAM_RATIO = 15;
    public static final int PARAM_BALANCE = 16;
    public static final int PARAM_DY_SCALE = 17;
    public static final int PARAM_DY_KEY = 18;

    private static final Map<Integer, Map<Integer, Float>> params = new HashMap<Integer, Map<Integer, Float>>();
    private static int lastHandle = 0;

    /** Returns the handle of a new instance, always above 0. */
    public static synchronized int Init(int sampleRate, int frameSamples) {
        lastHandle++;
        params.put(lastHandle, new HashMap<Integer, Float>());
        return lastHandle;
    }

    /** Returns 0, or -1 for a handle that is not open. */
    public static synchronized int SetPara(int param, float value, int handle) {
        Map<Integer, Float> values = params.get(handle);
        if (values == null)
            return -1;
        values.put(param, value);
        return 0;
    }

    /** The value last set, 0 if none. */
    public static synchronized float GetPara(int param, int handle) {
        Map<Integer, Float> values = params.get(handle);
        Float value = values == null ? null : values.get(param);
        return value == null ? 0 : value;
    }

    /** The preset's effect values are in the missing library; returns 0, or -1 for a handle that is not open. */
    public static synchronized int SetPreset(int preset, int handle) {
        return params.containsKey(handle) ? 0 : -1;
    }

    /** Copies len bytes of input to output (they may be the same buffer); returns len. */
    public static int ProcessFrameMono(byte[] input, byte[] output, int len, int handle) {
        System.arraycopy(input, 0, output, 0, len);
        return len;
    }

    public static synchronized int UnInit(int handle) {
        params.remove(handle);
        return 0;
    }
}
