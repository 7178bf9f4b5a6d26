/*
 * Signs request parameters and sends HTTP calls through two stacks: OkHttp for multipart uploads,
 * JSON posts, signed form and GET calls and file downloads, and one lazily built Volley queue for
 * signed GET and form POST calls whose JSON reply is classified and handed to a GetResultListener.
 * Signing joins a fixed secret, each key and value except api_sign, and the secret again, then
 * MD5-hashes the text to uppercase hex that travels as api_sign. Every request URL first passes
 * through apiUrl so a system property can redirect it. Volley calls queued with a tag record it in
 * requestTagsList and drop it on response, error or cancellation, and failed Volley GETs fall back
 * to content ShareUtil holds under the full URL.
 */
package com.bradano.httpapi.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradano.httpapi.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static HttpUtil instance;
    /**
     * Default Volley tag, used when addToRequestQueue gets an empty tag or no tag at all.
     */
    public final String TAG = "VolleyPatterns"; // 设置标签
    /**
     * Built on the first getRequestQueue call from whatever context is passed then; later contexts
     * are ignored.
     */
    private RequestQueue requestQueue;
    /**
     * Tags of Volley requests queued through the tagged addToRequestQueue; one occurrence is
     * removed when that request answers, fails or is cancelled by tag, so duplicates can appear.
     */
    private List<String> requestTagsList = new ArrayList<>();
    /**
     * OkHttp client shared by Postquest, Getquest and download; JsonRequest replaces it, so
     * cancelAll only reaches calls made on the latest one.
     */
    private OkHttpClient client;

    public List<String> getRequestTagsList() {
        return requestTagsList;
    }

    private HttpUtil() {
        client = new OkHttpClient();
    }

    /**
     * When the system property bbapp.api.base (e.g. http://127.0.0.1:8080) is set, every API URL is sent to that
     * scheme, host and port with its path kept; unset, the URL is used as written.
     */
    static String apiUrl(String url) {
        // The regex removes letters followed by "://" and everything up to the first slash, so the
        // path and query stay; a URL with no scheme is left whole and the base is put in front of
        // it.
        String base = System.getProperty("bbapp.api.base");
        return base == null || base.isEmpty() ? url : base + url.replaceFirst("^[A-Za-z]+://[^/]*", "");
    }

    /**
     * Lazy and unsynchronized: the first caller creates the instance, later calls return the same
     * one.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    // 签名：MD5(appSecret + key + val + ... + appSecret)，跳过 api_sign。
    // 例如：key1=val1&key2=val2的接口签名为：MD5("yourSecretkey1val1key2val2yourSecret“)
    public static String Md5_Sign(Map<String, String> mapInput) {
        // Entries are appended in the map's iteration order, so the server must use that same
        // order; a HashMap gives hash order, a LinkedHashMap insertion order.
        StringBuilder result_sb = new StringBuilder();
        result_sb.append("YOUR_API_SIGN_SECRET");
        Set<Map.Entry<String, String>> entries = mapInput.entrySet();

        for (Map.Entry<String, String> StringString : entries) {
            // Null keys and api_sign are skipped, so signing a map that already holds api_sign
            // gives the same digest as before it was added.
            if (StringString.getKey() != null && !StringString.getKey().equals("api_sign")) {
                result_sb.append(StringString.getKey());
                // A null value is appended as the text "null" by StringBuilder; empty and null
                // values are only logged, never dropped.
                result_sb.append(StringString.getValue());
                if (TextUtils.isEmpty(StringString.getValue())) {
                    HttpLog.logResponse("this  key>>> " + StringString.getKey() + " <<<<  is Emity Value");
                }
            }
        }

        result_sb.append("YOUR_API_SIGN_SECRET");
        return getMD5String(result_sb.toString());
    }

    /**
     * Same scheme as Md5_Sign for Object values, each appended through its String form, without
     * the empty-value log.
     */
    public static String Md5_Sign2(Map<String, Object> mapInput) {
        StringBuilder result_sb = new StringBuilder();
        result_sb.append("YOUR_API_SIGN_SECRET");
        Set<Map.Entry<String, Object>> entries = mapInput.entrySet();
        for (Map.Entry<String, Object> StringString : entries) {
            if (StringString.getKey() != null && !StringString.getKey().equals("api_sign")) {
                result_sb.append(StringString.getKey());
                result_sb.append(StringString.getValue());
            }
        }
        result_sb.append("YOUR_API_SIGN_SECRET");
        return getMD5String(result_sb.toString());
    }

    /**
     * Returns 32 uppercase hex characters for the 16-byte MD5 digest, or null if hashing throws.
     */
    public static String getMD5String(String m) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // Uses the platform default charset, so the digest of non-ASCII text depends on that
            // charset.
            byte[] chars = m.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(chars);
            byte[] bMds = md.digest();
            int SizeMd = bMds.length;
            char[] str = new char[SizeMd * 2];
            int k = 0;
            for (int i = 0; i < SizeMd; i++) {
                byte byteMd = bMds[i];
                // The byte is widened to int with its sign, but the mask keeps only the high
                // nibble: byte 0xA3 (-93) gives A here and 3 on the next line.
                str[k++] = hexDigits[byteMd >>> 4 & 0xf];
                str[k++] = hexDigits[byteMd & 0xf];
            }
            String s = new String(str);
            return s;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Signs the object's declared fields as strings; if reflection is refused the empty string is
     * returned instead of a signature.
     */
    public String Json2Sign(Object object) {
        String s_sign = "";
        try {
            s_sign = Md5_Sign(objectToMap(object));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return s_sign;
    }

    /**
     * Adds a Result variant that also carries an error code.
     */
    public interface IResultListener extends GetResultListener {
        void Result(String result, int errcode);
    }

    /**
     * Result receives the raw JSON on success or cached content after a GET failure, Failure gets
     * a non-success business code with its message, and Error gets a transport or handling
     * message.
     */
    public interface GetResultListener {
        void Result(String result);

        void Failure(int errcode, String msg);

        void Error(String volleyError);
    }

    /**
     * Shows a toast for the known Volley error kinds and returns the same text, or returns an
     * empty string with no toast for any other kind.
     */
    private static String ShowErrorToast(VolleyError error, Context context) {
        Log.e("response", "错误是++++++++++ +" + error.toString());
        // Order matters: in Volley NoConnectionError is a subclass of NetworkError, so it must be
        // tested before NetworkError to get its own message.
        if (error instanceof TimeoutError) {
            Toast.makeText(context, R.string.TimeoutError, Toast.LENGTH_SHORT).show();
            return context.getString(R.string.TimeoutError);
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(context, R.string.NoConnectionError, Toast.LENGTH_SHORT).show();
            return context.getString(R.string.NoConnectionError);
        } else if (error instanceof NetworkError) {
            Toast.makeText(context, R.string.NetworkError, Toast.LENGTH_SHORT).show();
            return context.getString(R.string.NetworkError);
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(context, R.string.AuthFailureError, Toast.LENGTH_SHORT).show();
            return context.getString(R.string.AuthFailureError);
        } else if (error instanceof ServerError) {
            // Reads the HTTP status from networkResponse to build the message, so that response
            // must be present for a ServerError.
            Toast.makeText(context, context.getString(R.string.ServerError) + error.networkResponse.statusCode + "，服务器发生错误", Toast.LENGTH_SHORT).show();
            return context.getString(R.string.ServerError) + error.networkResponse.statusCode + "，服务器发生错误";
        } else {
            return "";
        }
    }


    /**
     * Label put on every file part in UpLoadPhoto, whatever the file really holds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Sends a multipart form with no api_sign; the callback runs on an OkHttp thread, and the
     * fresh client means cancelAll cannot stop this call.
     */
    public static void UpLoadPhoto(final String url, final Map<String, String> map, Callback callback) {
        HttpLog.logResult("Url:" + url);
        HttpLog.LogMap(map);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            // These keys and any key containing upload_file hold a local file path; that path
            // becomes both the part's file name and the file whose bytes are sent.
            if (stringStringEntry.getKey().equals("images") || stringStringEntry.getKey().equals("visa") || stringStringEntry.getKey().equals("proof_residence")|| stringStringEntry.getKey().equals("location_verification") || stringStringEntry.getKey().equals("headimg") || stringStringEntry.getKey().equals("clock_img")||stringStringEntry.getKey().indexOf("upload_file") != -1) {
                requestBody.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue(),
                        RequestBody.create(MEDIA_TYPE_PNG, new File(stringStringEntry.getValue())));
            } else {
                requestBody.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        MultipartBody requestBody1 = requestBody.build();
        Request request = new Request.Builder().url(apiUrl(url)).post(requestBody1).build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }


    /**
     * Posts the given JSON string unsigned and unlogged on a fresh client, so cancelAll does not
     * reach it.
     */
    public static void PostJsonRequest(String p_urlString, String p_postData, Callback callback) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, p_postData);
        Request request = new Request.Builder().url(apiUrl(p_urlString)).post(requestBody).addHeader("content-type", "application/json").build();
        mOkHttpClient.newCall(request).enqueue(callback);

    }

    /**
     * 下载文件
     */
    public void download(String Url, final String saveDir, final String fileName, final OnDownloadListener resultListener) {


        HttpLog.logResponse("文件下载链接 Url>>>>>>>>" + Url);
        HttpLog.logResponse("文件存储路径 saveDir>>>>>>>>" + saveDir);


        // Runs on the shared client, so cancelAll can stop a download in progress.
        Request request = new Request.Builder().url(apiUrl(Url)).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                resultListener.onDownloadFailed();
                HttpLog.logResponse("文件下载链接请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (resultListener != null) {
                    // The whole body is read into memory before writing, and the HTTP status is
                    // not checked, so the body of any completed response is saved.
                    byte[] by = response.body().bytes();
                    saveFile(by, saveDir, fileName, resultListener);
                }
            }
        });
    }

    /**
     * Creates the folder if needed and replaces any existing file of that name; success is
     * reported after flush, before the streams close, and any exception reports failure.
     */
    public static void saveFile(byte[] fileBytes, String fileDir, String filename, OnDownloadListener resultListener) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File dir = new File(fileDir);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(fileDir, filename);

            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(fileBytes);
            bos.flush();
            if (resultListener != null) {
                resultListener.onDownloadSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.logResponse("文件错误");
            if (resultListener != null) {
                resultListener.onDownloadFailed();
            }
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (resultListener != null) {
                        HttpLog.logResponse("bos 流关闭错误");
                    }
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (resultListener != null) {
                        HttpLog.logResponse("fos 流关闭错误");
                    }
                }
            }
        }
    }


    /**
     * Adds api_sign to the caller's map, so the map is changed after the call; the digest skips
     * api_sign, so a map already holding one is signed the same way.
     */
    public void Postquest(String url, Map<String, String> map, Callback callback) {
        HttpLog.logResult("Url:" + url);
        map.put("api_sign", Md5_Sign(map));
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            requestBody.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        MultipartBody requestBody1 = requestBody.build();
        // Logged after signing, so the logged map includes api_sign.
        HttpLog.LogMap(map);
        Request request = new Request.Builder().url(apiUrl(url)).post(requestBody1).build();
        client.newCall(request).enqueue(callback);
    }

    public void JsonRequest(String url, String jsonString, Callback callback) {
        // Replaces the shared client, so calls made earlier through it are out of reach of a later
        // cancelAll.
        client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, jsonString);
        HttpLog.logResponse("Request jsonUrl" + url);
        HttpLog.logJson(jsonString);
        Request request = new Request.Builder().url(apiUrl(url)).post(requestBody).addHeader("content-type", "application/json").build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Cancels queued and running calls on the current OkHttp client only; the Volley queue is left
     * alone.
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    /**
     * Builds url?k1=v1&k2=v2&api_sign=<md5>; values are URL-encoded, keys are not, and the
     * signature is taken over the raw values, so {a: "1 2"} becomes ?a=1+2&api_sign=MD5(secret a 1
     * 2 secret).
     */
    public void Getquest(String url, Map<String, String> map, Callback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            sb.append(stringStringEntry.getKey()).append('=').append(
                    URLEncoder.encode(stringStringEntry.getValue())).append('&');

        }

        String mainURL = url;
        final String fullUrl = mainURL + sb + "api_sign=" + Md5_Sign(map);
        // Keeps the last built GET URL in a static field shared by every caller.
        Url = fullUrl;
        HttpLog.logResult("Url:" + fullUrl);
        Request request = new Request.Builder().url(apiUrl(fullUrl)).get().build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Last full GET URL built by Getquest or either RequestGet.
     */
    static String Url = null;
    static String result = null;
    /**
     * Rebuilt from the current context in each Volley GET error handler.
     */
    private static ShareUtil shareUtil = null;

    /**
     * Volley GET with the same query and signature as Getquest; the reply goes through
     * StringRequest.checkJsonCode and then the private checkJsonCode dispatch.
     */
    public void RequestGet(String url, Map<String, String> map, final Context context, final String TAG,
                           final GetResultListener GetResultListener) {

        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            sb.append(stringStringEntry.getKey()).append('=').append(
                    URLEncoder.encode(stringStringEntry.getValue())).append('&');
        }
        final String urlnow = url + sb + "api_sign=" + Md5_Sign(map);
        Url = urlnow;

        // Only the sent URL is rewritten by apiUrl; logs and the cache lookup use urlnow
        // unchanged.
        StringRequest myReq = new StringRequest(apiUrl(urlnow),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HttpLog.logResult("Url:" + urlnow);
                        HttpLog.logJson(response);
                        requestTagsList.remove(TAG);
                        int code = StringRequest.checkJsonCode(context, response, true);
                        checkJsonCode(code, response, context, GetResultListener);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HttpLog.logResult("Villey 错误情况下的 Url:" + urlnow + "\nVolleyError:" + error);
                shareUtil = new ShareUtil(context);
                requestTagsList.remove(TAG);
                // 请求失败时优先返回缓存内容
                if (shareUtil.GetContent(urlnow) != null) {
                    ShowErrorToast(error, context);
                    GetResultListener.Result(shareUtil.GetContent(urlnow));
                } else {
                    GetResultListener.Error(ShowErrorToast(error, context));
                }
            }
        });
        addToRequestQueue(myReq, TAG, context);

    }

    /**
     * Maps the code to one callback: success to Result, json_Failure to Error with the network
     * text, and json_Toast or any other code to Failure with the message from the body.
     */
    private void checkJsonCode(int code, String result, Context context, GetResultListener resultListner) {
        if (code == StringRequest.json_Success) {
            // Exceptions thrown inside the listener's Result are caught and turned into Error with
            // the json_error text; the header variants call Result with no such guard.
            try {
                resultListner.Result(result);
            } catch (Exception e) {
                resultListner.Error(context.getString(R.string.json_error));
            }

        } else if (code == StringRequest.json_Failure) {
            resultListner.Error(context.getString(R.string.NetworkError));
        } else if (code == StringRequest.json_Toast) {
            resultListner.Failure(code, StringRequest.getJsonMsg(result));
        } else {
            resultListner.Failure(code, StringRequest.getJsonMsg(result));

        }
    }

    /**
     * Same as the other RequestGet but sends requestHeaders, queues through the application
     * context, and dispatches the code inline.
     */
    public void RequestGet(String url, Map<String, String> map, Map<String, String> requestHeaders, final Context context, final String TAG, final GetResultListener
            resultListner) {

        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            sb.append(stringStringEntry.getKey()).append('=').append(
                    URLEncoder.encode(stringStringEntry.getValue())).append('&');
        }
        final String urlnow = url + sb + "api_sign=" + Md5_Sign(map);
        Url = urlnow;

        StringRequest myReq = new StringRequest(apiUrl(urlnow),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HttpLog.logResult("Url:" + urlnow);
                        HttpLog.logJson(response);
                        requestTagsList.remove(TAG);
                        int code = StringRequest.checkJsonCode(context, response, true);
                        if (code == StringRequest.json_Success) {
                            resultListner.Result(response);

                        } else if (code == StringRequest.json_Failure) {
                            resultListner.Error(context.getString(R.string.NetworkError));
                        } else if (code == StringRequest.json_Toast) {
                            resultListner.Failure(code, StringRequest.getJsonMsg(response));
                        } else {
                            resultListner.Failure(code, StringRequest.getJsonMsg(response));

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HttpLog.logResult("Url:" + urlnow + "\nVolleyError:" + error);
                shareUtil = new ShareUtil(context);
                requestTagsList.remove(TAG);
                if (shareUtil.GetContent(urlnow) != null) {
                    ShowErrorToast(error, context);
                    resultListner.Result(shareUtil.GetContent(urlnow));
                } else {
                    resultListner.Error(ShowErrorToast(error, context));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return requestHeaders;
            }
        };
        // The application context only matters if this is the first call that builds the queue.
        addToRequestQueue(myReq, TAG, context.getApplicationContext());

    }

    /**
     * Volley form POST signed lazily; no cache fallback on error, unlike RequestGet.
     */
    public void RequestPost(final String url, final Map<String, String> map, final Context context, final String TAG, final GetResultListener resultListner) {


        StringRequest myReq = new StringRequest(com.android.volley.Request.Method.POST, apiUrl(url),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        HttpLog.logResult("Url:" + url);
                        HttpLog.logResponse("json>" + result);
                        if (result != null && result.length() > 0) {
                            HttpLog.logJson(result);

                        }

                        requestTagsList.remove(TAG);
                        //检查返回码
                        int code = StringRequest.checkJsonCode(context, result, true);
                        checkJsonCode(code, result, context, resultListner);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestTagsList.remove(TAG);
                resultListner.Error(ShowErrorToast(error, context));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                map.put("api_sign", Md5_Sign(map));
                HttpLog.LogMap(map);
                return map;
            }

        };
        HttpLog.logResponse(" stringRequest.getMethod()>>>>>>>>>>" + myReq.getMethod() + "\n");
        addToRequestQueue(myReq, TAG, context);
    }

    /**
     * Form POST with custom headers; the map is sent as given, with no api_sign added.
     */
    public void RequestPost(final String url, final Map<String, String> map, Map<String, String> requestHeaders, final Context context, final String TAG,
                            final GetResultListener resultListner) {

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, apiUrl(url),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        HttpLog.logResult("Url:" + url);
                        HttpLog.logResponse("json>" + result);
                        if (result != null && result.length() > 0) {
                            HttpLog.logJson(result);

                        }

                        requestTagsList.remove(TAG);
                        //检查返回值是否是200
                        int code = StringRequest.checkJsonCode(context, result, true);
                        if (code == StringRequest.json_Success) {
                            resultListner.Result(result);

                        } else if (code == StringRequest.json_Failure) {
                            resultListner.Error(context.getString(R.string.NetworkError));
                        } else if (code == StringRequest.json_Toast) {
                            resultListner.Failure(code, StringRequest.getJsonMsg(result));
                        } else {
                            resultListner.Failure(code, StringRequest.getJsonMsg(result));

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestTagsList.remove(TAG);
                resultListner.Error(ShowErrorToast(error, context));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HttpLog.LogMap(map);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return requestHeaders;
            }
        };
        addToRequestQueue(stringRequest, TAG, context.getApplicationContext());
    }

    /**
     * Creates and starts one Volley queue the first time; every later call returns it whatever
     * context is passed.
     */
    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null || requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(StringRequest request, String tag, Context context) {

        // An empty tag falls back to TAG on the request, but the list below records the tag as
        // passed, even when empty or null.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);//设置TAG
        HttpLog.Log("Volly addToRequestQueue TAG::" + tag);
        VolleyLog.d("Adding request to queue: %s", request.getUrl());
        getRequestQueue(context).add(request);
        requestTagsList.add(tag);
    }

    /**
     * Tags with TAG and leaves requestTagsList untouched, so cancelPendingRequests(TAG) is the
     * only way to cancel these by tag.
     */
    public <T> void addToRequestQueue(StringRequest request, Context context) {
        request.setTag(TAG);
        getRequestQueue(context).add(request);
    }

    /**
     * 取消TAG请求
     *
     * @param tag
     */
    public void cancelPendingRequests(final String tag) {
        if (requestQueue != null) {
            HttpLog.Log("Volly cancelPendingRequests TAG::" + tag);
            // Removes a single occurrence even if the tag was added more than once.
            requestTagsList.remove(tag);
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {

                @Override
                public boolean apply(final com.android.volley.Request<?> request) {
                    // return true: 是否要取消这个request

                    if (!TextUtils.isEmpty(tag)) {
                        // Tags are compared as strings ignoring case; requests with no tag, or a
                        // null or empty tag argument, are never cancelled.
                        Object tga = request.getTag();
                        return tga != null ? tag.equalsIgnoreCase(tga.toString()) : false;
                    }

                    return false;
                }

            });
        }
    }

    /**
     * Reads only the fields declared on the runtime class, not inherited ones; every value goes
     * through String.valueOf, so a null field becomes "null", and the HashMap gives hash order
     * when signed.
     */
    public Map<String, String> objectToMap(Object object) throws IllegalAccessException {
        Map<String, String> map = new HashMap<String, String>();
        // 获取对象对应类中的所有属性域
        Class<?> c = object.getClass();
        System.out.println(c);
        for (Field field : c.getDeclaredFields()) {
            field.setAccessible(true);
            map.put(field.getName(), String.valueOf(field.get(object)));
        }
        return map;
    }

    /**
     * Parses a flat JSON object into string pairs; keys and values come back as the parsed
     * strings.
     */
    public static Map<String, String> Json2Map(String obj) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        return gson.fromJson(obj, new TypeToken<Map<String, String>>() {
        }.getType());
    }


}
