/*
 * Parses a fixed user record: an 8-byte userId, an int timestamp, the nickname at 12, a 16-bit
 * port at 44 and flag at 46, then the signature at 47. Single bytes for status, level, vip, gender
 * and age follow at 111 to 115, then a 32-byte token at 116 and three extra bytes at 148 to 150.
 */
package room.model;

public final class UserPacket {

	public static int SIZE = 152;

	public long userId;
	public int timestamp;
	public byte[] nickname = new byte[32];
	public byte[] signature = new byte[64];
	public short port;
	public byte flag;
	public byte status;
	public byte level;
	public byte vip;
	public byte gender;
	public byte age;
	public byte extra1;
	public byte extra2;
	public byte extra3;
	public byte[] token = new byte[32];

	public final void parse(byte[] op) {
		userId = ByteUtil.readLong(op);
		timestamp = ByteUtil.readInt(op, 8);
		ByteUtil.copyBytes(op, 12, nickname, nickname.length);

		// little-endian 16-bit value at offsets 44..45
		port = (short) (45 >= op.length ? 0 : (op[45] & 0xFF) << 8 | op[44] & 0xFF);
		
		flag = op.length > 46 ? op[46] : 0;
		ByteUtil.copyBytes(op, 47, signature, signature.length);
		status = op.length > 111 ? op[111] : 0;
		level = op.length > 112 ? op[112] : 0;
		vip = op.length > 113 ? op[113] : 0;
		gender = op.length > 114 ? op[114] : 0;
		age = op.length > 115 ? op[115] : 0;
		ByteUtil.copyBytes(op, 116, token, token.length);
		extra1 = op.length > 148 ? op[148] : 0;
		extra2 = op.length > 149 ? op[149] : 0;
		// extra3 is read only when op holds all SIZE bytes, while each other single byte needs
		// only its own offset to be in range.
		if (op.length >= SIZE) {
			extra3 = op[150];
		}
	}
}
