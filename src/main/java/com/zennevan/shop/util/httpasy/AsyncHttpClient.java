/*
 * Sends a POST on a new background thread and reports back through an AsyncHttpResponseHandler on
 * the main thread. post queues onStart on the main looper and starts the worker only from there,
 * so onStart runs before any result. send gathers the body and any error, then posts one runnable
 * that calls onSuccess or onFailure and then onFinish.
 */
package com.zennevan.shop.util.httpasy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步 HTTP 客户端：请求在后台线程用 HttpURLConnection 发出，回调在主线程执行
 */
public class AsyncHttpClient {
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 20 * 1000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void post(Context context, final String url, final HttpEntity entity, final String contentType,
			final AsyncHttpResponseHandler responseHandler) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				responseHandler.onStart();
				new Thread(new Runnable() {
					@Override
					public void run() {
						send(url, entity, contentType, responseHandler);
					}
				}).start();
			}
		});
	}

	private void send(String url, HttpEntity entity, String contentType, final AsyncHttpResponseHandler responseHandler) {
		String body = null;
		Throwable error = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			// A null entity sends an empty request body.
			if (entity != null) {
				entity.writeTo(out);
			}
			out.close();
			int code = conn.getResponseCode();
			// Replies of 400 and up carry their body on the error stream, which can be null.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			body = in == null ? null : read(in);
			if (code < 200 || code >= 300) {
				// Any non-2xx code is a failure, yet the body read above still reaches onFailure:
				// a 404 gives onFailure(IOException("HTTP 404"), body).
				error = new IOException("HTTP " + code);
			}
		} catch (IOException e) {
			error = e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		final String content = body;
		final Throwable failure = error;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (failure == null) {
					responseHandler.onSuccess(content);
				} else {
					responseHandler.onFailure(failure, content);
				}
				responseHandler.onFinish();
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// The bytes are decoded as UTF-8 whatever charset the response declares.
		return bytes.toString("UTF-8");
	}
}
