/*
 * Holds one request's URL, its parameter map and a listener for the outcome. IRequestListener
 * splits results into success with the raw response and a parsed bean, an error message, or a
 * failure code with its message.
 */
package com.bradano.httpapi.http;

import java.util.Map;

public class RequestBean {
    Map<String, String> maps;
    String URL;
    IRequestListener iRequestListener;

    public IRequestListener getiRequestListener() {
        return iRequestListener;
    }

    public void setiRequestListener(IRequestListener iRequestListener) {
        this.iRequestListener = iRequestListener;
    }

    public RequestBean() {
    }

    public RequestBean(String URL, Map<String, String> maps) {
        this.URL = URL;
        this.maps = maps;
    }

    public Map<String, String> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, String> maps) {
        this.maps = maps;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * T is the type the response is parsed into and handed to onSuccess beside the raw text.
     */
    public interface IRequestListener<T> {
        void onSuccess(String response, T bean);

        void onError(String e);

        void onFailure(int errorCode, String msg);


    }
}
