/*
 * Reads and writes MTimer rows through the orman mapper. Each lookup is an equality criterion on
 * the DeviceSubId column, which sqlOneProcess runs, and insertTimer does such a lookup before it
 * inserts.
 */
package com.velrotro.mideachina.dao.timer;

import com.velrotro.mideachina.bean.timer.MTimer;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

/**
 * 定时器持久化操作
 */
public class TimerDao {


	private MTimer findByTimerDeviceSubId(String deviceSubId) {
		return sqlOneProcess(C.eq(MTimer.class, "DeviceSubId", deviceSubId));
	}

	/**
	 * sql 单个对象查询操作处理
	 * @param criterion
	 * @return
	 */
	private  MTimer sqlOneProcess(Criterion criterion) {
		ModelQuery af = ModelQuery.select().from(MTimer.class)
				.where(criterion);
		return Model.fetchSingle(af.getQuery(), MTimer.class);
	}
	
	/**
	 * 根据设备子编号查询定时器对象
	 * @param deviceSubId
	 * @return
	 */
	public MTimer findByDeviceSubId(String deviceSubId){
		return sqlOneProcess(C.eq(MTimer.class, "DeviceSubId", deviceSubId));
	}
	
	public boolean insertTimer(MTimer timer) {
		// A null result means no row has this sub-id yet; otherwise nothing is written and false
		// is returned.
		if (null == findByTimerDeviceSubId(timer.getDeviceSubId())) {
			timer.insert();
			return true;
		}
		return false;

	}
}
