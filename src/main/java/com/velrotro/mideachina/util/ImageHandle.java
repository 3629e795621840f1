/*
 * Chooses a BitmapFactory inSampleSize from bounds already read into options, keeping the decoded
 * image near the requested size.
 */
package com.velrotro.mideachina.util;

import android.graphics.BitmapFactory;

public class ImageHandle {
	
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight)
	{
		final int height=options.outHeight;
		final int width=options.outWidth;
		int inSampleSize=1;
		// An image within both limits returns 1, meaning no downsampling.
		if(height>reqHeight||width>reqWidth){
			int heightRatio=Math.round((float)height/(float)reqHeight);
			int widthRatio=Math.round((float)width/(float)reqWidth);
			// For 4000x1000 with 1000x1000 requested, the ratios are 1 and 4, so 1 is taken;
			// 4,000,000 pixels exceeds 2,000,000, so the loop raises it to 2, leaving 1,000,000.
			inSampleSize=heightRatio<widthRatio?heightRatio:widthRatio;
			final float allPixs=width*height;
			final float reqAllPixs=reqWidth*reqHeight*2;
			// keep the decoded pixel count within twice the requested area
			while(allPixs/(inSampleSize*inSampleSize)>reqAllPixs)
			{
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

}
