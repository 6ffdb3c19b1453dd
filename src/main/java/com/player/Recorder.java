/*
 * Records mono 16-bit microphone audio at 44100 Hz while a SingPlayer plays, passing it through a
 * 40-node ring of byte buffers shared by two threads. RecordThread waits for the player, then
 * reads AudioRecord chunks into the ring; ProcessThread drains them in the same order, scores each
 * chunk with LrcModule or checks its volume, and appends it to the temp record file.
 * m_nUsedBufferCount is the count of filled nodes: the reader waits while it equals the ring size,
 * the consumer while it is zero. Calls go constructor, optional InitMdmData, SetPlayer, Start,
 * Pause/Resume, Stop, then Release; results reach the UI as Handler messages 6, 7 and 1104.
 */
package com.player;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

import music.player.SingPlayer;

import room.model.ByteNode;

import voice.global.AppStatus;
import voice.global.LogUtils;

public class Recorder {
	private RecordThread m_RecordThread;// 录音线程
	private ProcessThread m_ProcessThread;
	LrcModule m_LrcModule = null;// 评分类
	/**
	 * Sentence number last reported; ProcessThread sends one message 7 each time SendVoiceSection
	 * returns a different number, and Start resets it to 0.
	 */
	int n_LastSenNum = 0;// 上句号
	private static final String TAG = "Recorder";
	
	// 采样频率一般共分为22.05KHz、44.1KHz、48KHz三个等级
	private int Sample_Rate=44100;//
	// 声道设置：android支持双声道立体声和单声道。MONO单声道，STEREO立体声
	private static final int Channel_In_Configuration = AudioFormat.CHANNEL_IN_MONO;
	// 编码制式
	private static final int AudioEncoding = AudioFormat.ENCODING_PCM_16BIT; // 量化位数---16代表一个样本占2个字节，一个声道里一次采样得到两个字节的数据，用一个short表示

	/**
	 * Replaced in the constructor by getMinBufferSize; the same size is used for each ring node,
	 * each AudioRecord read and ProcessThread's copy buffer.
	 */
	int m_RecordBufferSize = 1024;// 录音缓冲区大小
	boolean m_bStoped = true;// 录音停止标志
	/**
	 * Polled by RecordThread on every pass: while true it sleeps 10 ms instead of reading, so no
	 * node is filled.
	 */
	boolean isPaused = false;
	AudioRecord m_AudioRecorder;
	/**
	 * Both counters are raised only by ProcessThread, once per chunk it analyses, and
	 * GetZeroPersent divides them.
	 */
	int m_nZeroSoundCount = 0;
	int m_nInputCount = 0;
	String m_sTempRecordFileURL;// 最终录音文件路径

	/**
	 * Milliseconds of audio one buffer holds; it is only logged.
	 */
	private int m_nRecorderBufferTime =0;

	
	Handler m_MessageHandler;

	public Recorder(Handler MessageHandler, String sTempRecordFileURL) {
		m_MessageHandler = MessageHandler;
		m_sTempRecordFileURL = sTempRecordFileURL;
	
		
		
		
		//根据环境适应录音机采样频率问题
		m_RecordBufferSize=AudioRecord.getMinBufferSize(Sample_Rate, 
				Channel_In_Configuration, AudioEncoding);
		//对44100录音机进行适应
		if(m_RecordBufferSize<0)
		{
			Sample_Rate = 44100;
			m_RecordBufferSize=AudioRecord.getMinBufferSize(Sample_Rate, 
					Channel_In_Configuration, AudioEncoding);
		}
		// Bytes over 2 bytes per mono sample times the rate, in ms; e.g. 3584 bytes gives 3584000
		// / 88200 = 40 (integer division drops the 0.63).
		m_nRecorderBufferTime=(m_RecordBufferSize*1000)/(2*Sample_Rate);
		LogUtils.logInfo(TAG,"RecordThread timespan buffer time " + m_nRecorderBufferTime);

		// The recorder's internal buffer is the minimum size, and reads ask for exactly that much,
		// so every full read fills one ring node.
		m_AudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				Sample_Rate, 
				Channel_In_Configuration, AudioEncoding, m_RecordBufferSize);

		m_nZeroSoundCount = 0;
		m_nInputCount = 0;
		
		// With 40 nodes the reader can run up to 40 chunks ahead of ProcessThread before it has to
		// wait.
		m_nBufferCount=40;
		m_nBufferSize=m_RecordBufferSize;
		m_pBufferNodeHeader = InitBufferList(m_nBufferCount,m_nBufferSize);
		// OnSample is where RecordThread writes next and FillBuffer where ProcessThread reads
		// next; both walk the ring in the same order, so the reader leads by m_nUsedBufferCount
		// nodes.
		m_pBufferNodeOnSample=m_pBufferNodeHeader;
		m_pBufferNodeFillBuffer=m_pBufferNodeHeader;
		m_nUsedBufferCount=0;
		

	}

	/**
	 * Share of analysed chunks judged silent, e.g. 3 of 12 gives 0.25; before any input it returns
	 * 0 rather than dividing by zero.
	 */
	public float GetZeroPersent() {
		if (m_nInputCount <= 0)
			return 0.0f;
		else
			return (float) m_nZeroSoundCount / (float) m_nInputCount;
	}

	// 建立nCount个节点的环形缓冲链表
	ByteNode InitBufferList(int nCount, int nSize) {
		// Links the nodes in a line, then points the last back at the head; with nCount of 1 or
		// less the loop does not run and the single node points to itself.
		ByteNode pHead = new ByteNode(nSize);
		ByteNode cur = pHead;
		cur.next = null;
		for (int i = 0; i < nCount - 1; i++) {
			ByteNode node = new ByteNode(nSize);
			cur.next = node;
			node.next = null;
			cur = node;
		}
		cur.next = pHead;
		return pHead;
	}
	
	public void AddBuffer(int value){
	}

	/**
	 * A new LrcModule replaces any earlier one; call before Start so StartRecordThread can open
	 * its mic stream, and the result is LoadMdmFile's.
	 */
	public boolean InitMdmData(String mdmBufferFile) {
		m_LrcModule = new LrcModule();

		return m_LrcModule.LoadMdmFile(mdmBufferFile, 0);
	
	
	}
	
	
	public void SetPlayer(SingPlayer player) {
		m_player = player;
	}
	
	/**
	 * The flag is set first and 100 ms allowed so RecordThread reaches its sleep branch before the
	 * recorder is stopped under it; before any Start m_RecordThread is null and the exception is
	 * caught and logged, and true is returned in every case.
	 */
	public boolean Pause()
	{
		LogUtils.logInfo(TAG,"Pause().");
		try
		{
			if(m_RecordThread.isAlive()){		
	            isPaused = true;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					LogUtils.logException(e);
				}
	            LogUtils.logInfo(TAG,"isPaused = true.");
			}
			
			if(m_AudioRecorder.getRecordingState()== AudioRecord.RECORDSTATE_RECORDING)
			{
				m_AudioRecorder.stop();
			}
		}catch(Exception ex)
		{
			LogUtils.logException(ex);
		}
		LogUtils.logInfo(TAG,"Pause() end.");
		return true;
	}
	
	/**
	 * The recorder is restarted before the flag is cleared, so the thread's next read finds it
	 * recording.
	 */
	public boolean Resume()
	{
		try
		{
			LogUtils.logInfo(TAG,"m_AudioRecorder.startRecording()");
			m_AudioRecorder.startRecording();
			if(m_RecordThread.isAlive()){
				isPaused = false;
				LogUtils.logInfo(TAG,"isPaused = false");
				
			}
			LogUtils.logInfo(TAG,"Resume end");
		}catch(Exception ex)
		{
			LogUtils.logException(ex);
		}
		return true;
	}
	
	//用于在线程间同步
	SingPlayer m_player;
	
	/**
	 * Only from the stopped state; returns false if a take is already running.
	 */
	public boolean Start() {
		n_LastSenNum = 0;
		if (m_bStoped == true) {
			StartRecordThread();
			StartProcessThread();
			return true;
		} else
			return false;
	}

	public boolean StartRecordThread() {
		if (m_bStoped == true) {
			// A new take starts with an empty ring: nodes the last take left unwritten are dropped.
			m_pBufferNodeOnSample=m_pBufferNodeHeader;
			m_pBufferNodeFillBuffer=m_pBufferNodeHeader;
			m_nUsedBufferCount=0;
			m_bStoped = false;
			isPaused = false;
			m_RecordThread = new RecordThread(this);
			m_RecordThread.start();
			
			// The scorer's mic stream is opened with 44100, the rate the recorder uses.
			if (m_LrcModule != null) {
				m_LrcModule.InitMicStream(44100);

			}
			LogUtils.logInfo(TAG,"RecordThread Start");
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Does not check m_bStoped; Start calls it right after StartRecordThread has cleared the flag.
	 */
	public boolean StartProcessThread() {
		n_LastSenNum = 0;
		LogUtils.logInfo(TAG,"ProcessThread Start");
		m_ProcessThread = new ProcessThread(this);
		m_ProcessThread.start();

		return true;
	}

	/**
	 * Stop works by flag: the threads are not interrupted, but waited for (a second at most) after
	 * they have had time to see m_bStoped, before the recorder is stopped and the mic stream finished.
	 */
	public boolean Stop() {
		LogUtils.logInfo(TAG,"Stop.");
		// Both thread loops test this flag, so setting it is what ends them.
		m_bStoped = true;
		try
		{
			LogUtils.logInfo(TAG,"Before Thread.sleep(100).");
			Thread.sleep(100); // 先等待录音线程或处理线程暂停，这样才能使用m_AudioRecorder
			LogUtils.logInfo(TAG,"after Thread.sleep(100).");
		} catch (Exception ex)
		{if(AppStatus.isDebug) ex.printStackTrace();}



			if(m_RecordThread.isAlive())
			{
				LogUtils.logInfo(TAG,"RecordThread Stop()");
				try
				{
					LogUtils.logInfo(TAG,"Sleep 100");
					// a thread still running would go on with the next take's: it is waited for
					m_RecordThread.join(1000);
					
				}catch(Exception ex)
				{if(AppStatus.isDebug) ex.printStackTrace();}
				
			}
			LogUtils.logInfo(TAG,"after sleep 100");
			if(m_ProcessThread.isAlive())
			{
				LogUtils.logInfo(TAG,"ProcessThread Stop()");
				try
				{
					LogUtils.logInfo(TAG,"m_ProcessThread.isAlive() Sleep(100)");
					m_ProcessThread.join(1000);
					LogUtils.logInfo(TAG,"m_ProcessThread.isAlive() after Sleep(100)");
				}catch(Exception ex)
				{if(AppStatus.isDebug) ex.printStackTrace();}
				
			}
			
			// Stopped only after the threads have ended or the joins timed out, so a read in
			// progress is not cut off by the stop.
			if(m_AudioRecorder.getRecordingState()== AudioRecord.RECORDSTATE_RECORDING)
			{
				m_AudioRecorder.stop();
			}
			if (m_LrcModule != null)
				m_LrcModule.FinishMicStream();

		LogUtils.logInfo(TAG,"Stop Return.");
		return true;
	}

	/**
	 * Frees the native recorder and the scorer; call after Stop, since both references are then
	 * null.
	 */
	public void Release()
	{
		if(m_AudioRecorder!=null)
		{
			m_AudioRecorder.release();
		}
		
		if(m_LrcModule!=null)
		{
			m_LrcModule.Release();
		}
		m_AudioRecorder = null;
		m_LrcModule = null;
		
	}

	//buffer
	int m_nBufferCount;
	int m_nBufferSize;
	ByteNode m_pBufferNodeHeader;
	ByteNode m_pBufferNodeOnSample;
	ByteNode m_pBufferNodeFillBuffer;
	/**
	 * volatile so each thread's polling loop sees the other's change; increments and decrements
	 * are done under synchronized(recorder).
	 */
	volatile int m_nUsedBufferCount;

	// 混合两个16位采样，并限制在short范围内
	protected short TPMixSamples(short m, short n) {
		short output = 0;
		int result = 0; // using 32 variable for making "sum" on it

		result = m + n;

		// Mixing Algorithm here
		if (m < 0 && n < 0)
			result = m + n - (m * n) / -32768; // negative overflow
		else if (m > 0 && n > 0)
			result = m + n - (m * n) / 32767; // positive overflow

		// clamp the result to the range -32768:32767
		if (result > 32767)
			result = 32767;
		else if (result < -32768)
			result = -32768;
		output = (short) result;

		// returning result to the caller function
		return output;
	}

	/**
	 * b[0] is the signed high byte and b[1] the unsigned low byte, e.g. {0x01, 0xFF} gives 256 +
	 * 255 = 511.
	 */
	protected int byteArrayToShort(byte[] b) {
		return (b[0] << 8) + (b[1] & 0xff);
	}

	/**
	 * Reads little-endian PCM: each pair is swapped into tmp so the second byte is high, e.g.
	 * {0x34, 0x12} gives 0x1234; an odd last byte is dropped, and on an exception the partly
	 * filled array is returned.
	 */
	protected short[] convertToShortFromByteHighPerfomance(byte[] data,int nLen) {
		short[] c = null;
		
		try{
		    c =  new short[nLen/2];
			byte[] tmp = new byte[2];
		
			for(int i=0;i<nLen/2;i++)
			{
				tmp[1]= data[i*2];
				tmp[0]=data[i*2+1];
				c[i] = (short) byteArrayToShort(tmp);
				
			}
		}catch(Exception ex) {if(AppStatus.isDebug) ex.printStackTrace();}
		return c;
	}

	static class RecordThread extends Thread {
		Recorder recorder;
		RecordThread(Recorder recorder) {
			super();
			this.recorder = recorder;
		}
		public Object obj = new Object();

		/**
		 * startPlay comes before the wait, then the thread blocks until m_player.lock is notified,
		 * so recording starts only once the player signals.
		 */
		public void run() {
			try {
		
				recorder.m_player.startPlay();	// 开始播放，并暂时其播放线程	
				synchronized (recorder.m_player.lock) {
					recorder.m_player.lock.wait();

					LogUtils.logInfo("Recorder","start m_player.lock.wait() : " +  System.currentTimeMillis());
				}
			
				recorder.m_AudioRecorder.startRecording();
				LogUtils.logInfo("Recorder","RecordThread timespan player start " + recorder.m_player.getStartTimespan());
			
				boolean bIfIsFirstTime = true;
				boolean bIfHasData = false;
				int nStartRecordDebugCount = 0;
		
				while (!Thread.interrupted() && !recorder.m_bStoped) {
					if(recorder.isPaused)
					{
						this.sleep(10);
					
					}else
					{
						// Ring full: the reader polls every 10 ms until ProcessThread frees a node
						// or Stop is called.
						while (recorder.m_nUsedBufferCount >= recorder.m_nBufferCount && !recorder.m_bStoped)
						{
							LogUtils.logError("Error","Warning!! AudioBuffer Overflow!!");
							Thread.sleep(10);// 等待处理线程处理缓冲区
						}
						if (recorder.m_bStoped) break;
						;

					
						if(nStartRecordDebugCount < 5){
							LogUtils.logError("Recorder", "mjhtag:m_AudioRecorder.StartRead: " + System.currentTimeMillis());
						}
					
						// AudioRecord.read returns the byte count, or a negative error code.
						int nReadTimes = recorder.m_AudioRecorder.read(
								recorder.m_pBufferNodeOnSample.data, 0,
								recorder.m_RecordBufferSize);

						long lCurrentTime = 0;
					
						if(nStartRecordDebugCount < 5){
							lCurrentTime = System.currentTimeMillis();
							LogUtils.logError("Recorder", "mjhtag:m_AudioRecorder.EndRead: " + lCurrentTime + "  nReadBytes = " + nReadTimes);
						}
					
						nStartRecordDebugCount++;
						// On the first pass nStartRecordDebugCount is 0, so lCurrentTime holds the
						// time this read ended.
						if(bIfIsFirstTime){
						bIfIsFirstTime = false;
						
							long startTime = recorder.m_player.getStartTime();
							if(startTime != 0){
								// Time from the player's start to the end of the first read, less
								// that read's own audio length, i.e. how late the mic started;
								// 3584 bytes count as 3584000 / 88200 = 40 ms.
								long nReadTimeSpan = lCurrentTime - startTime;
							
								//减去本次读取数据所对应的时长
								nReadTimeSpan -= (nReadTimes * 1000) / (1 * 2 * 44100);
								LogUtils.logError("Recorder", "mjhtag:TimeSpan: " + nReadTimeSpan);
								if(nReadTimeSpan > 10){
								
									// The process thread appends to the same path, so its data
									// follows this padding.
									FileOutputStream fos =  new FileOutputStream(new File(recorder.m_sTempRecordFileURL));
								
									// Silence for 85% of the gap at 2 bytes per sample, e.g. 100
									// ms gives (int)3748.5 = 3748 samples, 7496 bytes of zeros.
									int nBufferSize = (int)((double)nReadTimeSpan * 0.85 * 44100 / 1000) * 2;
									LogUtils.logError("Recorder", "mjhtag:nBufferSize: " + nBufferSize);
									byte[] pBuffer = new byte[nBufferSize];
								
									fos.write(pBuffer, 0, nBufferSize);
									fos.flush();
									fos.close();
								}
							
							
						
							}
						}
					
					
						if( nReadTimes >0)
						{
							if(bIfHasData == false){
								bIfHasData = true;
							}
						}
						else if (nReadTimes == 0)// 检查读到的录音数据
						{
							// A zero-byte read posts message 1104 after 5 s and ends the thread;
							// ProcessThread then idles until Stop.
							Handler	msgHandler = recorder.m_MessageHandler;
							msgHandler.sendEmptyMessageDelayed(1104, 5000);
							break;
						}

						// A negative error code is stored too; ProcessThread clamps it to 0, so
						// that node adds no bytes.
						recorder.m_pBufferNodeOnSample.offset = nReadTimes;// 更新缓冲的状态
						recorder.m_pBufferNodeOnSample = recorder.m_pBufferNodeOnSample.next;// 转到下一节点
						synchronized (recorder) {
							recorder.m_nUsedBufferCount++;
						}
					}

				}
				LogUtils.logInfo("Recorder", "m_bStoped: " + recorder.m_bStoped);
				LogUtils.logInfo("Recorder", "录制完成");
			} catch (Exception e) {
				if(AppStatus.isDebug) e.printStackTrace();
			}
		}
	}

	static class ProcessThread extends Thread
	{
		Recorder recorder;
		ProcessThread(Recorder recorder)
		{
			this.recorder = recorder;
		}
		public Object obj = new Object();
		public void run()
		{
		
			try
			{
				File tempFile;
				FileOutputStream fos;
				tempFile = new File(recorder.m_sTempRecordFileURL);
				// Appends, so the record thread's silence padding stays before the data; the
				// truncate drops what an earlier take left.
				fos =  new FileOutputStream(tempFile, true);
				fos.getChannel().truncate(0);
			
				byte[] pBuffer = new byte[recorder.m_RecordBufferSize];
			
				Volume aVolume = new Volume();
				while(!Thread.interrupted() && !recorder.m_bStoped)
				{
					while(recorder.m_nUsedBufferCount<=0 && !Thread.interrupted() && !recorder.m_bStoped)
						Thread.sleep(5);
				
					if(recorder.m_bStoped){
						break;
					}
				
					// Copied out before the node is released, because once the count drops
					// RecordThread may overwrite it.
					int nBufferSize=recorder.m_pBufferNodeFillBuffer.offset;					
					if (nBufferSize < 0) nBufferSize = 0;
					System.arraycopy(recorder.m_pBufferNodeFillBuffer.data, 0, pBuffer, 0, nBufferSize);
					recorder.m_pBufferNodeFillBuffer=recorder.m_pBufferNodeFillBuffer.next;	
				
				
					// Both threads lock on the recorder, so the two counter updates exclude each other.
					synchronized (recorder) {
							recorder.m_nUsedBufferCount--;
					}

					// When scoring, each chunk goes to the scorer and sends the pitch as message
					// 6; otherwise Volume measures the whole m_RecordBufferSize bytes of pBuffer.
					if (recorder.m_LrcModule != null) {
						if (recorder.m_LrcModule.m_bScoreSong) {
							int nSenNum = recorder.m_LrcModule.SendVoiceSection(pBuffer,nBufferSize);
							int nVol = recorder.m_LrcModule.GetLastPitch();
							if (recorder.m_LrcModule.GetLastSoundPower() <= 0) {
								recorder.m_nZeroSoundCount++;
							}

							recorder.m_nInputCount++;
					
							// 发送当前音高给界面显示
							recorder.m_MessageHandler.sendMessage(recorder.m_MessageHandler
									.obtainMessage(6, nVol, 0,
											0));

							if (recorder.n_LastSenNum != nSenNum) {
								recorder.n_LastSenNum = nSenNum;
								// The scorer fills 20 bytes, which Struct.ScoreResult decodes for
								// message 7.
								byte[] szBuffer = new byte[20];
								recorder.m_LrcModule.GetLastSetenceResult(szBuffer);
								Struct.ScoreResult rst = new Struct.ScoreResult();
								rst.SetBuffer(szBuffer);
								recorder.m_MessageHandler.sendMessage(recorder.m_MessageHandler
										.obtainMessage(
												7, 0, 0,
												rst));
							}
						} else {
							if (nBufferSize > 0) {
								if (aVolume.GetVolume(pBuffer,recorder.m_RecordBufferSize) <= 0) {
									recorder.m_nZeroSoundCount++;
								}

								recorder.m_nInputCount++;
							}
						}
					} else {
						if (nBufferSize > 0) {
							if (aVolume.GetVolume(pBuffer,recorder.m_RecordBufferSize) <= 0) {
								recorder.m_nZeroSoundCount++;
							}

							recorder.m_nInputCount++;
						}
					}

					// Written after analysis; chunks still in the ring when m_bStoped is set are
					// not written.
					fos.write(pBuffer, 0, nBufferSize);// 写入文件
				}
				fos.flush();
				fos.close();

			}catch(Exception ex)
			{ex.printStackTrace();}
	
		}
	}
}
