/*
 * Parses a server JSON reply into a Page holding one result, a result list, paging, exception text
 * and timestamp, and keeps status, code, message and count on the handler itself. Subclasses
 * supply parseItem to turn one JSON object into an entity. Parse feeds it the result, data and
 * results entries, and hands the paging entry to PageJsonResponseHandler. The getters then read
 * the parsed state, and isSuccess compares the codes with 200.
 */
package com.selvovex.android.rpc.handler;

import android.text.TextUtils;

import com.selvovex.android.entity.Page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler<T extends Serializable> {
	/**
	 * 状态
	 */
	private static final String JSON_KEY_STATUS = "status";
	/**
	 * 返回结果
	 */
	private static final String JSON_KEY_RESULT = "result";
	private static final String JSON_KEY_DATA = "data";
	/**
	 * 返回多数据
	 */
	private static final String JSON_KEY_RESULTS = "results";
	/**
	 * 异常
	 */
	private static final String JSON_KEY_EXCEPTION = "exception";
	/**
	 * 分页
	 */
	private static final String JSON_KEY_PAGING = "paging";
	/**
	 * 时间戳
	 */
	private static final String JSON_KEY_TIMESTAMP = "timestamp";

	/**
	 * Protected, unlike the other keys, so subclasses can use it in their parseItem.
	 */
	protected static final String JSON_KEY_ID = "id";
	private static final String JSON_KEY_CODE = "code";
	private static final String JSON_KEY_MESSAGE = "message";
	private static final String JSON_KEY_COUNT = "count";

	/**
	 * 保存分页并包含所有返回结果的page
	 */
	private Page<T> page = new Page<T>();

	private boolean isSuccess = false;
	/**
	 * 状态码.
	 */
	protected int code = 0;
	/**
	 * 错误类型
	 */
	protected String message = "网络异常";

	/**
	 * Parse sets this and code from the same key, so both hold one value unless a setter changes
	 * one of them.
	 */
	protected int status;
	/**
	 * 影响的数据条数
	 */
	private int count;
	/**
	 * 保存json的返回
	 */
	private String response;

	public JsonResponseHandler() {

	}

	public JsonResponseHandler(int code, String msg) {
		this.code = code;
		this.message = msg;
	}

	/**
	 * 将JSON字符串解析成对象
	 * 
	 * @param jsonString
	 *            ：JSON格式的字符串
	 * @return 实体对象
	 * @throws JSONException
	 */
	public JsonResponseHandler<T> parse(String jsonString)
			throws JSONException {
		// The raw text is stored before parsing, so getResponse returns it even when the
		// JSONObject constructor throws on malformed input.
		response = jsonString;
		JSONObject json = new JSONObject(jsonString);
		return parse(json);
	}

	public JsonResponseHandler<T> parse(JSONObject json)
			throws JSONException {
		// Each key is applied only when hasKeyValue accepts it, so absent or null-like keys leave
		// earlier values untouched, including the default message.
		if (hasKeyValue(json, JSON_KEY_STATUS)) {
			page.setStatus(json.getInt(JSON_KEY_STATUS));
			status = json.getInt(JSON_KEY_STATUS);
			code = json.getInt(JSON_KEY_STATUS);
		}

		if (hasKeyValue(json, JSON_KEY_RESULT)) {
			page.setResult(parseItem(json.getJSONObject(JSON_KEY_RESULT)));
		}

		// Applied after result, so when a reply carries both, the data object becomes the single
		// result.
		if (hasKeyValue(json, JSON_KEY_DATA)) {
			page.setResult(parseItem(json.getJSONObject(JSON_KEY_DATA)));
		}

		if (hasKeyValue(json, JSON_KEY_RESULTS)) {
			page.setResults(parseItems(json.getJSONArray(JSON_KEY_RESULTS)));
		}

		if (hasKeyValue(json, JSON_KEY_EXCEPTION)) {
			page.setException(json.getString(JSON_KEY_EXCEPTION));
		}

		if (hasKeyValue(json, JSON_KEY_PAGING)) {
			// A separate handler parses paging, so the paging object's own count never reaches
			// this handler's count.
			page.setPaging(new PageJsonResponseHandler()
					.parseItem(json.getJSONObject(JSON_KEY_PAGING)));
		}

		if (hasKeyValue(json, JSON_KEY_TIMESTAMP)) {
			page.setTimestamp(json.getLong(JSON_KEY_TIMESTAMP));
		}

		// Checked after status, so code wins when both appear: status 500 with code 200 leaves
		// page status, status and code all at 200.
		if (hasKeyValue(json, JSON_KEY_CODE)) {
			page.setStatus(json.getInt(JSON_KEY_CODE));
			status = json.getInt(JSON_KEY_CODE);
			code = json.getInt(JSON_KEY_CODE);
		}

		if (hasKeyValue(json, JSON_KEY_MESSAGE)) {

			message = json.getString(JSON_KEY_MESSAGE);

		}

		if (hasKeyValue(json, JSON_KEY_COUNT)) {
			count = json.getInt(JSON_KEY_COUNT);
		}
		return this;
	}
	
	/**
	 * Keeps array order and returns an empty list for an empty array. A non-object element makes
	 * getJSONObject throw, which fails the whole parse.
	 */
	protected List<T> parseItems(JSONArray jsonArray) throws JSONException {
		List<T> data = new ArrayList<T>();
		for (int i = 0; i < jsonArray.length(); i++) {
			data.add(parseItem(jsonArray.getJSONObject(i)));
		}
		return data;
	}

	protected abstract T parseItem(JSONObject object) throws JSONException;

	public Page<T> getParsedPage() {
		return page;
	}

	/**
	 * 直接获取返回结果列表
	 */
	public List<T> getParsedItems() {
		return page.getResults();
	}

	/**
	 * 直接获取返回结果实体
	 */
	public T getParsedItem() {
		return page.getResult();
	}

	/**
	 * 是否操作成功
	 */
	public boolean isSuccess() {
		// Any one of the three equal to 200 counts as success, for example code 0 with status 200
		// returns true.
		return getCode() == 200 || page.getStatus() == 200 || getStatus() == 200;
	}

	public static boolean hasKeyValue(JSONObject json, String key)
			throws JSONException {
		// False for a missing key, JSON null, an empty string, or the text null in lower or upper
		// case. Nested objects, arrays and numbers such as 0 pass, because getString returns their
		// text form.
		return json.isNull(key) == false && json.has(key) == true
				&& TextUtils.isEmpty(json.getString(key)) == false
				&& !"null".equals(json.getString(key)) && !"NULL".equals(json.getString(key));
	}

	/**
	 * Only the page is reset, while code, status, message, count and response keep their last
	 * values.
	 */
	public void clean() {
		// 重新new引用，不影响外部赋值
		page = new Page<T>();
	}

	/**
	 * 返回的状态码
	 * 
	 * @return 状态码
	 */
	public int getCode() {
		return code;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 服务器返回的message
	 * 
	 * @return 返回信息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * json的返回
	 * 
	 * @return json字符串
	 */
	public String getResponse() {
		return response;
	}

	public void setResponse(String result) {
		this.response = result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param addedCount
	 *            the count to set
	 */
	public void setCount(int addedCount) {
		this.count = addedCount;
	}

	public void setNetError() {
		// The result list becomes null rather than empty, so callers of getParsedItems must handle
		// null here.
		this.status = 0;
		this.message = "网络连接错误";
		page.setResults(null);
	}
}
