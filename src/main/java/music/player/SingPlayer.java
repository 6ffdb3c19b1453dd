package music.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.almefen.download.RecordCache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import voice.global.LogUtils;

/**
 * Plays the backing track of a recording: reads the 16-bit PCM of a WAV song file, plays it as
 * 44.1 kHz stereo through an AudioTrack paced by the clock, and writes the same PCM to
 * RecordCache.getPlayerDataPath() for the mixer. The recorder calls startPlay() and then waits on
 * lock; playback starts once that wait has begun, and notifies lock.
 */
public class SingPlayer {
	private static final String TAG = "SingPlayer";
	private static final int RATE = 44100;
	private static final int CHANNELS = 2;
	private static final int CHUNK_FRAMES = 2205; // 50 ms

	public final Object lock = new Object();

	private final String path;
	private final SingCallback callback;
	private final int startTime;
	private final boolean writePlayerData;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private RandomAccessFile file;
	private int fileChannels;
	private int fileRate;
	private long dataStart;
	private long dataLength;

	private volatile boolean paused = false;
	private volatile boolean stopped = false;
	/** Counts startPlay() calls: a play thread of an earlier start ends when it sees a newer one. */
	private volatile int generation = 0;
	private volatile long framesPlayed = 0;
	private long requestTime = 0;
	private volatile long playStartTime = 0;

	// Played PCM not yet taken by getPlayerBuffer.
	private final byte[] ring = new byte[RATE * CHANNELS * 2];
	/**
	 * The ring holds one second: 44100 × 2 channels × 2 bytes = 176400. ringRead is the oldest
	 * unread byte.
	 */
	private int ringRead = 0;
	private int ringCount = 0;

	/**
	 * songId identifies the song for logs; startTime is the position in ms to start from; the
	 * first flag is not used; writePlayerData says whether played PCM goes to the player data file.
	 */
	public SingPlayer(long songId, int startTime, String path, SingCallback callback, boolean unused,
			boolean writePlayerData) {
		this.path = path;
		this.callback = callback;
		this.startTime = startTime;
		this.writePlayerData = writePlayerData;
		LogUtils.logInfo(TAG, "song " + songId + " file " + path);
	}

	/** Opens the song file and reads its WAV header; false (and onParamsError) if unusable. */
	public boolean init() {
		try {
			file = new RandomAccessFile(path, "r");
			// readInt is big-endian, so chunk ids compare as written. Sizes and fields are
			// little-endian and need reverseBytes.
			if (file.readInt() != 0x52494646) // "RIFF"
				throw new IOException("not a RIFF file");
			// Skips the RIFF size and the form type.
			file.skipBytes(8);
			while (file.getFilePointer() + 8 <= file.length()) {
				int id = file.readInt();
				int size = Integer.reverseBytes(file.readInt());
				if (id == 0x666d7420) { // "fmt "
					// The end of the chunk is kept, because fmt may be longer than the 16 bytes
					// read.
					long next = file.getFilePointer() + size;
					int format = Short.reverseBytes(file.readShort());
					fileChannels = Short.reverseBytes(file.readShort());
					fileRate = Integer.reverseBytes(file.readInt());
					// Skips the byte rate and block align.
					file.skipBytes(6);
					int bits = Short.reverseBytes(file.readShort());
					if (format != 1 || bits != 16 || fileChannels < 1 || fileChannels > 2)
						throw new IOException("not 16-bit PCM");
					file.seek(next);
				} else if (id == 0x64617461) { // "data"
					dataStart = file.getFilePointer();
					// The size is read as unsigned and capped at what the file really holds.
					dataLength = Math.min(size & 0xffffffffL, file.length() - dataStart);
					break;
				} else {
					// RIFF chunks are padded to even length, so an odd size skips one extra byte.
					file.seek(file.getFilePointer() + size + (size & 1));
				}
			}
			// A data chunk can't start at byte 0, so 0 means none was found. A data chunk before
			// fmt also fails here, since the loop stops at data.
			if (fileRate <= 0 || dataStart == 0)
				throw new IOException("no fmt or data chunk");
			// Only the header is read here; play() reopens the file on its own thread.
			file.close();
			return true;
		} catch (IOException e) {
			LogUtils.logException(e);
			if (callback != null)
				callback.onParamsError(path + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * Starts the play thread. It begins once the calling thread waits on lock, and then notifies
	 * lock.
	 */
	public void startPlay() {
		final Thread caller = Thread.currentThread();
		// A new generation makes any older play thread leave its loops.
		final int gen = ++generation;
		stopped = false;
		paused = false;
		framesPlayed = 0;
		synchronized (ring) {
			ringCount = 0;
		}
		requestTime = System.currentTimeMillis();
		new Thread("SingPlayer") {
			public void run() {
				try {
					while (!stopped && gen == generation) {
						synchronized (lock) {
							// Polls every 2 ms until the caller is parked in lock.wait(). A notify
							// sent earlier would be lost and leave the caller waiting.
							if (caller.getState() == Thread.State.WAITING) {
								// Set before the notify, so the woken caller sees the start time.
								playStartTime = System.currentTimeMillis();
								lock.notifyAll();
								break;
							}
						}
						Thread.sleep(2);
					}
					// Runs even when stopped or superseded; its loop then exits at once and
					// onSongEnd is not posted.
					play(gen);
				} catch (Exception e) {
					LogUtils.logException(e);
				}
			}
		}.start();
	}

	private void play(int gen) throws IOException, InterruptedException {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		// 2 bytes per sample per channel: 4 for stereo, 2 for mono.
		int frameBytes = fileChannels * 2;
		long fileFrames = dataLength / frameBytes;
		// Start position in file frames; for example, 1500 ms at 48000 Hz is frame 72000.
		long firstFrame = (long) startTime * fileRate / 1000;
		// Output frames left after resampling to 44.1 kHz; for example, 480000 file frames at
		// 48000 Hz give 441000.
		long totalOut = Math.max(0, fileFrames - firstFrame) * RATE / fileRate;
		int minSize = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
		// The track buffer holds at least one chunk: 2205 frames × 4 bytes = 8820.
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE,
				AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(minSize, CHUNK_FRAMES * 4), AudioTrack.MODE_STREAM);
		FileOutputStream out = writePlayerData ? new FileOutputStream(RecordCache.getPlayerDataPath()) : null;
		// Covers one chunk's source frames plus rounding. At 48000 Hz that is 2205 × 48000 / 44100
		// + 2 = 2402 frames.
		byte[] in = new byte[(int) ((long) CHUNK_FRAMES * fileRate / RATE + 2) * frameBytes];
		byte[] chunk = new byte[CHUNK_FRAMES * 4];
		long pausedMs = 0;
		// Starting at -1000 makes the first chunk report at once.
		int lastReport = -1000;
		track.play();
		try {
			while (!stopped && gen == generation && framesPlayed < totalOut) {
				if (paused) {
					long p = System.currentTimeMillis();
					while (paused && !stopped && gen == generation)
						Thread.sleep(10);
					// Paused time moves the pacing deadline, so playback does not rush to catch up
					// after resume.
					pausedMs += System.currentTimeMillis() - p;
					continue;
				}
				// 44.1 kHz stereo frames of this chunk; output frame k plays file frame
				// firstFrame + k * fileRate / 44100.
				int outFrames = (int) Math.min(CHUNK_FRAMES, totalOut - framesPlayed);
				long frame = firstFrame + framesPlayed * fileRate / RATE;
				// Spans from the first to the last source frame that this chunk uses.
				int inFrames = (int) (firstFrame + (framesPlayed + outFrames - 1) * fileRate / RATE - frame + 1);
				file.seek(dataStart + frame * frameBytes);
				file.readFully(in, 0, inFrames * frameBytes);
				for (int i = 0; i < outFrames; i++) {
					// Takes the nearest earlier sample, with no interpolation. For mono, right
					// equals src, so both channels get it.
					int src = (int) (firstFrame + (framesPlayed + i) * fileRate / RATE - frame) * frameBytes;
					int right = fileChannels == 2 ? src + 2 : src;
					chunk[i * 4] = in[src];
					chunk[i * 4 + 1] = in[src + 1];
					chunk[i * 4 + 2] = in[right];
					chunk[i * 4 + 3] = in[right + 1];
				}
				int len = outFrames * 4;
				track.write(chunk, 0, len);
				if (out != null)
					out.write(chunk, 0, len);
				synchronized (ring) {
					for (int i = 0; i < len; i++) {
						// When the ring is full, the oldest byte is dropped by moving ringRead
						// along with the write.
						ring[(ringRead + ringCount) % ring.length] = chunk[i];
						if (ringCount < ring.length)
							ringCount++;
						else
							ringRead = (ringRead + 1) % ring.length;
					}
				}
				framesPlayed += outFrames;
				final int now = getCurrentTime();
				// Reports at most every 100 ms of audio, posted to the main thread.
				if (now - lastReport >= 100) {
					lastReport = now;
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onTimeUpdate(now);
						}
					});
				}
				// Paced by the clock: wait until the wall time reaches the end of this chunk.
				long due = playStartTime + pausedMs + framesPlayed * 1000 / RATE;
				// Paces to real time. For example, after 10 chunks the deadline is playStartTime +
				// pausedMs + 500.
				long wait = due - System.currentTimeMillis();
				if (wait > 0)
					Thread.sleep(wait);
			}
		} finally {
			// The track and both files are released even when the loop throws.
			track.stop();
			track.release();
			if (out != null)
				out.close();
			file.close();
		}
		// onSongEnd is posted only after a natural end, not after stop() or a newer startPlay().
		if (!stopped && gen == generation) {
			mainHandler.post(new Runnable() {
				public void run() {
					callback.onSongEnd();
				}
			});
		}
	}

	/** Wall time (ms) at which playback began, 0 before. */
	public long getStartTime() {
		return playStartTime;
	}

	/** Milliseconds between startPlay() and the start of playback. */
	public long getStartTimespan() {
		// Stays 0 until the play thread has woken the caller.
		return playStartTime == 0 ? 0 : playStartTime - requestTime;
	}

	/** Fills len bytes of buf with played PCM not yet taken, in order; silence where none is left. */
	public void getPlayerBuffer(byte[] buf, int len) {
		synchronized (ring) {
			int n = Math.min(len, ringCount);
			for (int i = 0; i < n; i++)
				buf[i] = ring[(ringRead + i) % ring.length];
			// Taken bytes leave the ring, and missing bytes become silence, so the mixer always
			// gets len bytes.
			ringRead = (ringRead + n) % ring.length;
			ringCount -= n;
			for (int i = n; i < len; i++)
				buf[i] = 0;
		}
	}

	/**
	 * The play thread sees this before its next chunk, and while paused it checks every 10 ms.
	 */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void stop() {
		stopped = true;
	}

	/** Channels of the PCM written to the player data file: always stereo. */
	public int getChannels() {
		return CHANNELS;
	}

	/** Play position in milliseconds. */
	public int getCurrentTime() {
		// Counts from startTime and leaves out paused time. For example, startTime 30000 after
		// 88200 frames gives 32000.
		return startTime + (int) (framesPlayed * 1000 / RATE);
	}
}
