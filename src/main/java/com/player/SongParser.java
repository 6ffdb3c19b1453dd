package com.player;

import java.util.List;

/**
 * Keeps the start-of-singing time; parseLrc and parseWave each return null.
 */
public class SongParser {
	
	public int startSingTime=0;//开唱时间
	
	List<LrcLine>  parseLrc(String lrcData){
		return null;
		
	}
	List<WaveWord>  parseWave(byte[] waveData,List<LrcWord> mdmData){
		return null;
		
	}
	
}
