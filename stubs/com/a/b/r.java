// Stand-in for the entry point of an image-download client that no registry serves:
// r.a(context).b(url) starts a download request for the URL.
package com.a.b;

import android.content.Context;

import com.a.b.b.d;

public class r {

	public static r a(Context context) {
		return new r();
	}

	public d b(String url) {
		return new d(url);
	}
}
