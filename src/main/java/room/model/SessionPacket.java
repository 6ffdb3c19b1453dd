/*
 * Parses a session packet: userId at 0, 40 name bytes at 8, count at 48, one flag byte at 52 and
 * 20 token bytes at 53. Short input gives zeros.
 */
package room.model;

public final class SessionPacket {

	public static int SIZE = 76;

	public long userId;
	public byte[] name = new byte[40];
	public int count;
	public byte flag;
	public byte[] token = new byte[20];

	public final void parse(byte[] op) {
		userId = ByteUtil.readLong(op);
		ByteUtil.copyBytes(op, 8, name, name.length);
		count = ByteUtil.readInt(op, 48);
		flag = op.length > 52 ? op[52] : 0;
		ByteUtil.copyBytes(op, 53, token, token.length);
	}
}
