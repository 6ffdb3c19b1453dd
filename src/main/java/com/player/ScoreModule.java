/*
 * Wraps the native ScoreModule library through JNI: Init obtains an int handle that every native
 * call is given as its first argument. A session analyses song data with AnalyzeSong, reads the
 * lyrics and pitch layout, opens a mic stream, feeds it voice sections while reading pitch, sound
 * power and sentence results, then finishes the stream and calls UnInit. Lines cover ranges of
 * word keys and each word key covers a range of keys; GetLrcDataArray and GetWaveDataArray walk
 * these ranges inclusively. GetWaveDataArray also records the lowest and highest pitch, which
 * GetLastPitch uses to reject readings.
 */
package com.player;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import voice.global.AppStatus;
import voice.global.LogUtils;

public class ScoreModule {
	/**
	 * Stays 0 until Init stores the native handle.
	 */
	int m_ScoreModule_Handle; // 打分模块的对像句柄
	public String TAG = "ScoreModule";
	/**
	 * Starting min at 200 and max at 0 lets GetWaveDataArray lower and raise them to the song's
	 * range.
	 */
	int m_nMinPitch = 200;
	int m_nMaxPitch = 0;
	int m_nLastPitch = 0;

	static {
		System.loadLibrary("ScoreModule");
	}

	public int AnalyzeSong(byte[] mdmBuffer, int mdmBufferLen) {
		LogUtils.logInfo(TAG,"ScoreModule AnalyzeSong mdmBufferLen = " + mdmBufferLen);
		return ScoreModuleAnalyzeSong(m_ScoreModule_Handle, mdmBuffer,mdmBufferLen);
	}

	public int FinishMicStream() {
		ScoreModuleFinishMicStream(m_ScoreModule_Handle);
		return 0;
	}
 
	/**
	 * Readings at or above max + 6, or at or below 0, give the last accepted pitch; with max 60 a
	 * reading of 70 falls back, while 50 is kept and stored. Before GetWaveDataArray max is 0, so
	 * any reading of 6 or more falls back.
	 */
	public int GetLastPitch() {
		int val = ScoreModuleGetLastPitch(m_ScoreModule_Handle); 
		
		// 超出范围或无效的音高沿用上一次的值
		if(val >= 6 + m_nMaxPitch) val = m_nLastPitch;
		if(val <= 0) val = m_nLastPitch;
		else m_nLastPitch = val;
		
		return val;
	}

	public int GetLastSetenceResult(byte[] ScoreResultBuffer) {
		return ScoreModuleGetLastSetenceResult(m_ScoreModule_Handle,
				ScoreResultBuffer);
	}

	public int GetLastSoundPower() {
		return ScoreModuleGetLastSoundPower(m_ScoreModule_Handle);
	}

	public int GetLineEndKey(int lineID) {
		return ScoreModuleGetLineEndKey(m_ScoreModule_Handle, lineID);
	}

	public int GetLineEndTime(int lineID) {
		return ScoreModuleGetLineEndTime(m_ScoreModule_Handle, lineID);
	}

	public int GetLineStartKey(int lineID) {
		return ScoreModuleGetLineStartKey(m_ScoreModule_Handle, lineID);
	}

	public int GetLineStartTime(int lineID) {
		return ScoreModuleGetLineStartTime(m_ScoreModule_Handle, lineID);
	}

	/**
	 * All 100 bytes are decoded as GB2312, so zero bytes after the text become NUL characters in
	 * the string.
	 */
	public String GetLineString(int lineID) {
		byte[] buffer = new byte[100];
		ScoreModuleGetLineString(m_ScoreModule_Handle, lineID, buffer);

		String str = "";
		try {
			str = new String(buffer, "GB2312");
		} catch (UnsupportedEncodingException e) {
			if(AppStatus.isDebug) e.printStackTrace();
		}
		return str;
	}

	/**
	 * Keys run from start to end inclusive, e.g. 3 to 5 gives 3 words; the native return value is
	 * the text's byte count and trims the 20-byte buffer before GB2312 decoding.
	 */
	public List<LrcWord> GetLineWordArray(int LineID) {
		int startKey = GetLineStartKey(LineID);
		int endKey = GetLineEndKey(LineID);
		List<LrcWord> words = new ArrayList<LrcWord>();
		for (int i = startKey; i <= endKey; i++) {
			LrcWord word = new LrcWord();
			byte[] buffer = new byte[20];
			for (int j = 0; j < buffer.length; j++)
				buffer[j] = 0;
			int ret = ScoreModuleGetWordString(m_ScoreModule_Handle, i, buffer);
			byte[] bufferRet = new byte[ret];
			try {
				System.arraycopy(buffer, 0, bufferRet, 0, ret);
				word.word = new String(bufferRet, "GB2312");
			} catch (UnsupportedEncodingException e) {
				if(AppStatus.isDebug) e.printStackTrace();
			}
			word.starttime = ScoreModuleGetWordStartTime(m_ScoreModule_Handle,i);
			word.lasttime = ScoreModuleGetWordEndTime(m_ScoreModule_Handle, i)
					- word.starttime;
			words.add(word);
		}
		return words;
	}

	/**
	 * lasttime is a duration, end minus start; words ending in an ASCII letter (A-Z is 65-90, a-z
	 * is 97-122) get a trailing space so English words are separated while Chinese ones are
	 * joined.
	 */
	public List<LrcLine> GetLrcDataArray() {
		int lineCount = GetSentenceCount();
		List<LrcLine> lines = new ArrayList<LrcLine>();
		for (int i = 0; i < lineCount; i++) {
			LrcLine line = new LrcLine();
			line.starttime = GetLineStartTime(i);
			line.lasttime = GetLineEndTime(i) - line.starttime;
			line.lineText = "";
			List<LrcWord> words = GetLineWordArray(i);
			for (int j = 0; j < words.size(); j++) {
				String strWord = words.get(j).word;
				char c = strWord.charAt(strWord.length()-1);
				// 以英文字母结尾的词后补一个空格
				if((c>64 && c<91) || (c>96 && c<123))
				{
					strWord += " ";
				}
				line.lineText += strWord;
			}
			line.wordArray = words;
			lines.add(line);
		}
		return lines;
	}

	public int GetMaxPitch() {
		return m_nMaxPitch;
	}

	public int GetMinPitch() {
		return m_nMinPitch;
	}

	public int GetSentenceCount() {
		return ScoreModuleGetSentenceCount(m_ScoreModule_Handle);
	}

	/**
	 * Three levels: sentences to word keys to their inner keys, one WaveWord per inner key with
	 * recordlevel left at 0 for the caller to fill.
	 */
	public List<WaveWord> GetWaveDataArray() {
		List<WaveWord> list = new ArrayList<WaveWord>();
		int lineCount = GetSentenceCount();
		for (int i = 0; i < lineCount; i++) {
			int lineStartKey = GetLineStartKey(i);
			int lineEndKey = GetLineEndKey(i);
			for (int j = lineStartKey; j <= lineEndKey; j++) {
				int wordStartKey = ScoreModuleGetWordStartKey(
						m_ScoreModule_Handle, j);
				int wordEndKey = ScoreModuleGetWordEndKey(m_ScoreModule_Handle,
						j);
				for (int k = wordStartKey; k <= wordEndKey; k++) {
					WaveWord word = new WaveWord();
					word.starttime = ScoreModuleGetWordStartTime(
							m_ScoreModule_Handle, k);
					word.lasttime = ScoreModuleGetWordEndTime(
							m_ScoreModule_Handle, k)
							- word.starttime;
					word.level = ScoreModuleGetWordPitch(m_ScoreModule_Handle, k);
					word.recordlevel = 0;
					list.add(word);
					
					if(m_nMinPitch > word.level){
						m_nMinPitch = word.level;
					}
					
					if(m_nMaxPitch < word.level){
						m_nMaxPitch = word.level;
					}
				}
			}
		}
		return list;
	}

	public int Init() {
		LogUtils.logInfo(TAG,"ScoreModule Init");

		m_ScoreModule_Handle = InitScoreModule();

		return 0;
	}

	public int InitMicStream(int nSampleRate) {
		ScoreModuleInitMicStream(m_ScoreModule_Handle, nSampleRate);
		return 0;
	}

	/**
	 * Returns the handle that every ScoreModule native method below takes as its first argument.
	 */
	native int InitScoreModule();

	native int ScoreModuleAnalyzeSong(int ScoreModulePrt,
			byte[] mdmFileContent, int mdmFileSize);

	native int ScoreModuleFinishMicStream(int ScoreModulePrt);

	native int ScoreModuleGetLastSetenceResult(int ScoreModulePrt,
			byte[] ScoreResultBuffer);

	native int ScoreModuleGetLastPitch(int ScoreModulePrt);

	native int ScoreModuleGetLastSoundPower(int ScoreModulePrt);

	native int ScoreModuleGetLineEndKey(int ScoreModulePrt, int LineID);

	native int ScoreModuleGetLineEndTime(int ScoreModulePrt, int LineID);

	native int ScoreModuleGetLineStartKey(int ScoreModulePrt, int LineID);

	native int ScoreModuleGetLineStartTime(int ScoreModulePrt, int LineID);

	native int ScoreModuleGetLineString(int ScoreModulePrt, int LineID,
			byte[] buffer);

	native int ScoreModuleGetSentenceCount(int ScoreModulePrt);

	native int ScoreModuleGetWordEndKey(int ScoreModulePrt, int WordID);

	native int ScoreModuleGetWordEndTime(int ScoreModulePrt, int WordID);

	native int ScoreModuleGetWordPitch(int ScoreModulePrt, int WordID);

	native int ScoreModuleGetWordStartKey(int ScoreModulePrt, int WordID);

	native int ScoreModuleGetWordStartTime(int ScoreModulePrt, int WordID);

	native int ScoreModuleGetWordString(int ScoreModulePrt, int WordID,
			byte[] buffer);

	native int ScoreModuleInitMicStream(int ScoreModulePrt, int AudioSampleRate);

	native int ScoreModuleSendVoiceSection(int ScoreModulePrt,
			byte[] VoiceSection, int VoiceSectionLength);

	public int SendVoiceSection(byte[] VoiceSection, int VoiceSectionLength) {
		return ScoreModuleSendVoiceSection(m_ScoreModule_Handle, VoiceSection,
				VoiceSectionLength);
	}

	native int Test();

	public int UnInit() {
		LogUtils.logInfo(TAG,"ScoreModule UnInit");
		UninitScoreModule(m_ScoreModule_Handle);
		return 0;
	}

	native int UninitScoreModule(int ScoreModulePrt);
	
}
