/*
 * Three image quality levels, in order: Low, Middle, Hight.
 */
package com.velrotro.xbox.util;

/**
 * 图片质量
 */
public enum BitmapQuality {
	Low, Middle, Hight
}
