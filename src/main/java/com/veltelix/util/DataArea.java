package com.veltelix.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide string store shared by VelteLix, the channel and the native game. It is kept in
 * memory only; event threads read it while the UI thread writes.
 */
public class DataArea {

	private static final DataArea instance = new DataArea();
	private final Map<String, String> values = Collections.synchronizedMap(new HashMap<String, String>());

	private DataArea() {
	}

	public static DataArea getInstance() {
		return instance;
	}

	/**
	 * Returns null when the key was never set.
	 */
	public String getValue(String key) {
		return values.get(key);
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}

	/**
	 * keep marks a value meant to last; every value here lasts as long as the process.
	 */
	public void setValue(String key, String value, boolean keep) {
		setValue(key, value);
	}

}
