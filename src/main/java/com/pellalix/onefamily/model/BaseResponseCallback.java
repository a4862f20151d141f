/*
 * Turns OkHttp results into listener calls. Transport failures become a short error text chosen by
 * exception type. HTTP successes are parsed as a BaseResponse to read the result code in its head.
 * Only a code of "0000" counts as success, and then the raw body string, not the parsed object,
 * goes to the listener with the request code.
 */
package com.pellalix.onefamily.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellalix.onefamily.util.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BaseResponseCallback implements Callback{
    private static final String TAG = "BaseResponseCallback";
    OnCallbackListener listener;
    String code;

    public BaseResponseCallback(OnCallbackListener listener,String code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onFailure(Call call, IOException t) {
        LogUtil.e(TAG, "onError: " + t.getMessage());
        // Without a listener the failure is only logged.
        if (listener != null){
            String errorMsg = "网络请求异常";
            // Branches are tried in order; any other IOException keeps the generic message set
            // above.
            if (t instanceof EOFException) {
                errorMsg = "文件解析异常";
            } else if (t instanceof ConnectException) {
                errorMsg = "网络连接异常";
            } else if (t instanceof SocketTimeoutException) {
                errorMsg = "网络请求超时";
            }
            listener.onFailed(errorMsg);
        }
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {

            if (response.isSuccessful()){
                // string() reads the body once and closes it, so the text is kept in res for both
                // parsing and the listener.
                final String res = response.body().string();
                LogUtil.e(TAG,"result: "+res+".");
                BaseResponse br;
                try {
                    br = new Gson().fromJson(res,BaseResponse.class);
                } catch (JsonSyntaxException e) {
                    br = null;
                }
                if (br == null || br.getHead() == null) {
                    listener.onFailed("文件解析异常");
                } else if ("0000".equals(br.getHead().getRes_code())){
                    listener.onSuccess(res,code);
                }else{
                    listener.onFailed(br.getHead().getRes_arg());
                }
            }else{
                // A non-2xx response is closed unread, and the listener gets the status appended,
                // e.g. "请求失败 404".
                response.close();
                listener.onFailed("请求失败 "+response.code());
            }

    }
}
