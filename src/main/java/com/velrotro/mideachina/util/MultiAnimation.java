/*
 * Builds view animations that play a move, a shrink or grow and a fade together for one duration,
 * plus a separate plain move. The combined builders keep their parts in static fields and
 * overwrite them on every call, so the shared set field always refers to the most recently built
 * set and callers should use the returned object. The integer mode constants pick the scale and
 * alpha behaviour.
 */
package com.velrotro.mideachina.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class MultiAnimation {

	static final int DuringTime = 250;

	static Animation alphaAnimation;

	static Animation scaleAnimation;

	static TranslateAnimation translateanimation;

	public static AnimationSet set;

	public static final int DISAPPEAR = 5;

	public static final int SHOW_UP = 4;
	
	public static final int BIGGER=6;
	
	public static final int SMALLER=7;
	
	/**
	 * 按动画模式生成动画，动画持续时间为250ms
	 */
	public static AnimationSet Animation(float mfromXDelta, float mtoXDelta,
			float mfromYDelta, float mToYDelta,int mscalemodel,int malphamodel) {

		// AnimationSet(true) makes the children share the set's interpolator, so the move, scale
		// and fade start and end together.
		set = new AnimationSet(true);
		translateanimation = new TranslateAnimation(mfromXDelta, mtoXDelta,
				mfromYDelta, mToYDelta);
		
		//缩放方式
		if(mscalemodel == SMALLER){
			// SMALLER scales from full size to 80% around the view's centre (pivot 0.5, 0.5 of its
			// own size), and BIGGER does the reverse.
			scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f,
					0.8f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}else if(mscalemodel == BIGGER){
			scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f,
					1f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}else if(mscalemodel == 0){
			// Mode 0 keeps the scale at 1, so its pivot has no visible effect. Only SMALLER,
			// BIGGER and 0 assign scaleAnimation here.
			scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f,
					1.0f, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF,
					1.0f);
		}

		if(malphamodel == DISAPPEAR){
			// DISAPPEAR fades to transparent, SHOW_UP fades in and 0 stays opaque. Only these
			// three assign alphaAnimation.
			alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		}else if(malphamodel == SHOW_UP){
			alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		}else if(malphamodel == 0){
			alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
		}

		translateanimation.setDuration(DuringTime);
		scaleAnimation.setDuration(DuringTime);
		alphaAnimation.setDuration(DuringTime);

		set.addAnimation(alphaAnimation);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateanimation);
		// Fill-after keeps the final position, scale and alpha once the set ends, instead of
		// snapping back.
		set.setFillAfter(true);

		return set;
	}
	
	/**
	 * 按动画模式生成动画，动画持续时间为 mtime/4
	 */
	public static AnimationSet Animation(float mfromXDelta, float mtoXDelta,
			float mfromYDelta, float mToYDelta,int mscalemodel,int malphamodel,int mtime) {

		set = new AnimationSet(true);
		// Integer division applies here: mtime 1000 gives 250 ms, the same as the other overload,
		// and any mtime below 4 gives 0.
		int duringTime  = mtime/4;
		translateanimation = new TranslateAnimation(mfromXDelta, mtoXDelta,
				mfromYDelta, mToYDelta);
		
		//缩放方式
		if(mscalemodel == SMALLER){
			scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f,
					0.8f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}else if(mscalemodel == BIGGER){
			scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f,
					1f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}else if(mscalemodel == 0){
			scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f,
					1.0f, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF,
					1.0f);
		}

		if(malphamodel == DISAPPEAR){
			alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		}else if(malphamodel == SHOW_UP){
			alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		}else if(malphamodel == 0){
			alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
		}

		translateanimation.setDuration(duringTime);
		scaleAnimation.setDuration(duringTime);
		alphaAnimation.setDuration(duringTime);

		set.addAnimation(alphaAnimation);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateanimation);
		set.setFillAfter(true);

		return set;
	}
	
	public static TranslateAnimation AnimationTranslate(int mfromXDelta,
			int mtoXDelta, int mfromYDelta, int mToYDelta, int mduration,
			boolean mfillAfter) {

		// This move is built fresh on each call and is not stored in the static fields. mfillAfter
		// decides whether the view stays at the end position.
		TranslateAnimation animation = new TranslateAnimation(mfromXDelta,
				mtoXDelta, mfromYDelta, mToYDelta);
		// 设置动画的持续时间
		animation.setDuration(mduration);
		// 动画转换后是否保存效果
		animation.setFillAfter(mfillAfter);
		return animation;
	}

}
