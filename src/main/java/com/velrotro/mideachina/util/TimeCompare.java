/*
 * Orders check records by their parsed dates, newest first, for use when sorting record lists.
 */
package com.velrotro.mideachina.util;

import android.util.Log;

import com.velrotro.mideachina.bean.MAirCheckRecord;

import java.util.Comparator;
import java.util.Date;

public class TimeCompare implements Comparator<MAirCheckRecord> {

	@Override
	public int compare(MAirCheckRecord p1, MAirCheckRecord p2) {
	    String date1 = p1.getDate();
	    String date2 = p2.getDate();
	    try{
	        Date d1 = DateUtil.getRecordDate(date1);
	        Date d2 = DateUtil.getRecordDate(date2);
	        // Returning -1 when d1 is later gives descending order, and equal dates give 0.
	        if (d1.after(d2)) {
	            return -1;
	        }
	        if (d1.before(d2)) {
	            return 1;
	        }
	        return 0;
	    }catch (Exception e){
	    	Log.i("TiJianTime", "date1: "+date1+" date2: "+date2);
	    	e.printStackTrace();

	    }
        // If either date cannot be converted, both are logged and -1 is returned, so p1 sorts
        // ahead whatever the argument order.
        return -1;
	}

}
