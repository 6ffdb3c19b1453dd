package voice.entity;

/** A button of an action list: its text and the action type. */
public class ActionItem {
	public String text;
	/**
	 * text is what the button shows; type is what a tap acts on.
	 */
	public int type;
}
