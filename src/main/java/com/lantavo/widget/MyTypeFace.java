/*
 * Five font kinds that TypefaceUtils turns into real typefaces for the custom text views.
 */
package com.lantavo.widget;

/**
* 自定义字体类型 5个
*/
public enum MyTypeFace {
		NORMAL,
		MEDIUM,
		BOLD,
		NUMBER_BOLD,
		NUMBER_MEDIUM
}
