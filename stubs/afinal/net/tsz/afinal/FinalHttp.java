// Stand-in for afinal's FinalHttp, written for this project: only the customised postXsData the app calls.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public FinalHttp() {
	}

	// 以表单方式异步 POST, 回调在主线程执行; cb 可为 null
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void postXsData(final String url, final AjaxParams params, AjaxCallBack<?> callBack) {
		final AjaxCallBack cb = callBack;
		if (cb != null) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				cb.onStart();
			} else {
				handler.post(new Runnable() {
					public void run() {
						cb.onStart();
					}
				});
			}
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					byte[] body = (params == null ? "" : params.toString()).getBytes("UTF-8");
					OutputStream os = conn.getOutputStream();
					os.write(body);
					os.close();
					int status = conn.getResponseCode();
					if (status >= 400) {
						String msg = conn.getResponseMessage();
						conn.disconnect();
						fail(cb, new RuntimeException("HTTP " + status + " " + msg), status, msg);
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					final String result = out.toString("UTF-8");
					if (cb != null) {
						handler.post(new Runnable() {
							public void run() {
								cb.onSuccess(result);
							}
						});
					}
				} catch (Exception e) {
					fail(cb, e, 0, e.getMessage());
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private void fail(final AjaxCallBack<?> cb, final Throwable t, final int errorNo, final String strMsg) {
		if (cb != null) {
			handler.post(new Runnable() {
				public void run() {
					cb.onFailure(t, errorNo, strMsg);
				}
			});
		}
	}
}
