/*
 * The two theme choices: classic or sky blue.
 */
package com.belrivel.wldhb.e;

public enum ThemeStyle {
	CLASSIC,
	/** 天蓝色色调 */
	SKYBLUE
}
