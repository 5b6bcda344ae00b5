/*
 * Turns a raw HTTP body into either a typed success callback or a failure callback. It also drives
 * the hosting activity through BasicsActivityInter, showing messages and closing its loading
 * indicator. parseNetworkResponse reads the body as a string, and onResponse parses it first as a
 * BaseBean envelope and branches on its code. On code 0 the body is parsed again into T for
 * onSuccess, while other codes and network errors end in onFail, except the 403 branch, which
 * calls outAccAction instead.
 */
package com.zhy.http.okhttp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.inter.BasicsActivityInter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HttpArrayCallback<T> extends Callback<String> {
    private Context context;

    public BasicsActivityInter activityInter;

    private boolean closeProgress = true;

    private boolean isShowAffirmMessage = true;

    /**
     * The context must implement BasicsActivityInter or the cast throws ClassCastException, and
     * both flags start as true.
     */
    public HttpArrayCallback(Context context){
        this.activityInter = (BasicsActivityInter) context;
        this.context = context;
    }

    public HttpArrayCallback(Context context,boolean close){
        this.activityInter = (BasicsActivityInter) context;
        this.context = context;
        setCloseProgress(close);
    }

    public HttpArrayCallback(Context context,boolean message,boolean close){
        this.activityInter = (BasicsActivityInter) context;
        this.context = context;
        this.closeProgress = close;
        this.isShowAffirmMessage = message;
    }

    public HttpArrayCallback setShowAffirmMessage(boolean showAffirmMessage) {
        isShowAffirmMessage = showAffirmMessage;
        return this;
    }

    public HttpArrayCallback setCloseProgress(boolean closeProgress) {
        this.closeProgress = closeProgress;
        return this;
    }

    /**
     * Holds the last raw body seen by onResponse and stays null until one arrives.
     */
    public String response;

    public String getResponse() {
        return response;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // Reading the body string consumes the OkHttp body, so this returned string is the only
        // copy handed on to onResponse.
        Log.e(Constant.TAG,response.request().url().toString());
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e,int id) {
        String errorMessageCode="";
        // SocketTimeoutException is itself an IOException, so it must be tested first, and any
        // other exception leaves the message empty while the toast and onFail(500, ...) still run.
        if(e instanceof SocketTimeoutException){
            errorMessageCode = context.getString(R.string.string9000);
        }
        else if(e instanceof IOException){
            errorMessageCode = context.getString(R.string.string9001);
        }

        Toast.makeText(context, errorMessageCode, Toast.LENGTH_SHORT).show();
        onFail(500, errorMessageCode);
        activityInter.closeLoadingMessage();
    }

    @Override
    public void onResponse(String response, int id) {
        this.response = response;
        Log.e(Constant.TAG,response);
        Gson gson = new GsonBuilder().serializeNulls().create();
        BaseBean baseBean =  gson.fromJson(response,BaseBean.class);
        // An empty body has no envelope: it fails as a network error does.
        if (baseBean == null) {
            onError(null, new IOException("empty response"), id);
            return;
        }
        String json = gson.toJson(baseBean);
        if (baseBean.getCode() == Constant.SUCCEED_CODE) {
            // parse the body again as the subclass's type argument
            Type genType = getClass().getGenericSuperclass();
            // The subclass must fix T directly, as an anonymous HttpArrayCallback<UserInfo> does,
            // because if T is still a type variable the cast to Class fails at runtime.
            T data = gson.fromJson(response, (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0]);
            String outAcc = gson.toJson(data);
            onSuccess(data);
            // The string hook runs only on code 0 and only after onSuccess.
            onResponse(response);
        } else if(baseBean.getCode() == Constant.OVERDUE_CODE){
            if(activityInter != null){
                activityInter.outAccAction();
                // Clearing the reference lets outAccAction fire once, after which every later view
                // call on this instance is skipped, and onFail is never reached for 403.
                activityInter = null;
            }
        } else if (baseBean.getCode() == Constant.NOT_SUFFICIENT_FUNDS) {
            if(activityInter != null && isShowAffirmMessage){
                // The concatenation turns a null message into the text "null" instead of throwing.
                Toast.makeText(context, baseBean.getMessage()+"", Toast.LENGTH_LONG).show();
                activityInter.closeLoadingMessage();
            }
            onFail(baseBean.getCode(), baseBean.getMessage());
        }else {
            if(activityInter != null && isShowAffirmMessage){
                activityInter.showAffirmMessage(baseBean.getMessage());
                activityInter.closeLoadingMessage();
            }
            onFail(baseBean.getCode(), baseBean.getMessage());
        }
        // This can call closeLoadingMessage a second time, since the failure branches above
        // already call it when they show a message.
        if(closeProgress && activityInter != null){
            activityInter.closeLoadingMessage();
        }

    }

    protected void onResponse(String data){

    }
    protected abstract void onSuccess(T t);

    /**
     * Called with 500 for network failures and with the envelope's code for any non-zero code
     * other than 403.
     */
    protected abstract void onFail(int code, String message);
}
