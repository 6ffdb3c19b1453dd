package voice.entity;

/** A singer of the catalogue. */
public class SingerInfo implements java.io.Serializable {
	public long id;
	/**
	 * There is no default, so name stays null until it is set.
	 */
	public String name;
}
