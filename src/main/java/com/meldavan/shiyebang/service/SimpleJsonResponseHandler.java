/*
 * Handler for requests whose body needs no parsing; parseItem returns null for every object.
 */
package com.meldavan.shiyebang.service;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.ResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无需解析响应数据，直接处理请求结果的处理类
 */
public class SimpleJsonResponseHandler extends JsonResponseHandler<ResponseBean> {

	@Override
	protected ResponseBean parseItem(JSONObject jsonObject) throws JSONException {
		return null;
	}

}
