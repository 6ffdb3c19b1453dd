package com.res;

import com.mobile.ktv.chang.R;

/**
 * The layout ids under the names another build gave them (its com.res), handing on the app's R.
 */
public final class LayoutIds {
	/**
	 * Always equal to R.layout.game_list, so renaming or changing the layout is done there.
	 */
	public static final int game_list = R.layout.game_list;
}
