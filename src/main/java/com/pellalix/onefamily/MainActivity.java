/*
 * Hosts the app's four bottom tabs and a one-shot city lookup. Radio button taps in onClick swap
 * fragments held by the FragmentManager. Each fragment is tagged with its tab index as text and
 * comes from FragmentFactory's cache, while the field index tracks the visible tab and is saved
 * and restored across recreation. setListener starts an asynchronous reverse-geocode request from
 * stored coordinates, and its response reaches the main thread through handler, which extracts a
 * city name, stores it and hands it to homePresenter. Back presses either return from the Mine tab
 * to Home or need a second press within two seconds to finish.
 */
package com.pellalix.onefamily;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellalix.onefamily.factory.FragmentFactory;
import com.pellalix.onefamily.fragment.PersonalFragment;
import com.pellalix.onefamily.model.response.LocationResponse;
import com.pellalix.onefamily.presenter.HomePresenter;
import com.pellalix.onefamily.ui.BaseActivity;
import com.pellalix.onefamily.ui.BaseFragment;
import com.pellalix.onefamily.util.Constant;
import com.pellalix.onefamily.util.LogUtil;
import com.pellalix.onefamily.util.SPUtils;
import com.pellalix.onefamily.util.ToastUtil;
import com.pellalix.onefamily.view.IUserView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements IUserView {
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_news)
    RadioButton rbNews;
    @BindView(R.id.rb_service)
    RadioButton rbService;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rg_main)
    RadioGroup radioGroup;
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    /**
     * Index of the visible tab; it doubles as the fragment tag via String.valueOf, so tab 2 is
     * tagged "2".
     */
    private int index = FragmentFactory.FRAGMENT_HOME;
    /**
     * The fragment currently shown in layout_container, hidden when another tab is shown.
     */
    private BaseFragment fragment;
    private FragmentManager fm;
    private FragmentFactory mFactory;
    private HomePresenter homePresenter;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTintManager.setStatusBarTintColor(Color.parseColor("#0EA2EC"));
        mFactory = FragmentFactory.getInstances();
        fm = getSupportFragmentManager();
        // 重建时沿用恢复的 fragment 和当时的页签
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
        }
        // After recreation the FragmentManager has already restored its fragments, so looking up
        // the tag reuses one instead of adding a duplicate; a fragment is created and added only
        // when the tag is missing.
        fragment = (BaseFragment) fm.findFragmentByTag(String.valueOf(index));
        if (fragment == null) {
            fragment = mFactory.createFragment(index);
            fm.beginTransaction().add(R.id.layout_container, fragment, String.valueOf(index)).commit();
        }
        // Syncs the radio group with the restored or default tab.
        setCheck(index);
        // homePresenter must exist before handler processes a location result, since the handler
        // calls getSelctCity on it.
        homePresenter = new HomePresenter(this);
    }

    /**
     * Checks the radio button matching index and records it; an index outside the four constants
     * checks nothing but is still stored.
     */
    public void setCheck(int index) {
        switch (index) {
            case FragmentFactory.FRAGMENT_HOME:
                rbHome.setChecked(true);
                break;
            case FragmentFactory.FRAGMENT_FIND:
                rbNews.setChecked(true);
                break;
            case FragmentFactory.FRAGMENT_SERVICE:
                rbService.setChecked(true);
                break;
            case FragmentFactory.FRAGMENT_MINE:
                rbPersonal.setChecked(true);
                break;
        }
        this.index = index;
    }

    @Override
    protected void setListener() {
        // Reads the last saved coordinates from SPUtils, falling back to fixed defaults when none
        // are stored.
        String latitude = (String) SPUtils.get(Constant.LATITUDE, "39.976045");
        String longitude = (String) SPUtils.get(Constant.LONGITUDE, "116.406545");
        getLocation(latitude, longitude);
    }

    public void getLocation(String latitude, String longitude) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        // Coordinates are joined as "lat,lng" in the latlng query parameter, with the response
        // language set to zh-CN.
        String url = "http://maps.google.cn/maps/api/geocode/json?" +
                "latlng=" + latitude + "," + longitude + "&sensor=true&language=zh-CN";
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)   //post提交
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, not the UI
        // thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory; the text is posted to handler under
                // what code 1000 so that parsing and the presenter call happen on the main thread.
                String result = response.body().string();
                Message msg = handler.obtainMessage();
                msg.what = 1000;
                msg.obj = result;
                handler.sendMessage(msg);
                LogUtil.e("位置：", result);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Each tab tap sets index to the tapped tab, or returns early when it is already current, so
     * re-tapping runs no fragment transaction.
     */
    @OnClick({R.id.rb_home, R.id.rb_news, R.id.rb_service, R.id.rb_personal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_home:
                if (index != FragmentFactory.FRAGMENT_HOME) {
                    index = FragmentFactory.FRAGMENT_HOME;
                } else {
                    return;
                }
                break;
            case R.id.rb_news:
                if (FragmentFactory.FRAGMENT_FIND != index) {
                    index = FragmentFactory.FRAGMENT_FIND;
                } else {
                    return;
                }
                break;
            case R.id.rb_personal:
                if (FragmentFactory.FRAGMENT_MINE != index) {
                    index = FragmentFactory.FRAGMENT_MINE;
                } else {
                    return;
                }
                break;
            case R.id.rb_service:
                if (FragmentFactory.FRAGMENT_SERVICE != index) {
                    index = FragmentFactory.FRAGMENT_SERVICE;
                } else {
                    return;
                }
                break;
        }
        //是否已经创建过此对象
        BaseFragment oldFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        // A fragment found by tag was added earlier, so it is only shown while the current one is
        // hidden; going Home, then Mine, then Home again shows the hidden "0" fragment.
        if (oldFragment != null) {
            fm.beginTransaction().show(oldFragment).hide(fragment).commit();
            fragment = oldFragment;
        } else {
            BaseFragment newFragment = mFactory.createFragment(index);
            if (fragment != newFragment) {
                // Adding under the index tag lets the next tap on this tab find it via
                // findFragmentByTag.
                fm.beginTransaction().add(R.id.layout_container, newFragment, String.valueOf(index)).hide(fragment).commit();
                fragment = newFragment;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return true, so the default back handling never runs for a back key-down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (index == FragmentFactory.FRAGMENT_MINE) {
                // The cast relies on FragmentFactory building a PersonalFragment for
                // FRAGMENT_MINE.
                PersonalFragment personalFragment = (PersonalFragment) fragment;
                // Back leaves the Mine tab only when PersonalFragment reports it cannot go back:
                // onClick switches the fragment to Home and setCheck checks its radio button.
                if (!personalFragment.canGoBack()) {
                    onClick(findViewById(R.id.rb_home));
                    setCheck(FragmentFactory.FRAGMENT_HOME);
                }
            } else {
                keyBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    private void keyBack() {
        // A press at 5000 ms with exitTime 0 gives a gap above 2000, so it shows the toast and
        // sets exitTime to 5000; a second press at 6500 ms is 1500 ms later and finishes the
        // activity.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key "index", which processLogic reads back on recreation.
        outState.putInt("index", index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static cache keeps a later MainActivity from being handed fragment
        // instances created for this one.
        FragmentFactory.clear();
        fm = null;
        mFactory = null;
        fragment = null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void getBanner(Object o) {

    }

    @Override
    public void getNews(Object o) {

    }

    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity, and
     * handleMessage runs there rather than on the network thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    LocationResponse locationResponse;
                    // Malformed JSON ends handling quietly; a null parse result or fewer than two
                    // results also skips the update, leaving the stored city unchanged.
                    try {
                        locationResponse = gson.fromJson(result, LocationResponse.class);
                    } catch (JsonSyntaxException e) {
                        break;
                    }
                    List<LocationResponse.ResultsBean> results = locationResponse == null ? null : locationResponse.getResults();
                    if (results != null && results.size() >= 2) {
                        String city = "";
                        // Scans every result for an address component whose types are exactly
                        // locality then political; the break leaves only the inner loop, so a
                        // match in a later result overwrites an earlier one.
                        for (int j = 0; j < results.size(); j++) {
                            List<LocationResponse.ResultsBean.AddressComponentsBean> address_components = results.get(j).getAddress_components();
                            for (int i = 0; i < address_components.size(); i++) {
                                List<String> types = address_components.get(i).getTypes();
                                if (types.size() == 2) {
                                    if (types.get(0).equals("locality") && types.get(1).equals("political")) {
                                        city = address_components.get(i).getShort_name();
                                        break;
                                    }
                                }
                            }
                        }
                        // With no match the city falls back to a fixed default name.
                        if (city.equals("")) {
                            city = "北京";
                        }
                        // Every 市 character is removed before the name is stored under CITY_MAME
                        // and sent to the presenter.
                        city =  city.replace("市","");
                        LogUtil.e("详细地址", city);
                        SPUtils.put(Constant.CITY_MAME, city);
                        homePresenter.getSelctCity(city);
                    }
                    break;
            }
        }
    };

}
