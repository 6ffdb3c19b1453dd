package voice.entity;

/** A singer of the catalogue. */
public class SingerInfo {
	public long id;
	public String name;
}
