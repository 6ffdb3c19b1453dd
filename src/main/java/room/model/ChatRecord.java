package room.model;

import com.almefen.model.GiftInfo;

/**
 * Groups the sender, the receiver and the gift for one chat entry; status starts at 0.
 */
public final class ChatRecord {
	public int msgType;
	public BoxUserInfo sender;
	public BoxUserInfo receiver;
	public GiftInfo message;
	public int count;
	public int totalCount;
	/** Gifts merged but not yet shown. */
	public int pendingCount;
	public int status = 0;
}
