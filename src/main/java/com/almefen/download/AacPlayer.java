/*
 * Plays an AAC file on top of a_2, resuming from the byte offset in positionBytes. play() opens
 * filePath, estimates its duration and skips to that offset. resume() starts a PlayerThread that
 * passes inputStream to the inherited one-argument a. The overridden a(stream, kbitRate) decodes
 * into three rotating buffers, feeds each block to a separate playback thread and advances
 * positionBytes until the inherited flag a turns true. stop() clears the offset, and getPosition()
 * adds wall-clock time while a is false.
 */
package com.almefen.download;

import com.spoledge.aacdecoder.Decoder;
import com.spoledge.aacdecoder.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AacPlayer extends a_2 {
	
	private PlaybackListener listener;
	
	InputStream inputStream; 
	private int durationMs;
	private int elapsedMs;
	private int fileLength;
	private final int bitRate;
	private long startTimeMs;
	private long positionBytes;
	private String filePath;
	private String tag;
	private com.spoledge.aacdecoder.g playbackThread;
	private boolean paused; 

	public AacPlayer() {
		super(null, 1500, 700);
		bitRate = 64000;
		durationMs = 0;
		elapsedMs = 0;
		startTimeMs = 0;
		tag = "PAacPlayerManager";
		playbackThread = null;
		positionBytes = 0;
		paused = true;
	}

	@Override
	protected final void a(InputStream stream, int kbitRate)
			throws InterruptedException {
		// create and run the producer thread for this stream
		// 为这个stream创建一个生产者线程
		com.spoledge.aacdecoder.c_2 reader = new com.spoledge.aacdecoder.c_2(
				d * kbitRate / 8, stream);
		new Thread(reader).start();
		int loops = 0;
		long decodeTime = 0L; // the time spent in decoding
		long expectedSamples = 0L;
		long totalSamples = 0L;
		Thread playThread = null; // the playback thread
		try {
			int sampleCount;
			int bufferIndex;
			com.spoledge.aacdecoder.e streamInfo = f_3.a(reader);
			// Product of the two values read from streamInfo; every position step below divides by
			// it.
			expectedSamples = streamInfo.a() * streamInfo.b();
			if (streamInfo.b() > 2) {
				throw new RuntimeException("Too many channels detected: "
						+ streamInfo.b());
			}
			short[][] buffers = a(streamInfo);
			short[] samples = buffers[0];
			bufferIndex = 0;
			playbackThread = b(streamInfo);
			playThread = new Thread(playbackThread);
			playThread.start();
			do {
				long decodeMs = System.currentTimeMillis();
				com.spoledge.aacdecoder.e info = f_3.a(
						samples, samples.length);
				sampleCount = info.e();
				decodeMs = System.currentTimeMillis() - decodeMs;
				decodeTime += decodeMs;
				totalSamples += sampleCount;
				loops++;
				if ((sampleCount == 0) || (a))
					break;
				if (!playbackThread.a(samples, sampleCount)) {
					break;
				}
				if (a) {
					break;
				}
				// Converts decoded samples to bytes, multiplying in long before dividing so
				// precision is kept. For example, kbitRate 64, 2048 samples and expectedSamples
				// 88200 give 16384000 / 88200 = 185 bytes.
				positionBytes += (long) kbitRate * 1000L * sampleCount / 8 / expectedSamples;
				int newRate = c(info);
				// Only a change of at least 2 resizes reader: 64 to 65 is ignored, while 64 to 66
				// applies d * 66 / 8.
				if (Math.abs(kbitRate - newRate) > 1) {
					reader.a(d * newRate / 8);
					kbitRate = newRate;
				}
				// Cycles through indexes 1, 2, 0, so the next decode never writes into the array
				// just handed to playbackThread.
				samples = buffers[(++bufferIndex % 3)];
			} while (!a);
		} finally {
			a = true;
			// populate the pcm data stat
			int speedPercent = 0;
			if (playbackThread != null) {
				playbackThread.a();
			}
			f_3.b();
			reader.a();
			if ((loops > 0) && (decodeTime > 0)) {
				// Turns decode time into samples per second, then its excess over expectedSamples
				// in percent. For example, 441000 samples in 500 ms give 882000, and with 88200
				// expected (882000 - 88200) * 100 / 88200 = 900.
				decodeTime = totalSamples * 1000 / decodeTime;
				decodeTime = (decodeTime - expectedSamples) * 100 / expectedSamples;
				speedPercent = (int) decodeTime;
			}
			if (playThread != null) {
				playThread.join();
			}
			if (e != null) {
				e.a(speedPercent);
			}
		}
	}

	public final void resume() {
		if (inputStream != null) {
			paused = false;
			startTimeMs = System.currentTimeMillis();
			Thread thread = new PlayerThread(this);
			thread.start();
		}
	}

	public final void play() {
		if (filePath == null) {
			inputStream = null;
			return;
		}
		paused = true;
		c();
		a();
		b();
		f_3 = Decoder.a();
		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			inputStream = new FileInputStream(filePath);
			fileLength = inputStream.available();
			File file = new File(filePath);
			int duration1 = 0;
			elapsedMs = 0;
			// Integer division truncates to whole seconds before scaling: 650000 bytes give
			// 5200000 / 64000 = 81, so 81000 ms.
			durationMs = (int) (fileLength * 8L / bitRate * 1000L);
			duration1 = elapsedMs;
			if (positionBytes >= fileLength) {
				positionBytes = 0L;
			}
			inputStream.skip(positionBytes);
			if (listener != null) {
				PlaybackListener current = listener;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}

	public final void stop() {
		elapsedMs = 0;
		positionBytes = 0;
		paused = true;
		super.d();
		if (playbackThread != null) {
			playbackThread.a();
		}
	}

	/**
	 * 返回已播放的毫秒数，播放中时累加自上次调用以来的时间
	 */
	public final int getPosition() {
		if (a) {
			if (listener != null) {
				PlaybackListener current = listener;
			}
		} else {
			long time = System.currentTimeMillis();
			// Moving startTimeMs forward stops double counting: started at 1000, calls at 1500 and
			// 1700 add 500 then 200.
			elapsedMs = (int) (elapsedMs + (time - startTimeMs));
			startTimeMs = time;
		}
		return this.elapsedMs;
	}

	public final boolean isPlaying() {
		return !paused;
	}
}
