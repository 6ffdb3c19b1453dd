/*
 * Forwards audio side data from native callbacks to a Handler as message 20149. The message
 * carries start time times 100 in arg1, volume in arg2 and the index as obj.
 */
package com.player;

import android.os.Handler;

import com.TianGe9158.IAVCallback;

public class CAVCallback implements IAVCallback {
	Handler m_handler;

	public CAVCallback(Handler handler) {
		m_handler = handler;
	}

	@Override
	public void OnAudioOtherData(byte[] buf) {
		// Buffers shorter than the struct's length are dropped without a message.
		if (buf.length >= Struct.AVAudioDataEx.nBufferLen) {

			Struct.AVAudioDataEx data = new Struct.AVAudioDataEx();
			data.SetBuffer(buf);

			m_handler.sendMessage(m_handler.obtainMessage(20149, 100
					* data.nSampleTimeStart, data.nVolume, data.idx));// 发送消息

		}
	}
}
