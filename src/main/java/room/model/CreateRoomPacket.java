/*
 * Parses a room-creation packet: roomId and mode as little-endian ints at 0 and 4, then title (50
 * bytes) at 8, description (128) at 58 and url (128) at 186. Short input yields zeros and partial
 * copies.
 */
package room.model;

public final class CreateRoomPacket {

	public static int SIZE = 316;

	public int roomId;
	public int mode;
	public byte[] title = new byte[50];
	public byte[] description = new byte[128];
	public byte[] url = new byte[128];

	public final void parse(byte[] op) {
		roomId = ByteUtil.readInt(op, 0);
		mode = ByteUtil.readInt(op, 4);
		ByteUtil.copyBytes(op, 8, title, title.length);
		ByteUtil.copyBytes(op, 58, description, description.length);
		ByteUtil.copyBytes(op, 58 + 128, url, url.length);
	}
}
