package com.player;

import java.io.File;
import java.io.FileOutputStream;

class Recorder$ProcessThread extends Thread
{
	Recorder recorder;
	Recorder$ProcessThread(Recorder recorder)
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
			fos =  new FileOutputStream(tempFile);
			
			byte[] pBuffer = new byte[recorder.m_RecordBufferSize];
			
			Volume aVolume = new Volume();
			// Consumer side of the ring: waits while no node is filled, then copies one node out
			// and advances the fill cursor.
			while(!Thread.interrupted() && !recorder.m_bStoped)
			{
				while(recorder.m_nUsedBufferCount<=0 && !Thread.interrupted() && !recorder.m_bStoped)
					Thread.sleep(5);
				
				if(recorder.m_bStoped){
					break;
				}
				
				// offset holds the byte count the record thread actually read into this node.
				int nBufferSize=recorder.m_pBufferNodeFillBuffer.offset;					
				if (nBufferSize < 0) nBufferSize = 0;
				System.arraycopy(recorder.m_pBufferNodeFillBuffer.data, 0, pBuffer, 0, nBufferSize);
				recorder.m_pBufferNodeFillBuffer=recorder.m_pBufferNodeFillBuffer.next;	
				
				
				// Locks on this thread object, while the record thread locks on its own, so the
				// two counter updates do not exclude each other.
				synchronized (this) {
						recorder.m_nUsedBufferCount--;
				}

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

						// A changed sentence number means a sentence finished; its 20-byte result
						// is sent as message 7.
						if (recorder.n_LastSenNum != nSenNum) {
							recorder.n_LastSenNum = nSenNum;
							byte[] szBuffer = new byte[20];
							recorder.m_LrcModule.GetLastSetenceResult(szBuffer);
							Struct$ScoreResult rst = new Struct$ScoreResult();
							rst.SetBuffer(szBuffer);
							recorder.m_MessageHandler.sendMessage(recorder.m_MessageHandler
									.obtainMessage(
											7, 0, 0,
											rst));
						}
					} else {
						if (nBufferSize > 0) {
							// Volume is measured over the whole buffer size, not nBufferSize, so a
							// short read also counts stale tail bytes.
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

				fos.write(pBuffer, 0, nBufferSize);// 写入文件
			}
			fos.flush();
			fos.close();

		}catch(Exception ex)
		{ex.printStackTrace();}
	
	}
}
