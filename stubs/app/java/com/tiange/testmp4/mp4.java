/*
 * Stand-in for the outside MP4 (AAC) encoder SDK (com.tiange.testmp4.mp4, a JNI wrapper whose
 * native library is not in the tree). There is no AAC encoder here: the audio handed to Encode is
 * written as it comes (16-bit PCM) to the output file named at init.
 */
package com.tiange.testmp4;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class mp4 {

    private static final Map<Integer, FileOutputStream> outputs = new HashMap<Integer, FileOutputStream>();
    private static int lastHandle = 0;

    /** Returns the handle of the new encoder (above 0), or -1 when the file cannot be made. */
    public static synchronized int mp4audioInit(int sampleRate, int channels, int bitrate,
            int profile, String outPath) {
        try {
            FileOutputStream out = new FileOutputStream(outPath);
            lastHandle++;
            outputs.put(lastHandle, out);
            return lastHandle;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Samples per channel of one encoder frame. */
    public static int mp4audioGetSamplesLength(int handle) {
        return 1024;
    }

    /** Returns the bytes written, or -1 for a handle that is not open or a failed write. */
    public static synchronized int mp4audioEncode(int handle, byte[] pcm, int len) {
        FileOutputStream out = outputs.get(handle);
        if (out == null)
            return -1;
        try {
            out.write(pcm, 0, len);
            return len;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized void mp4audioUninit(int handle) {
        FileOutputStream out = outputs.remove(handle);
        if (out == null)
            return;
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
