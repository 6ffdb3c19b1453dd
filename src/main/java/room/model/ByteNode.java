/*
 * One fixed-size byte buffer with an offset that starts at 0 and a link to a following node.
 */
package room.model;

public final class ByteNode {
	public byte[] data;
	public int offset;
	public ByteNode next;

	public ByteNode(int size) {
		data = new byte[size];
		offset = 0;
	}
}
