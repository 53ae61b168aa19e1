/*
 * Groups five int codes named for spinner kinds, valued 0 to 4, and one dash string constant.
 */
package com.lorvalix.hmarket;

public class Hmarket_config {

	public static final int SPINNER_COLOR = 0;
	public static final int SPINNER_USE = 1;
	public static final int SPINNER_4S = 2;
	public static final int SPINNER_SEX = 3;
	public static final int SPINNER_COLORMY = 4;
	public static final String DEV = "—";

}
