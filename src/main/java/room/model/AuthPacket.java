/*
 * Parses a packet with a 16-byte key at offset 0, a little-endian int at 16 and a type byte at 20,
 * which stays 0 when absent.
 */
package room.model;

public final class AuthPacket {

	public static int SIZE = 24;

	public byte[] key = new byte[16];
	public int value;
	public byte type;

	public final void parse(byte[] op) {
		ByteUtil.copyBytes(op, 0, key, key.length);
		value = ByteUtil.readInt(op, 16);
		type = op.length > 20 ? op[20] : 0;
	}

}
