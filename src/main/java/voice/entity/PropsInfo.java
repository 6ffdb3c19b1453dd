package voice.entity;

import java.util.ArrayList;

/** The props bag: its grids (total, opened, per page) and the props in it. */
public class PropsInfo {
	public int total_grid;
	public int open_grid;
	public int page_grid;
	/**
	 * No default list; null until it is filled.
	 */
	public ArrayList<Prop> propsList;
}
