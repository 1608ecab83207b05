package com.belrivel.wldhb.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class ContactImportTask implements Runnable
{
	final ContactRestorer owner;

	ContactImportTask(ContactRestorer owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			File f = new File(owner.context.getFilesDir(), "wldhbtel.txt");
			FileInputStream fis = new FileInputStream(f);
			
			 
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024*5];
			int i=0;
			while((i=fis.read(buffer)) != -1) {
				bout.write(buffer, 0, i);
			}
			bout.close();
			fis.close();
			
			// The bytes are decoded with the platform default charset.
			String result = bout.toString();
			// Each line is expected as name,number; lines without a comma are skipped, a line with
			// nothing after the comma gives an empty number, and anything after a second comma is
			// dropped.
			String[] results = result.split("\r?\n");
			
			for (int j = 0; j < results.length; j++) {
				if (results[j].indexOf(",") >= 0) {
					String[] nameAndNumber = results[j].split(",", -1);
					String name = nameAndNumber[0];
					String number = nameAndNumber[1];
					owner.insertContact(name, number);//电话姓名数据库写入
				}
			}
			
		} catch (IOException e) {
			Log.e("error", e.toString());
		}
		
		// This is sent even after an IOException, so the loading dialog is always closed.
		owner.handler.sendEmptyMessage(3);
		
	}
}
