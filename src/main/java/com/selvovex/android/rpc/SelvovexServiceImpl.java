/*
 * Base class for JSON HTTP services that fetches responses through a pluggable RemoteServiceCall
 * and can serve them from files cached in a shared folder, each named by the MD5 of the URL plus
 * its parameters. The get, query and send helpers all lead into sendGetRequest or a
 * sendPostRequest overload. That method picks the network or the cache from a ReadCacheStrategy
 * and isOnlineMode, then passes the text to a JsonResponseHandler. Subclasses shape requests
 * through the hooks interceptRequestParam, prepareRequestParam, buildRemoteRequestUrl,
 * validateResult and isOnlineMode. The cacheFile field holds the file touched by the latest
 * request so deleteCurrentCache can drop it; reset clears it first, so concurrent requests on one
 * instance share it. After setAssetManager, sendGetRequest and the two-argument sendPostRequest
 * answer from bundled Android assets instead.
 */
package com.selvovex.android.rpc;

import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.selvovex.android.lang.Digests;
import com.selvovex.android.lang.IOs;
import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.exception.ApplicationException;
import com.selvovex.android.rpc.exception.RemoteServerException;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;

public class SelvovexServiceImpl {

	protected static Logger log = Logger.getLogger("selvoVex");

	/**
	 * Global switch for Log.d tracing of URLs, parameters and responses; it is static, so it
	 * affects every instance.
	 */
	public static Boolean isLogShow = true;

	/**
	 * NEVER_READ_CACHE always downloads and never writes. ALWAYS_READ_CACHE reads only the file,
	 * even online. READ_CACHE_FIRST uses an unexpired file, else downloads.
	 * READ_CACHE_ONLY_OFFLINE downloads while online and reads the file when isOnlineMode is
	 * false.
	 */
	public enum ReadCacheStrategy {
		READ_CACHE_FIRST, ALWAYS_READ_CACHE, READ_CACHE_ONLY_OFFLINE, NEVER_READ_CACHE
	}

	/**
	 * Static and resolved at class load, so setCacheFileFolder on any instance moves the cache for
	 * all of them.
	 */
	private static String cacheFileFolder = Environment.getExternalStorageDirectory() + "/Android/com/selvovex/android/cache";

	private RemoteServiceCall remoteServiceCall = new DefaultRemoteServiceCall();

	/**
	 * File read or written by the latest request; reset clears it and deleteCurrentCache deletes
	 * it.
	 */
	private File cacheFile;
	/**
	 * Default freshness window for query, get and sendGetRequest(handler), and for
	 * READ_CACHE_FIRST in the strategy-taking sendPostRequest.
	 */
	private int cachePeriodInMinutes = 30;

	private AssetManager assetManager;
	/**
	 * Only setAssetManager sets this; the constructor that takes an AssetManager leaves it false.
	 */
	private boolean isReadAsset;

	public SelvovexServiceImpl() {
		// 创建cache路径
		File file = new File(cacheFileFolder);
		// The mkdirs result is ignored; if it fails, cache writes only log a warning and cache
		// reads find no file.
		if (!file.exists())
			file.mkdirs();
	}

	public SelvovexServiceImpl(AssetManager assetManager) {
		this();
		this.assetManager = assetManager;
	}

	/**
	 * Hook for per-call parameters; by default it returns the caller's own map, so the merge below
	 * writes the constant parameters into that map.
	 */
	protected Map<String, String> interceptRequestParam(Map<String, String> requestParams) {
		return requestParams;
	}

	/**
	 * Hook for parameters added to every request; null means none.
	 */
	protected Map<String, String> prepareRequestParam() {
		return null;
	}


	/**
	 * Merges per-call and constant parameters; on a duplicate key the constant value wins because
	 * putAll runs last. Example: {page=1, token=a} with constants {token=b} gives {page=1,
	 * token=b}. Either side may be null, and both null gives null.
	 */
	private Map<String, String> prepareRequestParam(Map<String, String> requestParam) {
		Map<String, String> dynamicParam = interceptRequestParam(requestParam);
		Map<String, String> constParam = prepareRequestParam();
		Map<String, String> paramMap = null;
		if (constParam == null) {
			paramMap = dynamicParam;
		} else {
			if (dynamicParam == null) {
				paramMap = constParam;
			} else {
				dynamicParam.putAll(constParam);
				paramMap = dynamicParam;
			}
		}
		return paramMap;
	}

	protected <Entity extends Serializable> List<Entity> query(String requestUrl, Map<String, String> params, JsonResponseHandler<Entity> responseHandler) {
		return query(requestUrl, params, responseHandler, ReadCacheStrategy.READ_CACHE_FIRST, cachePeriodInMinutes);
	}

	protected <Entity extends Serializable> List<Entity> queryWithoutCache(String requestUrl, Map<String, String> params, JsonResponseHandler<Entity> responseHandler) {
		return query(requestUrl, params, responseHandler, ReadCacheStrategy.NEVER_READ_CACHE, 0);
	}

	/**
	 * An empty or null list deletes the file this request read or wrote, so a blank result is not
	 * served from cache again. Any failure also drops that file and is rethrown wrapped in
	 * ApplicationException.
	 */
	protected <Entity extends Serializable> List<Entity> query(String requestUrl, Map<String, String> params, JsonResponseHandler<Entity> responseHandler, ReadCacheStrategy cacheStrategy, int cachePeriodInMinutes) {
		List<Entity> items = null;
		try {
			String json = sendGetRequest(requestUrl, params, cacheStrategy, cachePeriodInMinutes);
			responseHandler.parse(json);
			items = responseHandler.getParsedItems();
			if (items == null || items.isEmpty()) {
				deleteCurrentCache();
			}
		} catch (Exception e) {
			deleteCurrentCache();
			throw new ApplicationException(e);
		}
		return items;
	}

	protected <Entity extends Serializable> Entity get(String requestUrl, Map<String, String> params, JsonResponseHandler<Entity> responseHandler) {
		return get(requestUrl, params, responseHandler, ReadCacheStrategy.READ_CACHE_FIRST, this.cachePeriodInMinutes);
	}

	protected <Entity extends Serializable> Entity getWithoutCache(String requestUrl, Map<String, String> params, JsonResponseHandler<Entity> responseHandler) {
		return get(requestUrl, params, responseHandler, ReadCacheStrategy.NEVER_READ_CACHE, 0);
	}

	/**
	 * Unlike query, this never throws. A failed fetch or parse, an unsuccessful response or a null
	 * entity deletes the current cache file and returns null; the ApplicationException thrown just
	 * below is caught by this same catch.
	 */
	protected <Entity extends Serializable> Entity get(String requestUrl, Map<String, String> params, JsonResponseHandler<Entity> responseHandler, ReadCacheStrategy cacheStrategy, int cachePeriodInMinutes) {
		Entity entity = null;
		try {
			String json = sendGetRequest(requestUrl, params, cacheStrategy, cachePeriodInMinutes);
			boolean success = responseHandler.parse(json).isSuccess();
			entity = responseHandler.getParsedItem();
			if (!success || entity == null)
				throw new ApplicationException();
		} catch (Exception e) {
			deleteCurrentCache();
			entity = null;
		}
		return entity;
	}

	/**
	 * Posts without caching. A JSONException from parsing propagates wrapped. Any other failure,
	 * including the ApplicationException that wraps network errors, marks the handler as a network
	 * error, and the result then comes from isSuccess.
	 */
	protected boolean sendPostRequest(String address, Map<String, String> params, JsonResponseHandler responseHandler) {
		if (isLogShow) {
			if (params != null) {
				Iterator<String> iterator = params.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					Log.d("wxz post params", "key=" + key + " and value=" + params.get(key));
				}
			}
			Log.d("wxz post uri", address);
		}
		try {
			String json = sendPostRequest(address, params);
			responseHandler.parse(json);
			if (isLogShow) {
				Log.d("wxz post response", json);
			}
		} catch (JSONException e) {
			throw new ApplicationException(e);
		} catch (Exception e) {
			responseHandler.setNetError();
			e.printStackTrace();
		}
		return responseHandler.isSuccess();
	}

	/**
	 * 调用Post方法
	 */
	protected String sendPostRequest(String address, Map<String, String> params) {
		String json = null;
		InputStream inputStream = null;
		// Asset mode skips the network and the parameter hooks entirely.
		if (isReadAsset) {
			json = readAssets(address, params);
		} else {
			// Nothing is cached on this path, so clearing cacheFile keeps deleteCurrentCache from
			// deleting the previous request's file.
			reset();
			try {
				String requestUrl = buildRemoteRequestUrl(address);
				log.debug(requestUrl);
				Map<String, String> requestPrams = prepareRequestParam(params);
				if (requestPrams != null) {
					log.debug(requestPrams.toString());
				}
				inputStream = remoteServiceCall.post(requestUrl, requestPrams);
				// 取到json
				if (inputStream == null) {
					// A null stream fails like any other exception and is wrapped below.
					throw new RemoteServerException("Remote server doesn't send response properly. Response is null");
				}
				json = handleHttpResponse(inputStream);
			} catch (Exception e) {
				throw new ApplicationException(e);
			} finally {
				IOs.closeQuietly(inputStream);
			}
		}
		return json;
	}
	
	/**
	 * 调用Post方法
	 */
	protected String sendPostRequest(String address, Map<String, String> params, ReadCacheStrategy cacheStrategy) {
		if (isLogShow) {
			if (params != null) {
				Iterator<String> iterator = params.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					Log.d("wxz post params", "key=" + key + " and value=" + params.get(key));
				}
			}
			Log.d("wxz post uri", address);
		}
		// Unlike the two-argument overload, this one does not check isReadAsset.
		String requestUrl = this.buildRemoteRequestUrl(address);
		Map<String, String> requestPrams = this.prepareRequestParam(params);
		// The key is the URL plus the merged parameters, so different parameter values get
		// separate files.
		String cacheFileName = this.buildQueryStringForCacheFile(requestUrl, requestPrams);
		String json = null;
		boolean isRequestFromInternet = false;
		InputStream inputStream = null;
		int retryCount = 0;
		InputStream cacheStream = null;
		// Runs before any readCache or cacheResult call so cacheFile only ever refers to this
		// request.
		reset();
		try {
			if (this.isOnlineMode()) {
				switch (cacheStrategy) {
				case NEVER_READ_CACHE:
					inputStream = this.remoteServiceCall.post(requestUrl, requestPrams);
					isRequestFromInternet = true;
					break;

				case ALWAYS_READ_CACHE:
					// 从缓存中读取json
					cacheStream = readCache(cacheFileName);
					break;

				case READ_CACHE_FIRST:
					// isCacheExpired deletes a stale file as a side effect before the request
					// falls through to the network.
					cacheStream = isCacheExpired(cacheFileName, cachePeriodInMinutes) ? null : readCache(cacheFileName);
					if (cacheStream == null) {
						inputStream = this.remoteServiceCall.post(requestUrl, requestPrams);
						isRequestFromInternet = true;
					}
					break;
				case READ_CACHE_ONLY_OFFLINE:
					// retryCount is always 0 at this point, so online this strategy always
					// downloads; it differs from NEVER_READ_CACHE only by writing the cache and by
					// reading it when offline.
					if (retryCount == 0) {
						inputStream = this.remoteServiceCall.post(requestUrl, requestPrams);
						isRequestFromInternet = true;
					}
					break;
				}
				retryCount++;
			} else {
				// Offline, every strategy except NEVER_READ_CACHE reads any existing file
				// regardless of its age; NEVER_READ_CACHE leaves json null.
				if (cacheStrategy != ReadCacheStrategy.NEVER_READ_CACHE) {
					cacheStream = readCache(cacheFileName);
				}
			}
			json = null;
			// A downloaded stream takes precedence; the cache stream is read only when no download
			// happened.
			if (isRequestFromInternet && inputStream != null) {
				json = handleHttpResponse(inputStream);
			} else {
				if (cacheStream != null) {
					json = convertInputStreamToString(cacheStream);
				}
			}

			// 请求结果格式是否正确
			if (Strings.isNotEmpty(json) && validateResult(json)) {

				if (isLogShow) {
					Log.d("wxz", "result:" + json);
				}
				// Only fresh downloads are written, so a cache read never refreshes the file's
				// timestamp and the expiry window counts from the last download.
				if (isRequestFromInternet && cacheStrategy != ReadCacheStrategy.NEVER_READ_CACHE) {
					cacheResult(cacheFileName, json);
				}
				return json;
			} else {
				// Empty or rejected text gives null rather than an exception.
				return null;
			}
		} catch (Exception e) {
			throw new ApplicationException(e);
		} finally {
			IOs.closeQuietly(inputStream);
			IOs.closeQuietly(cacheStream);
		}
	}

	/**
	 * Same handler rules as the two-argument post, but goes through the strategy overload, so
	 * parameters are logged and validateResult applies.
	 */
	protected boolean sendPostRequestNeverReadCache(String address, Map<String, String> params, JsonResponseHandler responseHandler) {
		try {
			String json = sendPostRequest(address, params, ReadCacheStrategy.NEVER_READ_CACHE);
			responseHandler.parse(json);
		} catch (JSONException e) {
			throw new ApplicationException(e);
		} catch (Exception e) {
			e.printStackTrace();
			responseHandler.setNetError();
		}
		return responseHandler.isSuccess();
	}

	/**
	 * The response may come from an unexpired cache file, and successful downloads are written to
	 * the cache.
	 */
	protected boolean sendPostRequestReadCacheFirst(String address, Map<String, String> params, JsonResponseHandler responseHandler) {
		try {
			String json = sendPostRequest(address, params, ReadCacheStrategy.READ_CACHE_FIRST);
			responseHandler.parse(json);
		} catch (JSONException e) {
			throw new ApplicationException(e);
		} catch (Exception e) {
			e.printStackTrace();
			responseHandler.setNetError();
		}
		return responseHandler.isSuccess();
	}

	/**
	 * Unlike the post helpers, a network failure is not turned into setNetError: the
	 * ApplicationException from sendGetRequest propagates.
	 */
	protected boolean sendGetRequest(String address, Map<String, String> params, JsonResponseHandler responseHandler) {
		String json = sendGetRequest(address, params, ReadCacheStrategy.READ_CACHE_FIRST, cachePeriodInMinutes);
		try {
			responseHandler.parse(json);
		} catch (JSONException e) {
			throw new ApplicationException(e);
		}
		return responseHandler.isSuccess();
	}

	protected boolean sendGetRequestWithoutCache(String address, Map<String, String> params, JsonResponseHandler responseHandler) {
		String json = sendGetRequest(address, params, ReadCacheStrategy.NEVER_READ_CACHE, 0);
		try {
			responseHandler.parse(json);
		} catch (JSONException e) {
			throw new ApplicationException(e);
		}
		return responseHandler.isSuccess();
	}

	protected String sendGetRequest(String address, Map<String, String> params, ReadCacheStrategy cacheStrategy, int cachePeriodInMinute) {
		String json = null;
		// Asset mode returns the bundled file content with no caching, no validation and no
		// parameter hooks.
		if (isReadAsset) {
			json = readAssets(address, params);
		} else {
			String requestUrl = this.buildRemoteRequestUrl(address);
			Map<String, String> requestPrams = this.prepareRequestParam(params);
			String cacheFileName = this.buildQueryStringForCacheFile(requestUrl, requestPrams);

			boolean isRequestFromInternet = false;
			InputStream inputStream = null;
			int retryCount = 0;
			InputStream cacheStream = null;
			reset();
			try {
				log.debug("request url: " + Strings.buildQueryString(requestUrl, requestPrams, false));
				if (SelvovexServiceImpl.isLogShow) {
					Log.d("wxz", "request url:" + Strings.buildQueryString(requestUrl, requestPrams, false));
				}
				log.info("Cache mode: " + cacheStrategy);
				if (this.isOnlineMode()) {
					switch (cacheStrategy) {
					case NEVER_READ_CACHE:
						inputStream = this.remoteServiceCall.get(requestUrl, requestPrams);
						isRequestFromInternet = true;
						log.info("Request From Internet.");
						break;

					case ALWAYS_READ_CACHE:
						// 从缓存中读取json
						cacheStream = readCache(cacheFileName);
						log.info("Online Mode, Read from Cache.");
						break;

					case READ_CACHE_FIRST:
						// A period of 0 always forces a download. Otherwise a missing file counts
						// as expired, and an outdated file is deleted inside isCacheExpired.
						if (cachePeriodInMinute == 0 || isCacheExpired(cacheFileName, cachePeriodInMinute)) {
							cacheStream = null;
							inputStream = this.remoteServiceCall.get(requestUrl, requestPrams);
							isRequestFromInternet = true;
							log.info("Reload! The Cache File Has Been Expired Over " + cachePeriodInMinute);
						} else {
							cacheStream = readCache(cacheFileName);
							log.info("The Cache File Is Valid.");
						}
						break;
					case READ_CACHE_ONLY_OFFLINE:
						// As in the post overload, this branch always runs, because retryCount is
						// still 0.
						if (retryCount == 0) {
							inputStream = this.remoteServiceCall.get(requestUrl, requestPrams);
							isRequestFromInternet = true;
						}
						log.info("Online Mode, no Cache, Request From Internet");
						break;
					}
					retryCount++;
				} else {
					if (cacheStrategy != ReadCacheStrategy.NEVER_READ_CACHE) {
						cacheStream = readCache(cacheFileName);
						log.info("Offline Mode, Read From Cache.");
					}
				}
				json = null;
				if (isRequestFromInternet && inputStream != null) {
					json = handleHttpResponse(inputStream);
				} else {
					if (cacheStream != null) {
						json = convertInputStreamToString(cacheStream);
					}
				}

				// 请求结果格式是否正确
				if (Strings.isNotEmpty(json) && validateResult(json)) {
					log.debug("Loaded JSON " + json);
					if (SelvovexServiceImpl.isLogShow) {
						Log.d("wxz", "result:" + json);
					}
					if (isRequestFromInternet && cacheStrategy != ReadCacheStrategy.NEVER_READ_CACHE) {
						cacheResult(cacheFileName, json);
					}
				} else {
					// An empty body or one rejected by validateResult gives null; the cache file
					// is neither written nor deleted here.
					json = null;
				}
			} catch (Exception e) {
				throw new ApplicationException(e);
			} finally {
				IOs.closeQuietly(inputStream);
				IOs.closeQuietly(cacheStream);
			}
		}
		return json;
	}

	/**
	 * 校验请求结果,子类可重写
	 */
	protected boolean validateResult(String result) {
		// Hook: returning false makes the send methods return null and skip caching.
		return true;
	}

	protected String buildQueryStringForCacheFile(String path, Map<String, String> params) {
		try {
			return Strings.buildQueryString(path, params, false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If encoding fails, the bare path becomes the key, so every parameter variant of that
			// path shares one file.
			return path;
		}
	}

	protected String buildRemoteRequestUrl(String path) {
		return path;
	}

	/**
	 * A missing file counts as expired, which sends READ_CACHE_FIRST to the network.
	 */
	private boolean isCacheExpired(String path, int cachePeriodInMinute) {
		boolean isCacheExpired = true;
		File cacheFile = getCacheFile(path);
		if (cacheFile != null && cacheFile.exists()) {
			isCacheExpired = isCacheFileExpired(cacheFile, cachePeriodInMinute);
		}
		return isCacheExpired;
	}

	protected boolean isCacheFileExpired(File cacheFile, int cachePeriodInMinute) {
		long cacheDiff = System.currentTimeMillis() - cacheFile.lastModified();
		// Age is truncated to whole minutes and must exceed the period. With 30 minutes, a file 30
		// min 59 s old gives 30 and stays valid; at 31 minutes it is expired and deleted here.
		boolean isExpired = ((int) (cacheDiff / (1000 * 60))) > cachePeriodInMinute;
		if (isExpired) {
			deleteFile(cacheFile);
		}
		return isExpired;
	}

	/**
	 * 缓存json
	 */
	protected void cacheResult(String path, String json) {
		FileOutputStream fos = null;
		try {
			try {
				File file = getCacheFile(path);
				if (file == null)
					return;
				// Recorded before writing, so deleteCurrentCache can remove it later, for example
				// when query finds an empty list.
				cacheFile = file;
				fos = new FileOutputStream(file);
				IOs.write(json, fos);
				log.debug("save cache file: " + file.getName());
			} catch (Exception e) {
				// Write failures are only logged; the caller still returns the downloaded json.
				log.warn("cannot save cache file for " + path, e);
			}
		} finally {
			IOs.closeQuietly(fos);
		}
	}

	/**
	 * 从缓存中读取json
	 */
	protected InputStream readCache(String path) {
		try {
			File file = getCacheFile(path);
			// Set even when the file does not exist, so a later deleteCurrentCache targets this
			// request's key.
			cacheFile = file;
			if (file != null && file.exists()) {
				return new FileInputStream(file);
			}
		} catch (Exception e) {
			// The cause is not attached to the thrown exception.
			throw new ApplicationException();
		}
		return null;
	}

	protected void deleteCurrentCache() {
		deleteFile(cacheFile);
		log.info("Delete Current Cache.");
	}

	protected void deleteCache(String url) {
		deleteCache(url, null);
	}

	protected void deleteCache(String url, Map<String, String> params) {
		// The key is rebuilt from url and params as given, without buildRemoteRequestUrl or the
		// parameter hooks, so it matches a request's file only when those leave both unchanged.
		String cacheFileName = buildQueryStringForCacheFile(url, params);
		deleteFile(getCacheFile(cacheFileName));
	}

	protected void deleteFile(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	private File getCacheFile(String path) {
		File cacheFolder = getCacheFolder();
		if (cacheFolder == null)
			return null;
		// The name is Digests.md5 of the full query string, so each distinct URL-plus-parameters
		// string maps to its own file.
		return new File(cacheFolder, Digests.md5(path));
	}

	private void reset() {
		cacheFile = null;
	}

	/**
	 * 处理http结果
	 * 
	 * @param Stream
	 */
	protected String handleHttpResponse(InputStream Stream) {
		// 暂时转成String格式
		return convertInputStreamToString(Stream);
	}

	/**
	 * 将输入流转换成字符串
	 * 
	 * @param inputStream
	 */
	private String convertInputStreamToString(InputStream inputStream) {
		try {
			return IOs.toString(inputStream);
		} catch (Exception e) {
			// Read failures become unchecked ApplicationException, which the send methods wrap
			// again.
			throw new ApplicationException(e);
		}
	}

	/**
	 * 在线模式还是离线模式
	 */
	protected boolean isOnlineMode() {
		// Hook: returning false makes the send methods read only the cache, or nothing for
		// NEVER_READ_CACHE.
		return true;
	}

	public void setRemoteServiceCall(RemoteServiceCall remoteServiceCall) {
		this.remoteServiceCall = remoteServiceCall;
	}

	public void setCacheFileFolder(String cacheFileFolder) {
		SelvovexServiceImpl.cacheFileFolder = cacheFileFolder;
		// Creates the folder at once; the static field changes the location for every instance.
		new File(cacheFileFolder).mkdirs();
	}

	private File getCacheFolder() {
		return new File(cacheFileFolder);
	}

	/**
	 * @param cachePeriodInMinutes the cachePeriodInMinutes to set
	 */
	public void setCachePeriodInMinutes(int cachePeriodInMinutes) {
		this.cachePeriodInMinutes = cachePeriodInMinutes;
	}

	public void setAssetManager(AssetManager assetManager) {
		this.assetManager = assetManager;
		// Turns on asset mode for sendGetRequest and the two-argument sendPostRequest; no setter
		// turns it off again.
		this.isReadAsset = true;
	}

	/**
	 * For Android Assets
	 */
	protected String prepareAssetsPath(String requestUri, Map<String, String> params) {
		if (requestUri.startsWith("http://") || requestUri.startsWith("https://")) {
			requestUri = requestUri.substring(requestUri.indexOf("/", 8));
		}
		if (requestUri.startsWith("/")) {
			requestUri = requestUri.substring(1);
		}
		return requestUri;
	}

	protected String readAssets(String requestUri, Map<String, String> params) {
		InputStream inputStream = null;
		try {
			String uri = prepareAssetsPath(requestUri, params);
			inputStream = assetManager.open(uri);
			return IOs.toString(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOs.closeQuietly(inputStream);
		}
		return null;
	}

}
