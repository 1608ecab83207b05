// Stand-in for afinal's request callback (net.tsz.afinal.http.AjaxCallBack). All methods are
// called on the main looper: onStart() when the download starts, onLoading(count, current) as
// bytes arrive (only when the size is known), onFailure(t, errorNo, strMsg) on failure (errorNo is
// the HTTP status, 0 for an I/O error), onSuccess(t) with the finished result (a java.io.File).
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}

	public void onSuccess(T t) {
	}
}
