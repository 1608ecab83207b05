// Stand-in for afinal's FinalHttp (net.tsz.afinal.FinalHttp), its HTTP client: download(url, target,
// callback) starts a download of url to the file at target and returns its handle (see HttpHandler).
package net.tsz.afinal;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {
	public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callback) {
		HttpHandler<File> download = new HttpHandler<File>(url, new File(target), callback);
		download.start();
		return download;
	}
}
