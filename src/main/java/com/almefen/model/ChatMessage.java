/*
 * A Serializable chat line with nickname, avatar, content, time text and ids; messageType starts
 * at 1.
 */
package com.almefen.model;

import java.io.Serializable;

public final class ChatMessage implements Serializable{
	public String nickName;
	public String avatarUrl;
	public String content;
	public String time;
	public long roomId;
	public long messageId;
	public int messageType = 1;
	@Override
	public String toString()
	{
		// Prints only the nickname, content, room id and time.
		return "nickName="+nickName+",content="+content+",roomid="+roomId+",time="+time;
	}
}
