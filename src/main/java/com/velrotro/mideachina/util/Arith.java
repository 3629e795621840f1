/*
 * Adds and multiplies doubles through BigDecimal built from Double.toString, so each operand's
 * shortest decimal form is used: add(0.1, 0.2) gives 0.3, not 0.30000000000000004.
 */
package com.velrotro.mideachina.util;

import java.math.BigDecimal;

/**   
 * Title: 主要用于解决由于浮点数计算的不准确，而设计的类  
 */
public class Arith {

	/**
	 * 浮点数相加(double类型)
	 */
	public static double add(double a1, double a2) {
		BigDecimal b1  = new BigDecimal(Double.toString(a1));
		BigDecimal b2  = new BigDecimal(Double.toString(a2));
		return b1.add(b2).doubleValue();
	}
	
	/**
	 * mul(1.1, 3) gives 3.3 where plain 1.1 * 3 gives 3.3000000000000003.
	 */
	public static double mul(double a1,double a2){
		BigDecimal b1 = new BigDecimal(Double.toString(a1));
		BigDecimal b2 = new BigDecimal(Double.toString(a2));
		return b1.multiply(b2).doubleValue();
	}

}
