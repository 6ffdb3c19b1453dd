/*
 * Parses a header: an 8-byte little-endian userId at 0, 32 name bytes at 8 and an int count at 40.
 */
package room.model;

public final class PacketHeader {
	public long userId;
	public byte[] nameBytes = new byte[32];
	public int count;

	public final void parse(byte[] op) {
		userId = ByteUtil.readLong(op);
		ByteUtil.copyBytes(op, 8, nameBytes, nameBytes.length);
		count = ByteUtil.readInt(op, 40);
	}
}
