package com.selrarel.ydwy.valtaren;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
