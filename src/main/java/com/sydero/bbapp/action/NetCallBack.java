/*
 * Routes the HttpUtil result callbacks to the IRequestListener held by the RequestBean given to
 * the constructor: Error and Failure pass straight through, and subclasses parse the JSON in
 * Result.
 */
package com.sydero.bbapp.action;

import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;

public abstract class NetCallBack implements HttpUtil.GetResultListener {
    RequestBean requestBean;

    public NetCallBack(RequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public void Error(String errmsg) {
        requestBean.getiRequestListener().onError(errmsg);
    }
    @Override
    public void Failure(int code,String errmsg) {
        requestBean.getiRequestListener().onFailure(code,errmsg);
    }
    @Override
    abstract public void Result(String json);
}
