/*
 * Turns an XML lyric document held in bytes into timed LrcLine objects. A pull parser walks the
 * events once. Each "line" start tag reads a singer code from its first attribute. Each "word"
 * start tag adds a timed word to a pending list, and the first word of a line that has a code gets
 * a prefix word. Each "line" end tag turns that list into an LrcLine with text and timing, then
 * empties the list. The finished lines are appended to m_LrcArray, and the method returns its
 * size.
 */
package com.player;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import voice.global.AppStatus;
import voice.global.LogUtils;

public class NoScoreModule {
	public NoScoreModule()
	{
	}
	/**
	 * This list is filled but never cleared here, so repeated calls append to it and the returned
	 * count is cumulative.
	 */
	public  ArrayList<LrcLine> m_LrcArray = new ArrayList<LrcLine>();
	
	public int parserXmlString2Lrc( byte[] buf )
	{
		if(buf == null) return -1;
		ArrayList<LrcLine> LrcArray = new ArrayList<LrcLine>();
		ArrayList<LrcWord> wordArray = new ArrayList<LrcWord>();
		// The code carries over from the previous line. A line whose first attribute is not "1",
		// "2" or "0" keeps the old value but still sets getsinger, so it gets the previous line's
		// prefix.
		int nMenSing = 1;
		
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(buf), "UTF-8");
			int eventType = parser.getEventType();
			boolean firstword = true;
			boolean getsinger = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String startElementName = parser.getName();
					if (null != startElementName) {
						if ("line".equals(startElementName)) {
							firstword = true;
							
							if( parser.getAttributeCount() > 0)
							{
								// Only the attribute at index 0 is read, whatever its name.
								String atrchar = parser.getAttributeValue(0);
								if( atrchar != null ) 
								{
									System.out.println(atrchar);
									getsinger = true;
									if(atrchar.equals("1"))
									{
										nMenSing = 1;
									}
									else if( atrchar.equals("2") )
									{
										nMenSing = 2;
									}
									else if( atrchar.equals("0"))
									{
										nMenSing = 0;
									}
								}
								else
								{
									getsinger = false;
								}
								
								
							}
							else
							{
								getsinger = false;
							}
							
						} else if ("word".equals(startElementName)) {
							// A word needs at least three attributes, taken by position as text,
							// start seconds and end seconds. A value that fails to parse ends the
							// whole parse through the outer catch.
							if (parser.getAttributeCount() > 2) {
								LrcWord word = new LrcWord();
								word.word = parser.getAttributeValue(0);
								word.starttime = (int)( Float.parseFloat(parser.getAttributeValue(1))*1000);
								word.lasttime = (int)(Float.parseFloat(parser.getAttributeValue(2))*1000);
								// Times become milliseconds, and lasttime becomes a duration. For
								// example, start "1.25" and end "2.5" give starttime 1250 and
								// lasttime 2500 - 1250 = 1250.
								word.lasttime = word.lasttime - word.starttime;
								// The first word of a line with a singer attribute gets a singer prefix
								if( firstword )
								{
									firstword = false;
									if(getsinger)
									{
										if( nMenSing == 1)
										{
											// The prefix and the "：" word share the real word's
											// start time and have zero duration, so they leave the
											// line's start time unchanged.
											LrcWord temp = new LrcWord();
											temp.word = "男";
											temp.starttime = word.starttime;
											temp.lasttime = 0;
											wordArray.add(temp);
											LrcWord temp2 = new LrcWord();
											temp2.word = "：";
											temp2.starttime = word.starttime;
											temp2.lasttime = 0;
											wordArray.add(temp2);
										}
										else if( nMenSing == 2)
										{
											LrcWord temp = new LrcWord();
											temp.word = "女";
											temp.starttime = word.starttime;
											temp.lasttime = 0;
											wordArray.add(temp);
											LrcWord temp2 = new LrcWord();
											temp2.word = "：";
											temp2.starttime = word.starttime;
											temp2.lasttime = 0;
											wordArray.add(temp2);
										}
										else if( nMenSing == 0)
										{
											LrcWord temp = new LrcWord();
											temp.word = "合";
											temp.starttime = word.starttime;
											temp.lasttime = 0;
											wordArray.add(temp);
											LrcWord temp2 = new LrcWord();
											temp2.word = "：";
											temp2.starttime = word.starttime;
											temp2.lasttime = 0;
											wordArray.add(temp2);
										}
									}
								}
								wordArray.add(word);
							}
						} else if ("name".equals(startElementName)) {
							if (parser.getAttributeCount() > 0) {
								String names = parser.getAttributeValue(0);
								LogUtils.logError(TAG, "START_TAG name: "+names);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String endElementName = parser.getName();
					if ("line".equals(endElementName)) {
						LrcLine line = new LrcLine();
																			
						int tempsize = wordArray.size();
						line.starttime = (tempsize >0 ) ? (wordArray.get(0).starttime) :0; 
						int templasttime = (tempsize >0 ) ? (wordArray.get(tempsize-1).starttime) :0; 
						line.lasttime = ((tempsize >0 ) ? (wordArray.get(tempsize-1).lasttime) :0) + templasttime;
						// A line runs from its first word's start to its last word's start plus
						// duration. For example, if the first word starts at 1000 and the last
						// starts at 3000 and lasts 500, lasttime is 3500 - 1000 = 2500. An empty
						// line gets 0 for both.
						line.lasttime = line.lasttime - line.starttime;
						line.lineText = "";
						StringBuffer sb = new StringBuffer();
						for(int i=0; i<tempsize; i++){
							String tmpstr = wordArray.get(i).word;
							char tmpcc = tmpstr.charAt(tmpstr.length()-1);
							// Words ending in a Latin letter are followed by a space
							if (tmpcc >64&&tmpcc<91 || tmpcc >96&&tmpcc<123){
								tmpstr = tmpstr + " ";
							}
							sb . append(tmpstr);
						}
						line.lineText = sb.toString();
						line.wordArray = new ArrayList<LrcWord>();
						// The words are copied because wordArray is cleared just below and reused
						// for the next line.
						line.wordArray.addAll(wordArray);
						
						line.singerType = nMenSing;
												
						wordArray.clear();
						LogUtils.logError(TAG, "lineText: "+line.lineText+", "+"starttime: "+line.starttime+", "+"lasttime: "+line.lasttime);
						
						// The compared text includes any prefix and added spaces, so only an exact
						// match drops the line.
						if(!(line.lineText.equals("录制视频翻唱")||
								line.lineText.equals("请上9158虚拟视频") ) )
						{
							LrcArray.add(line);
						}
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Errors are only printed in debug mode. Parsing stops there, but lines finished
			// before the error are still added below.
			if( AppStatus.isDebug )   e.printStackTrace();
		} catch (Exception e) {
			if( AppStatus.isDebug )   e.printStackTrace();
		}

		m_LrcArray.addAll(LrcArray);
		LrcArray.clear();
		
		LogUtils.logError(TAG, "m_LrcArray.size(): "+m_LrcArray.size());
		return m_LrcArray.size();
	}
	
	private static final String TAG = "lyricparser";
	
}
