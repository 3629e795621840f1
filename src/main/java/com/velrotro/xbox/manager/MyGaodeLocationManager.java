package com.velrotro.xbox.manager;

import android.content.Context;
import android.location.LocationListener;

import com.amap.mapapi.location.LocationManagerProxy;

/**
 * @description 高德经纬度的获取
 *
 */
public class MyGaodeLocationManager {

    // 每隔CHECK_POSITION_INTERVAL 毫秒，通知定位一次
    private static final int CHECK_POSITION_INTERVAL = 30 * 1000;

    private Context mContext;

    private LocationListener mListener;
    private LocationManagerProxy mLocationManagerProxy;

    /**
     * Takes the map library's shared proxy for this context; clear() must be called to release it.
     */
    public MyGaodeLocationManager(Context ctx) {
        mContext = ctx;
        mLocationManagerProxy = LocationManagerProxy.getInstance(mContext);
    }

    /**
     * @describe Activity销毁时必须要调用
     */
    public void clear() {
        mLocationManagerProxy.destory();
    }

    /**
     * @describe 注册定位监听
     * @param listener
     */
    public void registerListen(LocationListener listener) {
        // Only the first listener is registered; later calls are ignored while one is held, until
        // unRegisterListen releases it.
        if (mListener == null) {
            mListener = listener;
            // Asks the "lbs" provider for updates every 30 seconds with no minimum distance.
            mLocationManagerProxy.requestLocationUpdates("lbs", CHECK_POSITION_INTERVAL, 0,
                    listener);
        }
    }

    /**
     * @describe 取消注册定位监听
     */
    public void unRegisterListen() {
        if (mListener != null) {
            mLocationManagerProxy.removeUpdates(mListener);
            mListener = null;
        }
    }
}
