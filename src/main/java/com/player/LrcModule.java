/*
 * Loads lyric data for a song and, for non-.rar files, fronts a ScoreModule. A file ending in .rar
 * is decoded by MyDes.DesDecode and parsed as lyrics only, through NoScoreModule. Any other file
 * is read whole and handed to ScoreModule.AnalyzeSong, which supplies lyric lines, wave words and
 * the pitch range and sets m_bScoreSong. The mic-stream and voice methods then delegate to that
 * ScoreModule until Release drops it.
 */
package com.player;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import voice.global.AppStatus;
import voice.global.LogUtils;

public class LrcModule {
	public String TAG = "LrcModule";
	public SongParser m_SongParser = new SongParser();
	public boolean m_bScoreSong = false;
	public int m_nMinPitch;
	public int m_nMaxPitch;
	List<LrcLine> m_LrcArray;
	List<WaveWord> m_WaveArray;
	ScoreModule m_ScoreModule;

	/**
	 * Does nothing when no ScoreModule exists and returns 0 in every case.
	 */
	public int FinishMicStream() {
		if (this.m_ScoreModule != null)
			this.m_ScoreModule.FinishMicStream();

		return 0;
	}

	/**
	 * This getter, GetLastSetenceResult, GetLastSoundPower and SendVoiceSection need m_ScoreModule
	 * to be set, which only a non-.rar load does.
	 */
	public int GetLastPitch() {
		return this.m_ScoreModule.GetLastPitch();
	}

	public int GetLastSetenceResult(byte[] byteArray) {
		return this.m_ScoreModule.GetLastSetenceResult(byteArray);
	}

	public int GetLastSoundPower() {
		return this.m_ScoreModule.GetLastSoundPower();
	}

	public List<LrcLine> GetLrcArray() {
		return this.m_LrcArray;
	}

	public List<WaveWord> GetWaveArray() {
		return this.m_WaveArray;
	}

	public int InitMicStream(int micParam) {
		if (this.m_ScoreModule != null)
			this.m_ScoreModule.InitMicStream(micParam);

		return 0;
	}

	public boolean LoadMdmFile(String songFileName, long lPlayerAudioStartTime) {
		boolean loadSongFileOK = false;
		if (songFileName != null) {
			if (songFileName.endsWith(".rar")) {
				loadSongFileOK = LoadRarFile(songFileName);
			} else {

				File songFile = new File(songFileName);

				// Missing or empty files fail before the ScoreModule or arrays are touched.
				if ((songFile.exists()) && (songFile.length() > 0L)) {

					// The length is cast to int and the whole file is read into one array with a
					// single read call.
					int songFileLen = (int) songFile.length();
					byte[] songBytes = new byte[songFileLen];

					int bytesRead = 0;
					try {
						LogUtils.logInfo(TAG, "lyric mdm file name = "
								+ songFileName);
						FileInputStream fileInput = new FileInputStream(
								songFileName);
						bytesRead = fileInput.read(songBytes, 0, songFileLen);
						fileInput.close();
					} catch (IOException e) {
						LogUtils.logException(e);
						return loadSongFileOK;
					}

					// A read that returns fewer bytes than the file length is treated as failure.
					if ((bytesRead <= 0) || (bytesRead != songFileLen))
						return loadSongFileOK;

					// The new ScoreModule is stored even if analysis then fails, so later delegate
					// calls still reach it.
					this.m_ScoreModule = new ScoreModule();
					this.m_ScoreModule.Init();

					// -1 is the failure value; any other result publishes lyrics, wave words and
					// pitch range.
					if (m_ScoreModule.AnalyzeSong(songBytes, bytesRead) != -1) {
						this.m_LrcArray = this.m_ScoreModule
								.GetLrcDataArray();
						this.m_WaveArray = this.m_ScoreModule
								.GetWaveDataArray();
						this.m_nMinPitch = this.m_ScoreModule.GetMinPitch();
						this.m_nMaxPitch = this.m_ScoreModule.GetMaxPitch();
						this.m_bScoreSong = true;

						return true;
					}
				}
			}
		}
		return loadSongFileOK;
	}

	public boolean LoadRarFile(String rarFileName) {
		if (rarFileName == null)
			return false;
		File rarFile = new File(rarFileName);

		if ((!rarFile.exists()) || (rarFile.length() <= 0L))
			return false;

		// Reset before decoding, so after a .rar load the wave array is empty, even when decoding
		// fails.
		this.m_WaveArray = new ArrayList<WaveWord>();
		try {
			FileInputStream fileInput = new FileInputStream(
					rarFileName);

			int fileSize = fileInput.available();

			byte[] encodedBytes = new byte[fileSize];
			// The output buffer is twice the input size; DesDecode's return value is how many of
			// its bytes become the XML input.
			byte[] decodeBuf = new byte[2 * fileSize];
			int bytesRead = fileInput.read(encodedBytes, 0, fileSize);
			fileInput.close();
			LogUtils.logError(this.TAG, "rarFileSize: " + fileSize + ", bytesRead: "
					+ bytesRead);
			int decodedLen = new MyDes().DesDecode(encodedBytes, fileSize, encodedBytes,
					decodeBuf, decodeBuf.length);
			byte[] xmlBytes = new byte[decodedLen];
			System.arraycopy(decodeBuf, 0, xmlBytes, 0, decodedLen);
			NoScoreModule noScoreModule = new NoScoreModule();
			// A parse result of zero or less returns false and leaves m_LrcArray as it was.
			if (noScoreModule.parserXmlString2Lrc(xmlBytes) <= 0)
				return false;
			this.m_LrcArray = noScoreModule.m_LrcArray;
			return true;
		} catch (FileNotFoundException e) {
			if (AppStatus.isDebug)
				e.printStackTrace();
		} catch (IOException e) {
			if (AppStatus.isDebug)
				e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only the ScoreModule is uninitialised and dropped; the lyric arrays, pitch range and
	 * m_bScoreSong keep their values.
	 */
	public void Release() {

		LogUtils.logDebug(TAG, "Release");

		if (m_ScoreModule != null) {
			this.m_ScoreModule.UnInit();
			this.m_ScoreModule = null;
		}

	}

	public int SendVoiceSection(byte[] voiceBytes, int len) {
		return this.m_ScoreModule.SendVoiceSection(voiceBytes, len);
	}
}
