/*
 * Declares RoomEventListener, an interface with no members.
 */
package room.util;

public interface RoomEventListener {
}
