/*
 * Runs a Volley request that decodes the response body to a String for the caller's listener, and
 * offers static helpers for a JSON envelope of "status_code", "message" and "data". Volley calls
 * parseNetworkResponse first and deliverResponse after it. Each static helper is independent and
 * parses the text it is given again, so the status checks and the "data" readers can be called in
 * any order.
 */
package com.bradano.httpapi.http;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 返回字符串的请求, 并提供解析json串的工具方法.
 * 
 */
public class StringRequest extends Request<String> {
	/** 成功 */
	public static final int json_Success = 200;
	/** 请求错误是代码 */
	public static final int json_Failure = 999;
	/** toast提示错误 从服务器返回 */
	public static final int json_Toast = 500;

	/**
	 * deliverResponse calls this without a null check, so a listener must be supplied.
	 */
	private final Response.Listener<String> mListener;

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.mListener = listener;
	}

	public StringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, url, listener, errorListener);
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Decodes the bytes with the charset named in the response headers. If that lookup or
			// decode throws, the platform default charset is used so the request still succeeds.
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (Exception e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * 检测json数据返回数据是否正确 正确返回true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean CheckJson(Context context, String str) {
		try {
			if (str != null && str.length() > 0) {
				JsonObject obj = new JsonParser().parse(str).getAsJsonObject();
				// A "message" with any status other than 200 fails the check. Only status 500 also
				// shows the message as a Toast: {"status_code":500,"message":"x"} shows "x" and
				// returns false, while status 404 returns false silently.
				if (obj != null && obj.get("message") != null
						&& obj.get("status_code").getAsInt() != 200) {
					// 只有500的错误码才提示服务器返回的信息
					if (obj != null && obj.get("message") != null
							&& obj.get("status_code").getAsInt() != 500) {
						return false;
					}
					Toast.makeText(context,
							new JsonParser().parse(str).getAsJsonObject()
									.get("message").getAsString(),
							Toast.LENGTH_SHORT).show();
					return false;
				} else if (obj.get("data") != null && new JsonParser().parse(str).getAsJsonObject()
						.get("data").isJsonObject()
						&& new JsonParser().parse(str).getAsJsonObject()
								.get("data").getAsJsonObject()
								.get("error") != null) {
					// Reached when "data" is an object carrying "error". That text is shown and
					// the check fails, for example
					// {"status_code":200,"message":"ok","data":{"error":"e"}}.
					Toast.makeText(context,
							new JsonParser().parse(str).getAsJsonObject()
									.get("data").getAsJsonObject()
									.get("error").getAsString(),
							Toast.LENGTH_SHORT).show();
					return false;
				}
				return true;
			}
		} catch (JsonSyntaxException e) {
			// Only JsonSyntaxException is caught. Other Gson errors, such as getAsJsonObject on an
			// array root, reach the caller.
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * True for any parsable JSON value, whether object, array or primitive.
	 */
	public static boolean isGoodJson(String json) {
		try {
			new JsonParser().parse(json);
			return true;
		} catch (JsonParseException e) {
			System.out.println("bad json: " + json);
			return false;
		}
	}

	/**
	 * 检测Json 是否正确
	 * 
	 * @param json
	 *            数据
	 * 
	 * @param tip
	 *            是否提示错误
	 * @return
	 */
	public static int checkJsonCode(Context context, String json, boolean tip) {
		if (tip) {
			boolean isObject;
			try {
				// When tip is set, unparsable text is logged through HttpLog and mapped to
				// json_Failure before any field is read.
				isObject = new JsonParser().parse(json).isJsonObject();
			} catch (Exception e) {
				HttpLog.logResponse("json>error:" + json);
				return json_Failure;
			}
			if (json != null && json.length() > 0 && isObject) {
				JsonObject obj = new JsonParser().parse(json)
						.getAsJsonObject();
				// A "message" with a non-zero "status_code" decides the result directly: 200 and
				// 500 pass through and every other code becomes 999. A zero code or a missing
				// message falls through to the "data" checks, so {"data":[1,2]} yields 200.
				if (obj != null && obj.get("message") != null
						&& obj.get("status_code").getAsInt() != 0) {
					int statusCode = obj.get("status_code").getAsInt();
					if (statusCode == json_Success) {
						return json_Success;
					} else if (statusCode == json_Toast) {
						return json_Toast;
					} else {
						return json_Failure;
					}
				} else if (obj != null && obj.get("data") != null
						&& obj.get("data").isJsonObject()) {
					return json_Success;

				} else if (obj != null && obj.get("data") != null
						&& obj.get("data").isJsonArray()) {
					return json_Success;
				}
			}
		} else {
			// Without tip, only the root shape is checked: an object or array gives 200 and a
			// primitive gives 999. Parse errors are not caught on this path.
			if (new JsonParser().parse(json).isJsonObject()) {
				return json_Success;
			} else if (new JsonParser().parse(json).isJsonArray()) {
				return json_Success;

			}
		}
		return json_Failure;

	}

	/**
	 * 通过key获得Json数组中的数组字符串
	 * 
	 * @param key
	 * @param json
	 * @return
	 */
	public static String getJsonArray(String key, String json) {
		String result = "";
		// Returns the text of data[key] when it is an array, otherwise "". For example, key "list"
		// on {"data":{"list":[1]}} gives "[1]".
		if (new JsonParser().parse(json).getAsJsonObject().get("data") != null
				&& new JsonParser().parse(json).getAsJsonObject().get("data")
				.isJsonObject()) {
			JsonObject obj = new JsonParser().parse(json).getAsJsonObject()
					.get("data").getAsJsonObject();
			if (obj.get(key) != null && obj.get(key).isJsonArray()) {
				return obj.get(key).getAsJsonArray().toString();
			}
		}
		return result;
	}

	/**
	 * 获得Json中的对象字符串
	 * 
	 * @param json
	 * @return
	 */
	public static JsonObject getJsonObj(String json) {
		// Starts as an empty object, so callers can query it even when "data" is missing or is not
		// an object.
		JsonObject obj = new JsonObject();
		if (new JsonParser().parse(json).getAsJsonObject().get("data") != null
				&& new JsonParser().parse(json).getAsJsonObject().get("data")
				.isJsonObject()) {
			obj = new JsonParser().parse(json).getAsJsonObject().get("data")
					.getAsJsonObject();
		}
		return obj;
	}

	/**
	 * 获取json信息
	 * 
	 * @param json
	 * @return
	 */
	public static String getJsonMsg(String json) {
		// Returns "" rather than null when the root is not an object or has no "message".
		if (new JsonParser().parse(json).isJsonObject()) {
			if (new JsonParser().parse(json).getAsJsonObject().get("message") != null) {
				return new JsonParser().parse(json).getAsJsonObject()
						.get("message").getAsString();
			}
		}
		return "";
	}

	/**
	 * 获取json中的数组
	 * 
	 * @param json
	 * @return
	 */
	public static String getJsonArray(String json) {
		String result = new String();
		if (new JsonParser().parse(json).getAsJsonObject().get("data") != null
				&& new JsonParser().parse(json).getAsJsonObject().get("data")
				.isJsonArray()) {
			return new JsonParser().parse(json).getAsJsonObject().get("data")
					.getAsJsonArray().toString();
		}
		return result;
	}

	/**
	 * 获得总页数
	 * 
	 * @return
	 */
	public static int getTotalPage(String json) {
		// Reads "page_count" from inside "data" and defaults to 1 when it is absent. For example,
		// {"data":{"page_count":3}} gives 3.
		if (getJsonObj(json).get("page_count") != null)
			return getJsonObj(json).get("page_count").getAsInt();
		return 1;
	}

	/**
	 * 将json字符串转化为集合数据
	 * 
	 * @param json
	 * @param typetoken
	 * @return
	 */
	public static <T> List<T> getList(String json,
			TypeToken<List<T>> typetoken) {
		Gson gson = new Gson();
		// The TypeToken carries the element type that generic erasure would lose. Parse errors are
		// not caught here, unlike in getBean.
		return gson.fromJson(json, typetoken.getType());
	}

	/**
	 * 将jsonString转化为对象
	 * 
	 * @param jsonString
	 * @param typeToken
	 * @return
	 */
	public static <T> T getBean(String jsonString, TypeToken<T> typeToken) {
		T data;
		Gson gson = new Gson();
		try {
			// Malformed JSON prints a stack trace and yields null, so callers must check for null.
			data = gson.fromJson(jsonString, typeToken.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

	public static void showJsonInfo(Context context, String str) {
		try {
			if (str != null && str.length() > 0) {
				JsonObject obj = new JsonParser().parse(str).getAsJsonObject();
				// Shows "message" as a Toast whenever both it and "status_code" exist, whatever
				// the code is.
				if (obj != null && obj.get("status_code") != null
						&& obj.get("message") != null
						&& obj.get("message").getAsString() != null) {
					Toast.makeText(context,
							new JsonParser().parse(str).getAsJsonObject()
									.get("message").getAsString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

}
