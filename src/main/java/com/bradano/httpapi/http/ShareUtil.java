package com.bradano.httpapi.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享配置 ShaerPreferences 的工具类 方便相关数据的读取
 */
public class ShareUtil {
	private Context context;

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public ShareUtil(Context context) {
		this.context = context;
		// Every instance reads and writes the same private "Sysini" file; mode 0 is MODE_PRIVATE.
		this.sp = this.context.getSharedPreferences("Sysini", 0);
		// One editor is reused, and every setter calls commit(), so each write is synchronous.
		editor = sp.edit();
	}

	/**
	 * 设置信息(String)
	 * 
	 * @param key
	 * @param value
	 */
	public void SetContent(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 设置信息(int)
	 * 
	 * @param key
	 * @param value
	 */
	public void SetIntContent(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 设置状态(Boolean)
	 * 
	 * @param key
	 * @param flag
	 */
	public void SetStatus(String key, boolean flag) {
		this.editor.putBoolean(key, flag);
		this.editor.commit();
	}

	/**
	 * 获取状态信息(boolean)
	 * 
	 * @param key
	 * @return 如果没有找到相关配置，则返回false
	 */
	public boolean GetStatus(String key) {
		return sp.getBoolean(key, false);
	}

	/**
	 * 获取信息(String)
	 * 
	 * @param key
	 * @return
	 */
	public String GetContent(String key) {
		return sp.getString(key, null);
	}

	/**
	 * 获取信息(String)
	 * 
	 * @param key
	 * @param defaultValue
	 *            缺省值
	 * @return
	 */
	public String GetContent(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	/**
	 * 获取信息(int)
	 * 
	 * @param key
	 * @return
	 */
	public int GetIntContent(String key) {
		// A missing int reads as 1, not 0.
		return sp.getInt(key, 1);
	}

	/**
	 * 删除相关的数据
	 * 
	 * @param key
	 */
	public void RemoveContent(String key) {
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 清空ShareUtil中所有配置
	 */
	public void ClearContent() {
		editor.clear();
		editor.commit();
	}

	/**
	 * 获取数据（数组）
	 * 
	 * @param key
	 * @return
	 */
	public String[] getContentArray(String key) {
		String s = sp.getString(key, "");
		// split drops trailing empty strings, so the "#" written after the last element adds
		// nothing. For example, {"a","b"} is stored as "a#b#" and read back as {"a","b"}. An
		// element that itself contains "#" comes back as several elements.
		String[] ss = s.split("#");
		return ss;
	}

	/**
	 * 设置数据（数组）
	 * 
	 * @param key
	 * @param value
	 */
	public void setContentArray(String key, String[] value) {

		// A null or empty array leaves the stored value unchanged.
		if (value != null) {
			if (value.length > 0) {
				int lenght = value.length;
				String result = "";
				for (int i = 0; i < lenght; i++) {
					result = result + value[i];
					result = result + "#";
				}
				editor.putString(key, result);
				editor.commit();
			}
		}

	}

	public void SetLong(String key, long data) {
		this.editor.putLong(key, data);
		this.editor.commit();
	}

	public long getLong(String key) {
		// A missing long reads as 0.
		return sp.getLong(key, 0);
	}

}
