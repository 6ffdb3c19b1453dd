package com.res;

import com.mobile.ktv.chang.R;

/**
 * The view ids under the names another build gave them (its com.res), handing on the app's R.
 */
public final class ViewIds {
	/**
	 * Aliases of R.id values; the views themselves live in the app's layouts.
	 */
	public static final int back_button = R.id.back_button;
	public static final int web_view = R.id.web_view;
}
