/*
 * Captures microphone PCM and feeds it, optionally mixed with accompaniment, to an AVModule in
 * fixed-size chunks. A record thread reads AudioRecord blocks into a 40-node circular ring of
 * ByteNode buffers, and a process thread drains that ring. The process thread applies voice
 * effects through LINEClass, mixes in player audio through LibMixer, slices the result into
 * m_nOutBufferSize pieces and passes each to AddInputAudioDataEx with a volume message. The two
 * threads share the ring pointers, the m_nUsedBufferCount fill count (changed only under a lock on
 * this instance) and the m_bStoped flag. Callers run SetPlayer and Init before Start, Stop to end
 * capture, then Release.
 */
package com.player;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.LINE.LINEClass;
import com.TianGe9158.AVModule;
import com.almefen.download.RecordCache;

import music.adjust.AdjustVoice;
import music.player.SingPlayer;

import room.model.ByteNode;

import voice.global.AppStatus;
import voice.global.LogUtils;

public class RealTimeRecorder {

	private final String TAG = "RealTimeRecorder";
	LrcModule m_LrcModule;
	AudioRecord m_AudioRecorder;
	Handler m_MessageHandler;
	AVModule m_avmodule;
	SingPlayer m_player;
	int m_nSampleRate;
	int n_LastSenNum = 0;
	int m_nChannels;
	int m_nOutBufferSize;
	String m_sTempRecordFileURL;
	byte[] m_pOutBuffer;
	LibMixer m_LibMixer;
	float m_fMicVolume;
	String m_sMusicPath;
	byte[] m_pMusicBuffer;
	byte[] m_pTempBuffer;
	/**
	 * How many m_nOutBufferSize chunks make up one record buffer (1, 2 or 4); the process thread
	 * uses it as its send-loop count.
	 */
	int m_nRecordBlocksForEncord;
	/**
	 * Set when the device's minimum buffer exceeds the largest supported multiple of the output
	 * size; the process thread then only logs and discards each block.
	 */
	boolean m_bNeedFixCaptureSize;
	AdjustVoice adjustVoice; // 音效

	long m_nSampleTimeStart, m_nSampleTimeLast;
	int m_nZeroSoundCount = 0;
	int m_nInputCount = 0;
	private int Channel_In_Configuration = AudioFormat.CHANNEL_IN_MONO;
	private int AudioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	int m_RecordBufferSize = 8192;
	/**
	 * Starts true so the first Start launches the threads; both thread starters set it false, Stop
	 * sets it true, and both loops poll it.
	 */
	boolean m_bStoped = true;
	private RecordCache recordManager;

	int m_nBufferSize;
	int m_nBufferCount;
	/**
	 * Filled ring nodes not yet consumed, from 0 to m_nBufferCount; the record thread increments
	 * it and the process thread decrements it.
	 */
	int m_nUsedBufferCount;
	int m_idx;
	ByteNode m_pBufferNodeHeader;
	/**
	 * Next node the record thread writes into; m_pBufferNodeFillBuffer is the next node the
	 * process thread reads, and both walk the same ring.
	 */
	ByteNode m_pBufferNodeOnSample;
	ByteNode m_pBufferNodeFillBuffer;
	private Thread m_RecordThread;
	private Thread m_ProcessThread;

	int m_nTotalSampleCount;
	int m_nValidSampleCount;

	private int m_nRecorderBufferTime = 0;

	int m_nLeftBuffer;
	int m_nOffset;
	/**
	 * Set once by the record thread after its first read with accompaniment; the process thread
	 * logs it and resets it to 0.
	 */
	int m_nFixBufferSize = 0;    // 修复录音时延的字节数
	private int soundEffectRes = 0;

	/**
	 * Required before Start when a music path is given, since both threads dereference m_player in
	 * that case.
	 */
	public void SetPlayer(SingPlayer player) {
		m_player = player;
	}

	public void InitMdmData(String sSyncPath) {

	}

	/**
	 * Builds nCount nodes and links the last back to the first, so the result is a ring; any
	 * nCount below 2 still yields one node pointing to itself.
	 */
	ByteNode InitBufferList(int nCount, int nBufferSize) {
		int i;
		ByteNode pRet = new ByteNode(nBufferSize);
		pRet.next = null;
		ByteNode pNode = pRet;
		for (i = 0; i < nCount - 1; i++) {
			pNode.next = new ByteNode(nBufferSize);
			pNode = pNode.next;
			pNode.next = null;
		}
		pNode.next = pRet;
		return pRet;
	}

	public void AddBuffer(int m_RecordBufferSize) {

	}

	/**
	 * b[0] is the signed high byte and b[1] the unsigned low byte, e.g. {0xFF, 0x01} gives -256 +
	 * 1 = -255.
	 */
	protected int byteArrayToShort(byte[] b) {
		return (b[0] << 8) + (b[1] & 0xff);
	}

	/**
	 * Turns little-endian 16-bit PCM into shorts by swapping each pair so the high byte comes
	 * first, e.g. bytes 0x34, 0x12 become 0x1234; an odd trailing byte is ignored, and if an
	 * exception is caught the partly filled array (or null, if allocation failed) is returned.
	 */
	protected short[] convertToShortFromByteHighPerfomance(byte[] byteData,
			int fillDataLen) {
		short[] sData = null;

		try {
			sData = new short[fillDataLen / 2];

			for (int i = 0; i < fillDataLen / 2; i++) {
				byte[] b = new byte[2];
				b[1] = byteData[i * 2];
				b[0] = byteData[i * 2 + 1];

				sData[i] = (short) byteArrayToShort(b);
			}
		} catch (Exception e) {
			if (AppStatus.isDebug) {
				e.printStackTrace();
			}
		}

		return sData;
	}

	public float GetZeroPersent() {
		if (m_nInputCount <= 0) {
			return 0;
		}
		return ((float) m_nZeroSoundCount) / m_nInputCount;
	}

	/**
	 * Float division, so before any block is counted this is 0/0 and returns NaN.
	 */
	public float getValidSamplePercent() {
		return ((float) m_nValidSampleCount) / m_nTotalSampleCount;
	}

	/**
	 * Treats the input as a decibel-like step where every 6 doubles the gain: 6 gives 2.0, -12
	 * gives 0.25, 0 gives 1.0.
	 */
	public void setMicVolume(float fMicVolume) {
		LogUtils.logVerbose("RealTimeRecorder", "setMicVolume fMicVolume: " + fMicVolume);
		if (fMicVolume == 0) {
			m_fMicVolume = 1.0f;
		} else {
			if (fMicVolume > 0) {
				m_fMicVolume = (float) Math.pow(2, fMicVolume / 6.0f);
			} else {
				m_fMicVolume = 1 / (float) Math.pow(2, (-fMicVolume) / 6.0f);
			}
		}
		LogUtils.logVerbose("RealTimeRecorder", "setMicVolume m_fMicVolume: " + m_fMicVolume);
	}

	public float m_fMusicVolume;
	/**
	 * Same 2^(v/6) mapping as setMicVolume; the result is the music gain passed to MixAudioBuf.
	 */
	public void setMusicVolume(float fMusicVolume) {
		LogUtils.logVerbose("RealTimeRecorder", "setMusicVolume fMusicVolume: " + fMusicVolume);
		if (fMusicVolume == 0) {
			m_fMusicVolume = 1.0f;
		} else {
			if (fMusicVolume > 0) {
				m_fMusicVolume = (float) Math.pow(2, fMusicVolume / 6.0f);
			} else {
				m_fMusicVolume = 1 / (float) Math.pow(2, (-fMusicVolume) / 6.0f);
			}
		}

		LogUtils.logVerbose("RealTimeRecorder", "setMusicVolume m_fMusicVolume: " + m_fMusicVolume);
	}

	/**
	 * Returns 0 whether or not avmodule is null; on null nothing is set up.
	 */
	public int Init(Handler handler, int idx, AVModule avmodule,
					AdjustVoice adjustVoice, String sMusicPath, int nChannels, int sampleRateInHz,
					int nOutBufferSize) {
		if (avmodule == null) {
			return 0;
		}

		m_idx = idx;
		m_avmodule = avmodule;
		m_MessageHandler = handler;

		this.adjustVoice = adjustVoice;
		recordManager = RecordCache.getInstance();
		m_sTempRecordFileURL = recordManager.getRecordPcmPath();

		m_sMusicPath = sMusicPath;
		m_nChannels = nChannels;
		m_nSampleRate = sampleRateInHz;
		m_nOutBufferSize = nOutBufferSize;
		m_pOutBuffer = new byte[m_nOutBufferSize];

		// The minimum size is rounded up to a multiple of the output chunk, e.g. mono with a
		// 4096-byte output and a 7104-byte minimum becomes 8192 bytes with 2 blocks.
		m_RecordBufferSize = AudioRecord.getMinBufferSize(m_nSampleRate,
				Channel_In_Configuration, AudioEncoding);

		LogUtils.logVerbose("RealTimeRecorder", "recBufferSize0 = "
				+ m_RecordBufferSize);

		// 上层要求的编码太大了，跟返回的录音buffer不匹配
		if (nChannels == 1) {// 单声道

			if (m_RecordBufferSize <= m_nOutBufferSize) {
				m_bNeedFixCaptureSize = false;
				m_RecordBufferSize = m_nOutBufferSize;
				m_nRecordBlocksForEncord = 1;
			} else if (m_RecordBufferSize <= m_nOutBufferSize * 2) {
				m_bNeedFixCaptureSize = false;
				m_RecordBufferSize = m_nOutBufferSize * 2;
				m_nRecordBlocksForEncord = 2;
			} else if (m_RecordBufferSize <= m_nOutBufferSize * 4) {
				m_bNeedFixCaptureSize = false;
				m_RecordBufferSize = m_nOutBufferSize * 4;
				m_nRecordBlocksForEncord = 4;
			} else {
				m_bNeedFixCaptureSize = true;
			}

		} else if (nChannels == 2) {// 双声道

			// 如果上层要求的编码太小了导致buffer异常小
			if (m_RecordBufferSize <= m_nOutBufferSize / 2) {
				m_bNeedFixCaptureSize = false;
				m_RecordBufferSize = m_nOutBufferSize / 2;
				m_nRecordBlocksForEncord = 1;
			} else if (m_RecordBufferSize <= m_nOutBufferSize) {
				m_bNeedFixCaptureSize = false;
				m_RecordBufferSize = m_nOutBufferSize;
				m_nRecordBlocksForEncord = 1;
			} else if (m_RecordBufferSize <= m_nOutBufferSize * 2) {
				m_bNeedFixCaptureSize = false;
				m_RecordBufferSize = m_nOutBufferSize * 2;
				m_nRecordBlocksForEncord = 2;
			} else {
				m_bNeedFixCaptureSize = true;
			}
		}

		LogUtils.logVerbose("RealTimeRecorder", "m_nSampleRate = " + m_nSampleRate + "  recBufferSize = " + m_RecordBufferSize);

		// 录音缓冲区时长（毫秒）
		m_nRecorderBufferTime = (m_RecordBufferSize * 1000)
				/ (2 * m_nSampleRate);
		LogUtils.logInfo("RealTimeRecorder", "RecordThread timespan buffer time "
				+ m_nRecorderBufferTime);

		// Always opened as mono 16-bit regardless of nChannels, which only decides the buffer
		// sizing and the processing path.
		m_AudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				m_nSampleRate, Channel_In_Configuration, AudioEncoding,
				m_RecordBufferSize);

		LogUtils.logInfo("RealTimeRecorder", "m_AudioRecorder: "
				+ m_AudioRecorder);

		m_nZeroSoundCount = 0;
		m_nInputCount = 0;
		m_LibMixer = new LibMixer();
		// The mixer is fixed to mono 44100 Hz for both inputs and the output.
		m_LibMixer.Init(1, 44100, 1, 44100, 1, 44100);
		m_fMicVolume = 1;
		m_fMusicVolume = 1;
		this.adjustVoice = adjustVoice;

		// Forty nodes of 8192 bytes hold about 3.7 s of mono 44100 Hz audio before the record
		// thread has to wait.
		m_nBufferCount = 40;
		m_nBufferSize = m_RecordBufferSize;
		m_pBufferNodeHeader = InitBufferList(m_nBufferCount, m_nBufferSize);
		m_pBufferNodeOnSample = m_pBufferNodeHeader;
		m_pBufferNodeFillBuffer = m_pBufferNodeHeader;
		m_nUsedBufferCount = 0;
		m_nTotalSampleCount = 0;
		m_nValidSampleCount = 0;
		return 0;
	}

	/**
	 * Frees the recorder and lyric module only; it does not change m_bStoped or touch the worker
	 * threads.
	 */
	public void Release() {
		LogUtils.logDebug("RealTimeRecorder", "Release 1");
		if (m_AudioRecorder != null) {
			m_AudioRecorder.release();
		}
		LogUtils.logDebug("RealTimeRecorder", "Release 2");
		if (m_LrcModule != null) {
			m_LrcModule.Release();
		}
		LogUtils.logDebug("RealTimeRecorder", "Release 3");

	}

	/**
	 * Only acts when stopped. It interrupts the old record thread and waits for both old threads;
	 * the process thread ends through m_bStoped. If this thread is interrupted while waiting, it
	 * restores its interrupt flag and returns false.
	 */
	public boolean Start() {
		n_LastSenNum = 0;
		if (m_bStoped == true) {
			if (m_RecordThread != null) {
				m_RecordThread.interrupt();
			}
			try {
				if (m_RecordThread != null) {
					m_RecordThread.join();
				}
				if (m_ProcessThread != null) {
					m_ProcessThread.join();
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
			// The previous process thread UnInits the mixer when it exits, so it is re-initialised
			// before a new one starts.
			if (m_ProcessThread != null) {
				m_LibMixer.Init(1, 44100, 1, 44100, 1, 44100);
			}
			StartRecordThread();
			StartProcessThread();
			return true;
		} else {
			return false;
		}

	}

	public boolean StartProcessThread() {
		n_LastSenNum = 0;
		LogUtils.logVerbose("RealTimeRecorder", "ProcessThread Start");
		m_bStoped = false;
		m_ProcessThread = new Thread(new Runnable() {
			public void run() {
				try {
					int nSampleTimeStart;

					LogUtils.logVerbose("RealTimeRecorder",
							"Process startRecording");
					byte[] pRecordBuffer = new byte[m_RecordBufferSize];
					byte[] pTempBuffer = new byte[m_RecordBufferSize];
					byte[] pInputBuffer = new byte[m_nOutBufferSize];
					byte[] pSendBuffer;
					int byteNum_100ms, i;
					long tmpLastPos = 0;
					Volume volumeRepost = new Volume();
					if (adjustVoice != null && adjustVoice.handle > 0) {
						LogUtils.logVerbose(
								"RealTimeRecorder",
								"获取均衡 EQ = "
										+ LINEClass.GetPara(LINEClass.PARAM_EQ,
										adjustVoice.handle));
					}

					while ((Thread.interrupted() != true) && (m_bStoped != true)) {

						while ((m_nUsedBufferCount <= 0)
								&& (Thread.interrupted() != true)
								&& (m_bStoped != true)) {
							Thread.sleep(5);
						}

						// The copy happens before the count is decremented, so the record thread,
						// which waits while the ring is full, cannot refill this node mid-copy;
						// bytes past offset keep the previous block's contents.
						System.arraycopy(m_pBufferNodeFillBuffer.data, 0,
								pTempBuffer, 0, m_pBufferNodeFillBuffer.offset);
						m_pBufferNodeFillBuffer = m_pBufferNodeFillBuffer.next;

						synchronized (RealTimeRecorder.this) {
							m_nUsedBufferCount--;
						}
						if (m_bNeedFixCaptureSize) {
							LogUtils.logVerbose("RealTimeRecorder", "m_bNeedFixCaptureSize = " + m_bNeedFixCaptureSize);
						} else {
							if (m_nChannels == 1) {// 单声道
								// Block volume is measured over the whole record buffer; blocks
								// with volume above 0 count as valid for getValidSamplePercent.
								short nVolume = (short) volumeRepost.GetVolume(
										pTempBuffer, m_RecordBufferSize);
								m_nTotalSampleCount++;
								if (nVolume > 0) {
									m_nValidSampleCount++;
								}
								if (m_sMusicPath != null) {// 有伴奏

									LogUtils.logInfo("RealTimeRecorder", "处理线程， ProcessFrameMono前");
									// Applies the voice effect in place; this path needs
									// adjustVoice to be non-null.
									LINEClass.ProcessFrameMono(pTempBuffer, pTempBuffer, m_RecordBufferSize, adjustVoice.handle);
									if(m_nFixBufferSize > 0){
										LogUtils.logError("RealTimeRecorder", "devtag: Drop " + m_nFixBufferSize + "Player Bytes");
										m_nFixBufferSize = 0;
									}

									LogUtils.logInfo("RealTimeRecorder", "处理线程， ProcessFrameMono后，getPlayerBuffer前");
									// Pulls the same number of accompaniment bytes from the
									// player, then mixes mic and music into pRecordBuffer with the
									// current gains.
									m_player.getPlayerBuffer(pRecordBuffer, m_RecordBufferSize);
									LogUtils.logInfo("RealTimeRecorder", "处理线程， MixAudioBuf前");
									m_LibMixer.MixAudioBuf(pTempBuffer, pRecordBuffer, pRecordBuffer, m_RecordBufferSize, m_fMicVolume, m_fMusicVolume);
								} else {// 无伴奏,pTempBuffer值拷贝到pRecordBuffer
									System.arraycopy(pTempBuffer, 0, pRecordBuffer, 0, m_RecordBufferSize);
								}

								// Bytes in 100 ms of mono 16-bit audio, e.g. 2 * 44100 * 0.1 =
								// 8820.
								byteNum_100ms = (int) (2 * m_nSampleRate * 0.1);

								//发送缓冲区的数据
								for (i = 0; i < m_nRecordBlocksForEncord; i++) {
									LogUtils.logInfo("RealTimeRecorder", "处理线程， for循环里面，System.arraycopy前");
									System.arraycopy(pRecordBuffer, i
													* m_nOutBufferSize, pInputBuffer, 0,
											m_nOutBufferSize);

									// tmpLastPos counts bytes sent since the thread began, so the
									// start time is progress in 100 ms units, e.g. 3 chunks of
									// 4096 give 12288 / 8820 = 1; the short cast wraps after 32767
									// units.
									tmpLastPos += m_nOutBufferSize;
									nSampleTimeStart = (short) (tmpLastPos / (byteNum_100ms));

									Struct.AVAudioDataEx avAudioData = new Struct.AVAudioDataEx();
									if (m_sMusicPath != null) {
										avAudioData.nSampleTimeStart = nSampleTimeStart;
									} else {
										avAudioData.nSampleTimeStart = 0;
									}
									avAudioData.nVolume = nVolume;
									avAudioData.idx = m_idx;
									// 如果有伴奏时，发0.1s的伴奏进度，无伴奏时，发0
									m_MessageHandler.sendMessage(m_MessageHandler.obtainMessage(20149, 0, nVolume));

									pSendBuffer = avAudioData.GetBuffer();
									LogUtils.logInfo("RealTimeRecorder", "处理线程， for循环里面，AddInputAudioDataEx前");
									m_avmodule.AddInputAudioDataEx(pInputBuffer,
											m_nOutBufferSize, pSendBuffer,
											pSendBuffer.length);
									// 每次送的数据为m_nOutBufferSize个字节
								}

							} else {// 非单声道
								// Multi-channel blocks only get the effect applied; nothing is
								// sent to the AV module.
								if (m_sMusicPath != null) {
									LINEClass.ProcessFrameMono(pTempBuffer,
											pTempBuffer, m_RecordBufferSize,
											adjustVoice.handle);
								}
							}

						} // end if(m_bNeedFixCaptureSize)
					}
					LogUtils.logVerbose("RealTimeRecorder", "录制完成 2");
					if (m_LibMixer != null) {
						m_LibMixer.UnInit();
					}
					LogUtils.logVerbose("RealTimeRecorder", "录制完成 3");
				} catch (Exception e) {
					LogUtils.logException(e);
				}
			}
		});
		m_ProcessThread.start();
		return true;
	}

	public boolean StartRecordThread() {
		LogUtils.logVerbose("RealTimeRecorder", "RecordThread Start");
		m_bStoped = false;
		m_RecordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtils.logVerbose("RealTimeRecorder", "Record startRecording");

					// With accompaniment, playback starts first and capture waits on the player's
					// lock until it is notified.
					if (m_sMusicPath != null) {
						m_player.startPlay();

						// 等待伴奏开始播放
						synchronized (m_player.lock) {
							m_player.lock.wait();
							LogUtils.logError("RealTimeRecorder", "start m_player.lock.wait() : " + System.currentTimeMillis());
						}
					}
					m_AudioRecorder.startRecording();
					long tmpCurrentTime = 0;
					int nTmpNum = 0;

					boolean bFirstRecordSuc = true;

					while ((Thread.interrupted() != true) && (m_bStoped != true)) {
						// When all 40 nodes are unconsumed it polls every 10 ms instead of
						// overwriting data the process thread has not read.
						while ((m_nUsedBufferCount >= m_nBufferCount) && (m_bStoped != true)) {
							LogUtils.logError("Error", "Warning!! AudioBuffer Overflow!!");
							Thread.sleep(10);
						}
						if (m_bStoped) {
							break;
						}
						// Only the first five reads are timed; later reads leave tmpCurrentTime at
						// 0.
						if (nTmpNum < 5) {
							LogUtils.logError("RealTimeRecorder", "devtag:m_AudioRecorder.StartRead: " + System.currentTimeMillis());
						}
						int nRet = m_AudioRecorder.read(m_pBufferNodeOnSample.data, 0, m_RecordBufferSize);
						if (nTmpNum < 5) {
							tmpCurrentTime = System.currentTimeMillis();
							LogUtils.logError("RealTimeRecorder", "devtag:m_AudioRecorder.EndRead: " + tmpCurrentTime + "  nReadBytes = " + nRet);
						} else {
							tmpCurrentTime = 0;
						}
						nTmpNum++;

						// Runs once, on the first read with accompaniment: lag equals read end
						// minus player start minus the read's duration. E.g. 8192 bytes last 92
						// ms; a read ending 150 ms after start gives 58 ms, and 85% of that is
						// 49.3 ms, or (int)(49.3 * 44.1) * 2 = 4348 bytes.
						if (bFirstRecordSuc) {
							if (m_sMusicPath != null) {
								bFirstRecordSuc = false;
								long tmpPlayerCurrentTime = m_player.getStartTime();// 时间单位毫秒
								if (tmpPlayerCurrentTime != 0) {
									long tmpTimeDif2 = tmpCurrentTime - tmpPlayerCurrentTime - (nRet * 1000 / 2) / 44100;
									LogUtils.logError("RealTimeRecorder", "devtag:TimeSpan: " + tmpTimeDif2);

									if (tmpTimeDif2 > 10) {    // 超过10ms才修复
										double tmpBufferFixMs = tmpTimeDif2 * 0.85; // 实际修复的毫秒
										m_nFixBufferSize = (int) (tmpBufferFixMs * 44100 / 1000) * 2;    // 修复的字节数
									}
								}
							}
						}

						// Only a positive read advances the ring. A zero read posts message 1104
						// after 3 s, and a negative result leaves the node to be reused by the
						// next read.
						if (nRet > 0) {
							m_pBufferNodeOnSample.offset = nRet;
							m_pBufferNodeOnSample = m_pBufferNodeOnSample.next;
							synchronized (RealTimeRecorder.this) {
								m_nUsedBufferCount++;
							}
						} else if (nRet == 0) {
							m_MessageHandler.sendEmptyMessageDelayed(1104, 3000);
						}

						Thread.sleep(10);

					}
					LogUtils.logVerbose("RealTimeRecorder", "录制完成 1");

				} catch (Exception e) {
					LogUtils.logException(e);
				}
			} // end run()
		}); // end runNewThread
		m_RecordThread.start();
		return true;
	}

	/**
	 * Only the first call while running stops the recorder; it does not wait for the threads,
	 * which exit at their next flag check.
	 */
	public boolean Stop() {
		LogUtils.logVerbose("RealTimeRecorder", "Stop");
		if (m_bStoped == false) {
			m_bStoped = true;
			LogUtils.logVerbose("RealTimeRecorder", "m_AudioRecorder.stop();");
			m_AudioRecorder.stop();
		}
		LogUtils.logVerbose("RealTimeRecorder", "m_AudioRecorder.stop() end;");
		return true;
	}

	public void setSoundEffectRes(int type) {
		soundEffectRes = type;
		LogUtils.logVerbose("RealTimeRecorder", "我被调用了 soundEffectRes:" + type);
	}
}
