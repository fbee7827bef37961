package com.garvanix.ucc.trans.init;

import java.util.HashMap;

/**
 * The conversion settings, loaded once and shared: value maps by map type.
 */
public class TransConfigManager {

	public static HashMap valueMaps = new HashMap();
}
