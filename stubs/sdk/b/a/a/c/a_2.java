// Stand-in for an obfuscated helper library's download callback. All methods are called on the
// main looper: a() when the download starts, a(total, current) as bytes arrive (only when the
// size is known), a(error, errorNo, msg) on failure (errorNo is the HTTP status, 0 for an I/O
// error), a(file) with the finished java.io.File.
package b.a.a.c;

public class a_2 {
	public void a() {
	}

	public void a(long total, long current) {
	}

	public void a(Throwable error, int errorNo, String strMsg) {
	}

	public void a(Object t) {
	}
}
