package room.util;

/**
 * What the room screen hears from EnterRoomManager while it connects and logs in to a room.
 */
public interface RoomCallback {
	void showStatus(String status);

	/**
	 * Comes with the login's result code, the room's name and its introduction.
	 */
	void onLoginSuccess(int code, String roomName, String introduce);

	void onServerConnectFail();

	void onKicked(boolean flag);

	void onLoginElsewhere();

	void onBlacklisted();

	void onNeedFollow();

	void onPasswordLocked();

	void onError(String error);

	void onPostLoginCheck();

	void onBlockedByOwner(boolean flag);

	void onRoomInfoError();
}
