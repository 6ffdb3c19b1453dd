/*
 * Parses room info: an 8-byte userId at 0, then roomType at 8 and maxUsers at 12 as little-endian
 * ints, then name (50 bytes) at 16, cover (128) at 66 and icon (128) at 194.
 */
package room.model;

public final class RoomInfoPacket {

	public static int SIZE = 324;

	public long userId;
	public int roomType;
	public byte[] name = new byte[50];
	public int maxUsers;
	public byte[] cover = new byte[128];
	public byte[] icon = new byte[128];

	public final void parse(byte[] op) {
		userId = ByteUtil.readLong(op);
		roomType = ByteUtil.readInt(op, 8);
		maxUsers = ByteUtil.readInt(op, 12);
		ByteUtil.copyBytes(op, 16, name, name.length);
		ByteUtil.copyBytes(op, 16 + 50, cover, cover.length);
		ByteUtil.copyBytes(op, 16 + 50 + 128, icon, icon.length);
	}
}
