package com.valtaren.tsdk.ui.base;

import android.content.Context;

public class ResourceUtils {

	/**
	 * The app package's layout id for name, or 0 when there is none.
	 */
	public static int getLayout(String name, Context context) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

}
