// Stand-in for a download request of an image-download client that no registry serves:
// b(file) names the file to write, a(callback) downloads the URL into it on a worker thread and
// calls back on the main thread with the error, if any, and the file.
package com.a.b.b;

import android.os.Handler;
import android.os.Looper;

import com.a.a.b.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class d {

	private final String url;
	private File file;

	public d(String url) {
		this.url = url;
	}

	public d b(File file) {
		this.file = file;
		return this;
	}

	public void a(final g<File> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Exception error = null;
				try {
					download();
				} catch (Exception e) {
					error = e;
				}
				final Exception result = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.a(result, file);
					}
				});
			}
		}).start();
	}

	private void download() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
		} finally {
			connection.disconnect();
		}
	}
}
