/*
 * Reads the device's last known coarse location and sends its latitude and longitude to a
 * geocoding web address on a background thread, logging the reply. processLogic calls getLocation
 * first, synchronously, so the latitude and longitude fields are set before MapThread starts and
 * reads them. If no provider or no last known fix is found, both stay at their default value of
 * 0.0.
 */
package com.pellalix.onefamily.ui;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.pellalix.onefamily.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 位置的界面
 */
public class PositionActivity extends BaseActivity {

    /**
     * MessageFormat fills {0} with latitude and {1} with longitude in MapThread.
     */
    private String mapUriStr = "http://maps.google.cn/maps/api/geocode/json?latlng={0},{1}&sensor=true&language=zh-CN";
    private TextView mLocationTV;
    /**
     * These three fields are written by MapThread on its own thread.
     */
    private HttpResponse httpResponse = null;
    private HttpEntity httpEntity = null;
    private String result;
    private double latitude;
    private double longitude;
    private MapThread mapThread;

    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_position;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mLocationTV = findViewById(R.id.tv_goods_location);
        getLocation();
        mapThread = new MapThread();
        mapThread.start();
    }

    @Override
    protected void setListener() {

    }

    // 根据经纬度请求地址并记录返回结果
    class MapThread extends Thread {
        @Override
        public void run() {
            super.run();
            String uriStr = MessageFormat.format(mapUriStr,
                    latitude, longitude);
            HttpGet httpGet = new HttpGet(uriStr);

            HttpClient httpClient = new DefaultHttpClient();

            try {
                httpResponse = httpClient.execute(httpGet);
                httpEntity = httpResponse.getEntity();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(
                        httpEntity.getContent()));
                result = "";
                String line = null;
                // Lines are joined with no separator, so the reply's line breaks are dropped
                // before it is logged.
                while ((line = buffer.readLine()) != null) {
                    result += line;
                }


                Log.v("地址:", result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether the request succeeded or threw, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    public void getLocation() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        // 是否花费
        criteria.setCostAllowed(false);
        // 获取经纬度范围（不能太高，对定位的经纬度范围要求不是特别精确）
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // 根据定位设置获取最优的Provider
        String currentProvider = lm.getBestProvider(criteria, true);

        Location location = null;

        if (currentProvider != null) {
            // Only the fix the provider last cached is read and no new update is requested, so
            // this can be null.
            location = lm.getLastKnownLocation(currentProvider);
            // 经纬度
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }


    }
}
