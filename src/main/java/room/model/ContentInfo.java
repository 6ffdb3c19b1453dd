/*
 * Plain holder for a content entry's type, name, url, description, tag and extra, with no logic.
 */
package room.model;

public final class ContentInfo {
	public int type;
	public String name;
	public String url;
	public String description;
	public String tag;
	public String extra;
}
