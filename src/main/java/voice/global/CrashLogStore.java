package voice.global;

import android.os.Environment;

import java.io.File;

/** Where crash logs are kept on the SD card, for the log upload. */
public final class CrashLogStore {

	/** happychang/crash on the SD card; null when no card is mounted. */
	public static File getCrashLogDir() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		// The path is relative to the card root, and the folder is not created here.
		return new File(Environment.getExternalStorageDirectory(), "happychang/crash");
	}
}
