package voice.entity;

import java.io.Serializable;

import app.image.ImageDownInfo;

/** A prop in the props bag, with the server's field names. */
public class Prop implements Serializable {
	public int props_id;
	public String props_name;
	public String props_image;
	public String props_bigimage;
	public String props_detail;
	/** Code string: the character at 1 says who receives it, the pair at 3 "01" marks a room-only prop. */
	public String props_type;
	/** 1 and 4 go over the room socket, 2 and 3 over HTTP; 1 can't be used on oneself. */
	public int props_propstype;
	public int props_num;
	public int props_salenum;
	public int props_status;
	public boolean ischeck;
	/**
	 * Not set by the server's fields; null until assigned.
	 */
	public ImageDownInfo imageDownInfo;

	/** The big picture on high-density screens, the small one otherwise. */
	public String getImageUrl(boolean hdpi) {
		// A null or empty big image falls back to the small one.
		return hdpi && props_bigimage != null && props_bigimage.length() > 0 ? props_bigimage : props_image;
	}
}
