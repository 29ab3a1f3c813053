// Stand-in for the callback of an image-download client that no registry serves: called once
// when a download ends, with the error (or null) and the file it wrote.
package com.a.a.b;

public interface g<T> {
	void a(Exception e, T result);
}
