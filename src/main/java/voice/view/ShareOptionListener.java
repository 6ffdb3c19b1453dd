package voice.view;

/**
 * Told which share target was picked: 0 QQ Zone, 1 WeChat, 2 WeChat friends, 3 Tencent Weibo,
 * 4 Sina Weibo, 5 Facebook.
 */
public interface ShareOptionListener {
	/**
	 * The values follow the order of ShareDialog's TARGET_IDS.
	 */
	void onShareOption(int type);
}
