package voice.entity;

/** A props event from the room socket: 2 level-up, 3 grids unlocked, with the result of a sent prop. */
public class PropsEvent {
	public int eventType;
	public long userIdx;
	public int sendFlag;
	/**
	 * level goes with event 2 and grids with event 3.
	 */
	public int level;
	public int grids;
	public int propsId;
	public int state;
}
