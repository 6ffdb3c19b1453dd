package com.player;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

import voice.global.AppStatus;
import voice.global.LogUtils;

class Recorder$RecordThread extends Thread {
	Recorder recorder;
	Recorder$RecordThread(Recorder recorder) {
		super();
		this.recorder = recorder;
	}
	public Object obj = new Object();

	/**
	 * Starts playback and waits on the player's lock so recording begins only after the player
	 * signals it.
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
					// Producer waits while every node is full rather than overwrite unread data.
					while (recorder.m_nUsedBufferCount >= recorder.m_nBufferCount && !recorder.m_bStoped)
					{
						LogUtils.logError("Error","Warning!! AudioBuffer Overflow!!");
						Thread.sleep(10);// 等待处理线程处理缓冲区
					}
					if (recorder.m_bStoped) break;
					;

					
					// Timestamps are logged only for the first five reads.
					if(nStartRecordDebugCount < 5){
						LogUtils.logError("Recorder", "mjhtag:m_AudioRecorder.StartRead: " + System.currentTimeMillis());
					}
					
					int nReadTimes = recorder.m_AudioRecorder.read(
							recorder.m_pBufferNodeOnSample.data, 0,
							recorder.m_RecordBufferSize);

					long lCurrentTime = 0;
					
					if(nStartRecordDebugCount < 5){
						lCurrentTime = System.currentTimeMillis();
						LogUtils.logError("Recorder", "mjhtag:m_AudioRecorder.EndRead: " + lCurrentTime + "  nReadBytes = " + nReadTimes);
					}
					
					nStartRecordDebugCount++;
					if(bIfIsFirstTime){
					bIfIsFirstTime = false;
						
						// On the first read, if the player started earlier, the delay minus this
						// read's duration is written to the temp file as silence. lCurrentTime is
						// only set in the first five reads, which includes this one.
						long startTime = recorder.m_player.getStartTime();
						if(startTime != 0){
							long nReadTimeSpan = lCurrentTime - startTime;
							
							//减去本次读取数据所对应的时长
							nReadTimeSpan -= (nReadTimes * 1000) / (1 * 2 * 44100);
							LogUtils.logError("Recorder", "mjhtag:TimeSpan: " + nReadTimeSpan);
							if(nReadTimeSpan > 10){
								
								// The process thread opens the same path too, so each open
								// truncates what the other has written.
								FileOutputStream fos =  new FileOutputStream(new File(recorder.m_sTempRecordFileURL));
								
								// 85% of the delay as 16-bit mono samples at 44100 Hz: 100 ms
								// gives 3748 samples, 7496 bytes.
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
						Handler	msgHandler = recorder.m_MessageHandler;
						// A zero-byte read ends recording and posts message 1104 after 5 seconds;
						// negative error codes fall through and are stored as the node's length.
						msgHandler.sendEmptyMessageDelayed(1104, 5000);
						break;
					}

					recorder.m_pBufferNodeOnSample.offset = nReadTimes;// 更新缓冲的状态
					recorder.m_pBufferNodeOnSample = recorder.m_pBufferNodeOnSample.next;// 转到下一节点
					synchronized (this) {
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
