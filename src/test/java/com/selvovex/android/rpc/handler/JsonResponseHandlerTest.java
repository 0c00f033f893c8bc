/*
 * Feeds JSON strings straight to JsonResponseHandler.parse, through a NameHandler that reads each
 * object's "name" and through two app handlers, then checks the status, code, message, item and
 * list they expose. No network is involved. setNetError is tested on both a fresh and a parsed
 * handler.
 */
package com.selvovex.android.rpc.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meldavan.shiyebang.service.basedata.MerchantUpdateInfoJsonResponseHandler;
import com.meldavan.shiyebang.service.login.MemberJsonHandler;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonResponseHandlerTest {

	/** Reads each object's "name". */
	static class NameHandler extends JsonResponseHandler<String> {
		@Override
		protected String parseItem(JSONObject object) throws JSONException {
			return object.getString("name");
		}
	}

	/**
	 * parse fills the handler synchronously, so its fields can be read as soon as this returns.
	 */
	private static NameHandler parse(String json) throws JSONException {
		NameHandler handler = new NameHandler();
		handler.parse(json);
		return handler;
	}

	@Test
	public void codeOverridesStatusAndDecidesSuccess() throws Exception {
		// status 500 with code 200 succeeds and getStatus reports 200, so a present code
		// overwrites status.
		NameHandler ok = parse("{\"status\":500,\"code\":200,\"message\":\"成功\"}");
		assertTrue(ok.isSuccess());
		assertEquals(200, ok.getStatus());
		assertEquals("成功", ok.getMessage());

		// Code 100 fails even though status is 200.
		NameHandler no = parse("{\"status\":200,\"code\":100,\"message\":\"no\"}");
		assertFalse(no.isSuccess());
		assertEquals(100, no.getCode());

		// With no code, status 200 alone succeeds. An empty object fails and falls back to the
		// default message.
		assertTrue(parse("{\"status\":200}").isSuccess());
		NameHandler empty = parse("{}");
		assertFalse(empty.isSuccess());
		assertEquals("网络异常", empty.getMessage());
	}

	@Test
	public void dataReplacesResultAndResultsBecomeTheList() throws Exception {
		// With both "result" and "data" present, the item comes from "data", and "results" fills
		// the list separately.
		NameHandler both = parse("{\"code\":200,\"result\":{\"name\":\"r\"},\"data\":{\"name\":\"d\"},"
				+ "\"results\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
		assertEquals("d", both.getParsedItem());
		assertEquals(Arrays.asList("a", "b"), both.getParsedItems());

		assertEquals("r", parse("{\"result\":{\"name\":\"r\"}}").getParsedItem());
		// An empty array gives an empty list, while a missing "results" leaves the list null.
		assertEquals(Collections.emptyList(), parse("{\"code\":200,\"results\":[]}").getParsedItems());
		assertNull(parse("{\"code\":200}").getParsedItems());
	}

	@Test
	public void hasKeyValueTreatsMissingNullAndEmptyAsAbsent() throws Exception {
		// The strings "null" and "NULL" count as absent, as do JSON null and "", but 0 counts as
		// present.
		JSONObject json = new JSONObject("{\"a\":null,\"b\":\"\",\"c\":\"null\",\"d\":\"NULL\",\"e\":0,\"f\":\"x\"}");
		for (String key : new String[] { "missing", "a", "b", "c", "d" }) {
			assertFalse(key, JsonResponseHandler.hasKeyValue(json, key));
		}
		assertTrue(JsonResponseHandler.hasKeyValue(json, "e"));
		assertTrue(JsonResponseHandler.hasKeyValue(json, "f"));

		// an absent value is skipped, not parsed
		NameHandler handler = parse("{\"code\":200,\"data\":\"null\",\"results\":null}");
		// "data":"null" is skipped rather than parsed as an object, so parsing still succeeds with
		// a null item.
		assertTrue(handler.isSuccess());
		assertNull(handler.getParsedItem());
		assertNull(handler.getParsedItems());
	}

	@Test
	public void forcedUpdateMatchesWholeVersionsOnly() throws Exception {
		MerchantUpdateInfoJsonResponseHandler update = new MerchantUpdateInfoJsonResponseHandler();
		// minVersion is 0 in both calls, so only needVersion differs: "10,12" does not force an
		// update, while "3,1" does. Reusing one handler shows the second parse replaces the first
		// item.
		update.parse("{\"code\":200,\"result\":{\"minVersion\":0,\"needVersion\":\"10,12\"}}");
		assertFalse(update.getParsedItem().isNeedForceUpdate());
		update.parse("{\"code\":200,\"result\":{\"minVersion\":0,\"needVersion\":\"3,1\"}}");
		assertTrue(update.getParsedItem().isNeedForceUpdate());
	}

	@Test
	public void memberWithoutCertificationTypeStillParses() throws Exception {
		MemberJsonHandler member = new MemberJsonHandler();
		// A null certificationType must not stop the member from being built.
		member.parse("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"厦门招商\",\"certificationType\":null}}");
		assertEquals("厦门招商", member.getParsedItem().getNickname());
	}

	@Test
	public void setNetErrorDropsTheListAndKeepsTheCode() throws Exception {
		NameHandler fresh = new NameHandler();
		// On a handler that has never parsed anything, setNetError alone makes it fail with the
		// network-error message.
		fresh.setNetError();
		assertFalse(fresh.isSuccess());
		assertEquals("网络连接错误", fresh.getMessage());

		NameHandler parsed = parse("{\"code\":100,\"results\":[{\"name\":\"a\"}]}");
		// After a parse, setNetError clears the list and sets status to 0 but leaves the parsed
		// code of 100.
		parsed.setNetError();
		assertNull(parsed.getParsedItems());
		assertEquals(0, parsed.getStatus());
		assertEquals(100, parsed.getCode());
	}

}
