/*
 * Holds one shared set of mixer settings (mixer mode, voice-change mode and volume level), created
 * eagerly, returned by getInstance and changed through its public fields.
 */
package voice.entity;

public final class MixerStatus {
	public int mixer = 1;
	/** 默认的变声模式 */
	public int voiceChange = 0;
	/** 默认音量：第 9 级 */
	public int volumeNumber = 9;
	/** 是否已读取 */
	private boolean isRead = false;

	private MixerStatus() {
	};

	public String toString() {
		return "MixerStatus [mixer=" + mixer + ", voiceChange=" + voiceChange + ", volumeNumber=" + volumeNumber + ", isRead=" + isRead + "]";
	}

	private static MixerStatus instance = new MixerStatus();

	public static MixerStatus getInstance() {
		if (instance == null) {
			instance = new MixerStatus();
		}
		return instance;
	}
}
