/*
 * Tests SelvovexServiceImpl's request methods against an in-process HttpServer. setUp starts the
 * server on a free loopback port, points the JVM's http proxy properties at it and gives the
 * service a temporary cache folder. The server records every request it handles in seen and
 * answers with the current answer and httpStatus. Tests change these between calls to tell a
 * network reply from a cached one. The size of seen counts the requests that reached the network.
 * tearDown clears the proxy properties, so no later test is routed to a stopped server.
 */
package com.selvovex.android.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Requests go to the unchanged http://api.portal.example/ URLs; the JVM proxy setting sends them to
 * a local server, which records what it sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelvovexServiceImplTest {

	private static final String LIST_URL = "http://api.portal.example/project/queryList.shtml";
	private static final String ADD_URL = "http://api.portal.example/project/addProject.shtml";

	/** The protected request methods, as the app's services call them. */
	static class Service extends SelvovexServiceImpl {
		/**
		 * Each wrapper only forwards to a protected method of SelvovexServiceImpl, so the tests
		 * can call it.
		 */
		boolean getWithCache(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
			return sendGetRequest(url, params, handler);
		}

		String getJson(String url, Map<String, String> params, ReadCacheStrategy strategy) {
			// This overload takes a cache strategy and returns the response body as a string
			// instead of filling a handler.
			return sendGetRequest(url, params, strategy, 30);
		}

		boolean post(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
			return sendPostRequest(url, params, handler);
		}

		boolean postReadCacheFirst(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
			return sendPostRequestReadCacheFirst(url, params, handler);
		}

		boolean postNeverReadCache(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
			return sendPostRequestNeverReadCache(url, params, handler);
		}
	}

	/**
	 * A results array of objects with a "name" key becomes a list of strings, which makes the
	 * parsed output easy to compare.
	 */
	static class NameHandler extends JsonResponseHandler<String> {
		@Override
		protected String parseItem(JSONObject object) throws JSONException {
			return object.getString("name");
		}
	}

	/** One request as the server saw it. */
	static class Seen {
		String method, path, host, contentType;
		Map<String, String> params;
	}

	@Rule
	public TemporaryFolder cacheFolder = new TemporaryFolder();

	private HttpServer server;
	/**
	 * seen is appended on the server's handler thread and read on the test thread, so additions
	 * are synchronized.
	 */
	private final List<Seen> seen = new ArrayList<Seen>();
	/**
	 * httpStatus and answer are volatile because the test thread writes them while the server
	 * thread reads them.
	 */
	private volatile int httpStatus = 200;
	private volatile String answer = "{\"code\":200,\"message\":\"成功\",\"results\":[{\"name\":\"园区\"}]}";
	private Service service;
	private final Map<String, String> params = new HashMap<String, String>();

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system choose a free port, which is then read back for the proxy
		// setting. A backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The root context catches every path, so any request reaches handle and is recorded.
		server.createContext("/", this::handle);
		server.start();
		// With http.proxyHost set, HttpURLConnection sends plain http requests to the proxy. The
		// request therefore reaches the local server while its Host header still names
		// api.portal.example.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		service = new Service();
		service.setCacheFileFolder(cacheFolder.getRoot().getPath());
		params.put("page", "2");
		// The keyword holds a space, an & and an =, so it only comes back equal if the service
		// form-encodes it and the server decodes it.
		params.put("keyword", "厦门 园区&=");
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Seen request = new Seen();
		request.method = exchange.getRequestMethod();
		request.path = exchange.getRequestURI().getPath();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// A GET carries its parameters in the raw query and a POST in the body. Both are decoded
		// the same way, so one params map checks either.
		request.params = decode("GET".equals(request.method) ? exchange.getRequestURI().getRawQuery() : body);
		synchronized (seen) {
			seen.add(request);
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		// The length is the UTF-8 byte count, not the character count, because the Chinese
		// characters take several bytes each.
		exchange.sendResponseHeaders(httpStatus, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Splits on & and then on the first = only, so an = inside an encoded value cannot cut the
	 * pair. A null or empty form gives an empty map.
	 */
	private static Map<String, String> decode(String form) {
		Map<String, String> map = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	@Test
	public void getSendsTheParametersAsQueryStringToTheNamedHost() {
		NameHandler handler = new NameHandler();
		// The handler's items are read right after the call returns, so the request and the parse
		// have finished by then.
		assertTrue(service.getWithCache(LIST_URL, params, handler));
		assertEquals(Arrays.asList("园区"), handler.getParsedItems());
		assertEquals("成功", handler.getMessage());

		Seen request = seen.get(0);
		assertEquals("GET", request.method);
		assertEquals("/project/queryList.shtml", request.path);
		assertEquals("api.portal.example", request.host);
		assertEquals(params, request.params);
	}

	@Test
	public void postSendsAUtf8FormBodyAndAFailedRequestSetsNetError() {
		NameHandler handler = new NameHandler();
		assertTrue(service.post(ADD_URL, params, handler));
		assertEquals("成功", handler.getMessage());

		Seen request = seen.get(0);
		assertEquals("POST", request.method);
		assertEquals("/project/addProject.shtml", request.path);
		assertEquals("api.portal.example", request.host);
		assertTrue(request.contentType.startsWith("application/x-www-form-urlencoded"));
		assertEquals(params, request.params);

		// The same body now comes with status 500. post returns false and the handler takes the
		// network-error message instead of parsing.
		httpStatus = 500;
		NameHandler failed = new NameHandler();
		assertFalse(service.post(ADD_URL, params, failed));
		assertEquals("网络连接错误", failed.getMessage());
	}

	@Test
	public void readCacheFirstAnswersFromTheFileCacheAndNeverReadCacheAsksAgain() {
		String first = answer;
		// The first READ_CACHE_FIRST call finds no cache, fetches from the server and stores the
		// body.
		assertEquals(first, service.getJson(LIST_URL, params, SelvovexServiceImpl.ReadCacheStrategy.READ_CACHE_FIRST));
		answer = "{\"code\":200,\"results\":[{\"name\":\"新\"}]}";
		// The server now answers differently, but the stored body comes back and seen stays at 1,
		// so the cache answered.
		assertEquals(first, service.getJson(LIST_URL, params, SelvovexServiceImpl.ReadCacheStrategy.READ_CACHE_FIRST));
		assertEquals(1, seen.size());
		// NEVER_READ_CACHE goes to the server and gets the new body, bringing the request count to
		// 2.
		assertEquals(answer, service.getJson(LIST_URL, params, SelvovexServiceImpl.ReadCacheStrategy.NEVER_READ_CACHE));
		assertEquals(2, seen.size());

		NameHandler cached = new NameHandler();
		// The first POST with these params goes to the network (3 requests). The second is served
		// from the cache, so it parses the body stored by the first, "新".
		assertTrue(service.postReadCacheFirst(ADD_URL, params, new NameHandler()));
		assertTrue(service.postReadCacheFirst(ADD_URL, params, cached));
		assertEquals(3, seen.size());
		assertEquals(Arrays.asList("新"), cached.getParsedItems());
		// NEVER_READ_CACHE posts again even though a cached body exists, making 4 requests.
		assertTrue(service.postNeverReadCache(ADD_URL, params, new NameHandler()));
		assertEquals(4, seen.size());
	}

	@Test
	public void postReadCacheFirstAsksAgainOnceTheCacheIsOlderThanItsPeriod() {
		assertTrue(service.postReadCacheFirst(ADD_URL, params, new NameHandler()));
		for (java.io.File file : cacheFolder.getRoot().listFiles()) {
			// Every cache file is back-dated by 31 minutes. The refetch that follows shows the
			// cache age is taken from the file's modification time and that the period is shorter
			// than 31 minutes.
			file.setLastModified(System.currentTimeMillis() - 31 * 60 * 1000);
		}
		answer = "{\"code\":200,\"results\":[{\"name\":\"新\"}]}";
		NameHandler fresh = new NameHandler();
		assertTrue(service.postReadCacheFirst(ADD_URL, params, fresh));
		assertEquals(2, seen.size());
		assertEquals(Arrays.asList("新"), fresh.getParsedItems());
	}

	@Test
	public void aCacheFolderSetLaterIsCreatedAndCaches() {
		// The "later" folder does not exist yet. The second call being served from the cache shows
		// the service creates the folder and writes to it.
		service.setCacheFileFolder(cacheFolder.getRoot().getPath() + "/later");
		assertTrue(service.postReadCacheFirst(ADD_URL, params, new NameHandler()));
		assertTrue(service.postReadCacheFirst(ADD_URL, params, new NameHandler()));
		assertEquals(1, seen.size());
	}

}
