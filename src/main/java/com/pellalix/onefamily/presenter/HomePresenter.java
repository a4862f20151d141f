/*
 * Bridges the home view and UserBiz. Each request method starts a call with this presenter as
 * listener. Replies are posted back through a Handler to the thread that created the presenter. On
 * success the request code picks how the raw JSON is parsed and which view method receives it.
 * Failures just hide loading and show the message.
 */
package com.pellalix.onefamily.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellalix.onefamily.model.BaseResponse;
import com.pellalix.onefamily.model.biz.UserBiz;
import com.pellalix.onefamily.model.response.BannerItem;
import com.pellalix.onefamily.model.response.CityResponse;
import com.pellalix.onefamily.model.response.FlagResponse;
import com.pellalix.onefamily.model.response.HomeNewBanner;
import com.pellalix.onefamily.model.response.HomeNewsItem;
import com.pellalix.onefamily.util.LogUtil;
import com.pellalix.onefamily.view.IUserView;

import java.util.ArrayList;

public class HomePresenter implements BasePresenter{
    IUserView view;
    UserBiz biz = new UserBiz();
    Handler handler;


    public HomePresenter(IUserView view) {
        this.view = view;
        // A no-argument Handler binds to the creating thread's Looper, so the presenter must be
        // built on a thread that has one, normally the main thread, for view updates to be
        // allowed.
        handler = new Handler();
    }

    public void getBanner() {
        biz.getBanner(this);
    }

    public void getNews() {
        biz.getNews(this);
    }

    public void getFinanceBanner() {
        biz.getFinanceBanner(this);
    }

    public void politicalHelper() {
        biz.politicalHelper(this);
    }




    @Override
    public void onSuccess(final String t,final String code) {
        // Callbacks arrive on OkHttp worker threads, so parsing and view work are moved onto the
        // handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
                // Branches compare the code echoed from the request, so each string must match the
                // one used in UserBiz exactly.
                if ("Public_newindex".equals(code)){
                    HomeNewBanner homeNewBanner = new Gson().fromJson(t,HomeNewBanner.class);
                    view.getBanner(homeNewBanner);
                }else if("Public_lists".equals(code)){
                    // TypeToken keeps the generic list type at runtime; with a plain class Gson
                    // would not know the element type of body.
                    BaseResponse<ArrayList<HomeNewsItem>> r = new Gson().fromJson(t,new TypeToken<BaseResponse<ArrayList<HomeNewsItem>>>(){}.getType());
                    view.getNews(r.getBody());
                } else if("Public_banners".equals(code)){
                    BaseResponse<ArrayList<BannerItem>> br = new Gson().fromJson(t,new TypeToken<BaseResponse<ArrayList<BannerItem>>>(){}.getType());
                    view.getBanner(br.getBody());
                } else if("Public_citys".equals(code)){
                    CityResponse cityResponse = new Gson().fromJson(t,CityResponse.class);
                    view.onSuccess(cityResponse.getBody());
                }else if("Public_selectCity".equals(code)){
                    // The city selection reply is only logged; the view gets nothing beyond hiding
                    // loading.
                    LogUtil.e("Public_selectCity",t);
                }
                else{
                    BaseResponse<FlagResponse> baseResponse = new Gson().fromJson(t,new TypeToken<BaseResponse<FlagResponse>>(){}.getType());
                    // take the single-digit flag value from the last key/value pair of the raw JSON
                    String lastPair = t.substring(t.lastIndexOf("{"),t.lastIndexOf(":")+3);
                    // Traced on text ending in {"k":1}}: lastPair runs from the last '{' to two
                    // characters past the last ':', giving {"k":1}, and its second-to-last
                    // character is 1. A non-digit there makes parseInt throw. This branch also
                    // gets the empty code from politicalHelper.
                    String flag = lastPair.substring(lastPair.length()-2,lastPair.length()-1);
                    view.onSuccess(new FlagResponse(Integer.parseInt(flag)));
                }
            }
        });

    }

    @Override
    public void onFailed(final String t) {
        // Posted like onSuccess so the view is touched only on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
                view.onFailure(t);
            }
        });
    }

    public void getCity() {
        biz.getCity(this);
    }

    public void getSelctCity(String s) {
        biz.getSelctCity(s,this);
    }
}
