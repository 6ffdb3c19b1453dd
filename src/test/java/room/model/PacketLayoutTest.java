/*
 * Builds a 44-byte packet by hand and checks that PacketHeader.parse reads the user id from bytes
 * 0 to 7, the name from byte 8, and a two-byte count at byte 40, all little-endian.
 */
package room.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Room packets are little-endian at fixed offsets. */
public class PacketLayoutTest {

    @Test
    public void headerReadsUserNameAndCountAtTheirOffsets() {
        byte[] op = new byte[44];
        long userId = 0x0102030405060708L;
        for (int i = 0; i < 8; i++) {
            op[i] = (byte) (userId >>> (8 * i));
        }
        byte[] name = "singer".getBytes();
        System.arraycopy(name, 0, op, 8, name.length);
        // Read little-endian, 0xff then 0x01 gives 0x01ff, which is 511.
        op[40] = (byte) 0xff;
        op[41] = 0x01;

        PacketHeader header = new PacketHeader();
        header.parse(op);

        assertEquals(userId, header.userId);
        assertEquals("singer", new String(header.nameBytes, 0, name.length));
        assertEquals(0x1ff, header.count);
    }
}
