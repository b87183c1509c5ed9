/*
 * Downloads the update APK from owner.downloadUrl and reports through owner.messageHandler: 0 when
 * no storage path was set, 1 after each chunk, 2 once the file is renamed into place, and 3 on any
 * exception. Bytes go into a .tmp file that is renamed to the .apk name only when the stream ends,
 * so a cancelled download never takes that name. Sizes and progress are written into fields of the
 * shared UpdateChecker, and owner.cancelled ends the loop after the current chunk.
 */
package com.miteto.orderapp.payment;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

class ApkDownloadTask implements Runnable {
	final UpdateChecker owner;
	
	ApkDownloadTask(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// Both names carry the version code, so each version gets its own files.
			String apkFileName = "orderapp_" + owner.updateInfo.getVersionCode() + ".apk";
			String tempFileName = "orderapp_" + owner.updateInfo.getVersionCode() + ".tmp";
			
			if (ImageUtils.isExternalStorageAvailable()) {
				owner.tempPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/orderapp/Update/";
				File updateDir = new File(owner.tempPath);
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				owner.apkPath = owner.tempPath + apkFileName;
				owner.tempFilePath = owner.tempPath + tempFileName;
			}
			
			if (owner.apkPath == null || owner.apkPath == "") {
				// 无可下载的路径，通知UI线程
				owner.messageHandler.sendEmptyMessage(0);
			} else {
				File apkFile = new File(owner.apkPath);
				if (apkFile.exists()) {
					apkFile.delete();
				}
				
				File tmpFile = new File(owner.tempFilePath);
				FileOutputStream fos = new FileOutputStream(tmpFile);
				URL url = new URL(owner.downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				
				DecimalFormat df = new DecimalFormat("0.00");
				// For a length of 5,242,880 bytes, 5242880 / 1024 / 1024 gives 5.00MB.
				owner.totalSize = df.format((float) length / 1024 / 1024)
						+ "MB";
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = ins.read(buf);
					
					count += numread;
					owner.downloadedSize = df.format((float) count / 1024 / 1024)
							+ "MB";
					// After 2,621,440 of 5,242,880 bytes, the ratio 0.5 times 100 gives progress
					// 50.
					owner.progress = (int) (((float) count / length) * 100);
					owner.messageHandler
							.sendEmptyMessage(1);
					if (numread <= 0) {
						if (tmpFile.renameTo(apkFile)) {
							owner.messageHandler
									.sendEmptyMessage(2);
						}
						break;
					}
					fos.write(buf, 0, numread);
				
				} while (!owner.cancelled);
				
				fos.close();
				ins.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			owner.messageHandler
			.sendEmptyMessage(3);
		}
		
	}
}
