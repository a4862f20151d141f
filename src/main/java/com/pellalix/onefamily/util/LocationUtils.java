/*
 * Keeps a lazily created singleton holding the device's latest latitude and longitude.
 * initLocation registers a network-provider listener and also reads the last known fix. Both paths
 * copy the coordinates into the public fields and save them as strings through SPUtils under
 * Constant's keys. Until a fix arrives the fields stay 0.0, and the getters return that value.
 * Without fine or coarse location permission, no listener is registered and no coordinates are
 * read.
 */
package com.pellalix.onefamily.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.pellalix.onefamily.MainApplication;

/**
 * 位置工具类
 */
public class LocationUtils {
    /**
     * Created on the first getInstance call, then reused for every later call.
     */
    private static LocationUtils instance;
    public double latitude = 0.0; // 纬度
    public double longitude = 0.0; // 经度

    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    public void initLocation(Context context) {
        // 获取系统的地理位置服务
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        LocationListener locationListener = new LocationListener() {
            // 位置发生改变后调用
            public void onLocationChanged(Location location) {
                if (location != null) {
                    // 不为空,保存经纬度
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Saved as decimal text through string concatenation, for example 31.23
                    // becomes "31.23", so readers must parse it back.
                    SPUtils.put(Constant.LATITUDE, latitude + "");
                    SPUtils.put(Constant.LONGITUDE, longitude + "");
                }
            }

            // provider失效时调用
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status,
                                        Bundle extras) {
            }

            // provider启用时调用
            public void onProviderEnabled(String provider) {
            }

        };

        // 有定位权限时才请求位置更新
        if (ActivityCompat.checkSelfPermission(MainApplication.instance,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(MainApplication.instance,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks for updates at a minimum interval of 1000 ms and a minimum movement of 5 m.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 5, locationListener);
            // Gives a value right away instead of waiting for the first callback; it is null when
            // the provider has no fix yet.
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                SPUtils.put(Constant.LATITUDE, latitude + "");
                SPUtils.put(Constant.LONGITUDE, longitude + "");
            }
        }
    }

    // 纬度
    public double getLatitude() {
        // Returns the in-memory value and does not read it back from SPUtils.
        return latitude;
    }

    // 经度
    public double getLongitude() {
        return longitude;
    }
}
