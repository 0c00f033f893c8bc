/*
 * Base for turning app API JSON into Serializable items: subclasses parse one object, parseItems
 * maps an array through that method, and the static helpers read the shared code and message
 * fields.
 */
package com.meldavan.shiyebang.service;

import android.text.TextUtils;

import com.meldavan.shiyebang.entity.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用json接口返回的json处理父类
 * 
 * @param <T>
 */
public abstract class MerchantJsonResponseHandler<T extends Serializable> {
	
	private static final String JSON_KEY_CODE = "code";
	
	private static final String JSON_KEY_MESSAGE = "message";
	
	public abstract T parseItem(JSONObject jsonObject) throws JSONException;
	
	/**
	 * Keeps the array order, and an empty array gives an empty list; a JSONException from any
	 * element propagates, and the items parsed so far are dropped.
	 */
	public List<T> parseItems(JSONArray jsonArray) throws JSONException {
		List<T> items = new ArrayList<T>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			T item = parseItem(jsonObject);
			items.add(item);
		}
		return items;
	}
	
	public static ResponseBean parseResponseBean(String responseStr) {
		ResponseBean bean = new ResponseBean();
		// Unparsable input yields a bean with code 0, while a missing or blank key only leaves
		// that field unset, so {"code":200} gives code 200 and no message.
		try {
			JSONObject json = new JSONObject(responseStr);
			if (hasKeyValue(json, JSON_KEY_CODE)) {
				bean.setCode(json.getInt(JSON_KEY_CODE));
			}
			if (hasKeyValue(json, JSON_KEY_MESSAGE)) {
				bean.setMessage(json.getString(JSON_KEY_MESSAGE));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean.setCode(0);
		}
		return bean;
	}
	
	/**
	 * 检查JsonObject有无取值,控制返回String的NULL.
	 * 
	 * @param jsonObject
	 * @param key
	 * @return jsonObject有null,NULL时返回false,其他true.
	 * @throws JSONException
	 */
	public static boolean hasKeyValue(JSONObject jsonObject, String key) throws JSONException {
		// isNull is checked first, so getString is reached only for present, non-null keys; any
		// string found inside "null NULL", such as "NULL", counts as absent.
		return !jsonObject.isNull(key) //
				&& jsonObject.has(key) //
				&& !TextUtils.isEmpty(jsonObject.getString(key)) //
				&& !"null NULL".contains(jsonObject.getString(key));
	}
	
}
