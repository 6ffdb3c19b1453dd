/*
 * A serializable holder of a work for the old player's list; it has no logic, and callers fill its
 * public fields.
 */
package voice.entity;

import java.io.Serializable;

/** A work in the old player's list. */
public class Work implements Serializable {
	public long id;
	public long weiboId;
	public Singer singer;
	public UserInfo user;
	public Song song;
	public String playUrl;
	public String url;
	public int flowerNum;
	public int commentNum;
	public int collectNum;
	public int repostNum;
	public int evaluateNum;
	public boolean isLocal;
	public boolean stopAfterPlay;
}
