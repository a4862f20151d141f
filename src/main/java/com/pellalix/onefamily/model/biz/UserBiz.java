/*
 * Maps each home-screen data request to an operation code sent through OkHttpUtil. The listener is
 * passed straight through, so replies come back keyed by that code.
 */
package com.pellalix.onefamily.model.biz;

import com.pellalix.onefamily.http.OkHttpUtil;
import com.pellalix.onefamily.model.CityRequest;
import com.pellalix.onefamily.model.OnCallbackListener;

public class UserBiz {
    public void getBanner(OnCallbackListener listener){
        OkHttpUtil.enque(null,"Public_newindex", listener);
    }

    public void getNews(OnCallbackListener listener) {
        OkHttpUtil.enque(null,"Public_lists", listener);
    }

    public void getFinanceBanner(OnCallbackListener listener) {
        OkHttpUtil.enque(null,"Public_banners", listener);
    }

    public void politicalHelper(OnCallbackListener listener) {
        // Uses the explicit-URL overload with no payload and an empty code, so the listener sees
        // an empty code on success.
        OkHttpUtil.enque("http://203.0.113.10:8083/Home/common/czzsqx",null,"", listener);
    }

    public void getCity(OnCallbackListener listener) {
        OkHttpUtil.enque(null,"Public_citys", listener);
    }

    public void getSelctCity(String s, OnCallbackListener listener) {
        // Only request here with a payload: s goes into the envelope's field.
        OkHttpUtil.enque(new CityRequest(s),"Public_selectCity", listener);
    }
}
