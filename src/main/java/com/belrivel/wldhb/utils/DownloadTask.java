/*
 * Streams the contacts file from owner.url into wldhbtel.txt in the app's files directory,
 * updating owner.progress after each chunk. Reaching the end of the stream posts message 2 so the
 * import starts. An IOException posts 4 instead.
 */
package com.belrivel.wldhb.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable
{
	final ContactRestorer owner;

	DownloadTask(ContactRestorer owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			URL url = new URL(owner.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// getContentLength returns -1 when the server sends no length.
			int lenghtOfFile = conn.getContentLength();
			
			File file = new File(owner.context.getFilesDir(), "wldhbtel.txt");
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}
			try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
				byte[] buffer = new byte[1024];
				int total = 0;
				int count;
				while (true)
				{
					count = is.read(buffer);
					total += count;
					// The percentage of bytes read so far. For example, 512 of 2048 bytes gives
					// 25.
					owner.progress = (int) ((total / (float) lenghtOfFile) * 100);

					if (count > 0)
					{
						fos.write(buffer, 0, count);
					} else
					{
						// download finished: start importing the contacts
						owner.handler.sendEmptyMessage(2);
						break;
					}

					// Checked after each written chunk. Stopping here sends no message, and the
					// file keeps whatever was written up to that point.
					if (owner.cancelled)
					{
						break;
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// 下载失败：关闭加载框并提示
			owner.handler.sendEmptyMessage(4);
		}
	}
}
