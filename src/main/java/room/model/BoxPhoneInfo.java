/*
 * Mutable record pairing a user's profile fields with the song they are on: name, id, artist,
 * download status and total time. Strings start empty and numbers start at zero, so a fresh
 * instance has no null fields. toString leaves out flag and signature.
 */
package room.model;

  public final class BoxPhoneInfo {
	public long userId = 0;

	public long weiboId = 0;

	public String nickname = "";
	
	public String musicName = "";

    public int songId = 0;

    public int downStatus = 0;

	public String artist = "";

	public int sex = 0;

	public String photo = "";

	public int lead = 0;
	
	public int totalTime = 0;
	
	public boolean connectFailed = false;

	public int flag = 0;

	public String signature = "";

	public BoxPhoneInfo() {

	}

	@Override
	public String toString() {
		return "BoxPhoneInfo [userIDx=" + userId + ", weiboIDx=" + weiboId
				+ ", nickname=" + nickname 
				+ ", musicName=" + musicName
                + ", songId=" + songId
				+ ", downstatus=" + downStatus
				+ ", artist=" + artist + ", sex=" + sex
				+ ", photo=" + photo + ", lead=" + lead
				+ ", totalTime=" + totalTime
				+ ", isConnectFail=" + connectFailed
				+ "]";
	}
}
