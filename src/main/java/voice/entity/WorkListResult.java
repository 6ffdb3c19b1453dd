package voice.entity;

import java.util.ArrayList;

/** A page of works. */
public class WorkListResult {
	/**
	 * Null until set, so callers must check it before iterating.
	 */
	public ArrayList<WorkInfo> works;
}
