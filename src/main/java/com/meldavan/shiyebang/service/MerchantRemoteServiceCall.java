package com.meldavan.shiyebang.service;

import com.selvovex.android.lang.IOs;
import com.selvovex.android.rpc.DefaultRemoteServiceCall;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.util.DeviceParamsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * The app's requests: every one carries the device and app headers, and uploads go as multipart.
 */
public class MerchantRemoteServiceCall extends DefaultRemoteServiceCall {

	@Override
	protected HttpURLConnection openConnection(String url) throws Exception {
		HttpURLConnection connection = super.openConnection(url);
		connection.setRequestProperty(Constants.HTTP_REQUEST_HEADER_KEY_UDID, DeviceParamsHelper.getUdid());
		connection.setRequestProperty(Constants.HTTP_REQUEST_HEADER_KEY_DEVICE, DeviceParamsHelper.getDevice());
		connection.setRequestProperty(Constants.HTTP_REQUEST_HEADER_KEY_DEVICE_VER, DeviceParamsHelper.getDeviceVer());
		connection.setRequestProperty(Constants.HTTP_REQUEST_HEADER_KEY_DEVICE_MODEL, DeviceParamsHelper.getDeviceModel());
		connection.setRequestProperty(Constants.HTTP_REQUEST_HEADER_KEY_APP_VER, DeviceParamsHelper.getAppVer());
		connection.setRequestProperty(Constants.HTTP_REQUEST_HEADER_KEY_APP_DEBUG, DeviceParamsHelper.getAppDebug());
		connection.setRequestProperty(Constants.HTTP_REQUEST_HEADER_KEY_CHANNEL, DeviceParamsHelper.getChannel());
		return connection;
	}

	/**
	 * POST as multipart/form-data: each param a text part, each attachment (a File) a file part
	 * under its key.
	 */
	public InputStream postWithAttachment(String url, Map<String, String> params, Map<String, Object> attachments) throws Exception {
		String boundary = "----MerchantBoundary" + System.currentTimeMillis();
		HttpURLConnection connection = openConnection(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = connection.getOutputStream();
		try {
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					String value = entry.getValue() == null ? "" : entry.getValue();
					IOs.write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
							+ value + "\r\n", out);
				}
			}
			if (attachments != null) {
				for (Map.Entry<String, Object> entry : attachments.entrySet()) {
					File file = (File) entry.getValue();
					IOs.write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n", out);
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[4096];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						IOs.closeQuietly(in);
					}
					IOs.write("\r\n", out);
				}
			}
			IOs.write("--" + boundary + "--\r\n", out);
		} finally {
			IOs.closeQuietly(out);
		}
		return getResponse(connection);
	}

}
