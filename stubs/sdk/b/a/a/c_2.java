// Stand-in for an obfuscated helper library's downloader: a(url, path, callback) starts a
// download of url to the file at path and returns its handle (see b.a.a.c.c_2).
package b.a.a;

import java.io.File;

public class c_2 {
	public b.a.a.c.c_2 a(String url, String path, b.a.a.c.a_2 callback) {
		b.a.a.c.c_2 download = new b.a.a.c.c_2(url, new File(path), callback);
		download.start();
		return download;
	}
}
