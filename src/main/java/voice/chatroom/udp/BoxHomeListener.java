package voice.chatroom.udp;

/** Gets the report of followed users singing in boxes: their count, the packet and its length. */
public interface BoxHomeListener {
	/**
	 * Only the first length bytes of buffer belong to the report.
	 */
	void getFriendsBoxInfo(int count, byte[] buffer, int length);
}
