/*
 * Sends a file plus text fields as multipart/form-data and reports through the one UploadCallback
 * set on the shared instance. The public upload checks that the file exists, then starts a thread
 * running a FileStoreTask given this uploader and the arguments. The package-private upload builds
 * the whole body in memory, posts it with a fixed length and maps the response to UPLOAD_SUCCESS
 * or UPLOAD_SERVER_ERROR. setCallback must be called before upload, and a later call redirects
 * reports from uploads that are still running.
 */
package com.belrivel.wldhb.utils;

import com.h.a.a.listener.ProgressListener;
import com.h.a.a.progress.ProgressHttpEntity;

import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads a file with form fields as a multipart POST on a worker thread, reporting to its callback.
 */
public class FileUploader implements ProgressListener {
	public static final int UPLOAD_SUCCESS = 1;
	public static final int UPLOAD_FILE_NOT_EXISTS = 2;
	public static final int UPLOAD_SERVER_ERROR = 3;
	private static FileUploader instance;
	/**
	 * Shared by every upload; each result, progress or error report goes to whichever callback is
	 * set at the moment it fires.
	 */
	private UploadCallback callback;

	public static synchronized FileUploader getInstance() {
		if (instance == null) {
			instance = new FileUploader();
		}
		return instance;
	}

	public void setCallback(UploadCallback callback) {
		this.callback = callback;
	}

	// Sends the file under fileKey and the params as text fields to url
	public void upload(String filePath, String fileKey, String url, Map<String, String> params) {
		File file = new File(filePath);
		if (!file.exists()) {
			// A missing file is reported at once on the calling thread, and no thread is started.
			callback.onUploadError(UPLOAD_FILE_NOT_EXISTS);
			return;
		}
		new Thread(new FileStoreTask(this, file, fileKey, url, params)).start();
	}

	void upload(File file, String fileKey, String url, Map params) {
		// A random UUID serves as the boundary. Field values and file bytes are written after it
		// unescaped.
		String boundary = UUID.randomUUID().toString();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Each param becomes a text part, in the map's iteration order, ahead of the file
			// part.
			for (Object key : params.keySet()) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
						+ "\"\r\n\r\n" + params.get(key) + "\r\n").getBytes("UTF-8"));
			}
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			// Closing delimiter: the CRLF that ends the file data, then the boundary followed by
			// --.
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			// The complete body size is known at this point, which setFixedLengthStreamingMode
			// needs.
			byte[] bytes = body.toByteArray();

			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setFixedLengthStreamingMode(bytes.length);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = connection.getOutputStream();
			// The body is written through ProgressHttpEntity, with this uploader passed as its
			// ProgressListener.
			new ProgressHttpEntity(new ByteArrayEntity(bytes), this, 0, bytes.length).writeTo(out);
			out.close();

			int status = connection.getResponseCode();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			// Statuses of 400 and above carry their body on the error stream, which can be null,
			// hence the check below.
			InputStream responseIn = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (responseIn != null) {
				copy(responseIn, response);
				responseIn.close();
			}
			connection.disconnect();
			// Only 200 counts as success. Any other status, such as 201 or 500, is reported as
			// UPLOAD_SERVER_ERROR together with the response text.
			callback.onUploadResult(status == HttpURLConnection.HTTP_OK ? UPLOAD_SUCCESS : UPLOAD_SERVER_ERROR,
					response.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			// Any IO failure, from reading the file to reading the response, becomes
			// UPLOAD_SERVER_ERROR with no text.
			callback.onUploadError(UPLOAD_SERVER_ERROR);
		}
	}

	/**
	 * Copies to end of stream in chunks of up to 4096 bytes; neither stream is closed here.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}

	// Reports the share of the body sent so far, in percent
	@Override
	public void onProgress(long progress, long total) {
		// The multiplication is done in long before the cast. For example, 512 of 2048 bytes gives
		// 25, and a zero total reports 100.
		callback.onUploadProgress(total == 0 ? 100 : (int) (progress * 100 / total));
	}

	public interface UploadCallback {
		void onUploadResult(int resultcode, String text);

		void onUploadProgress(int progress);

		void onUploadError(int errorcode);
	}
}
