/*
 * Static file helpers. One sums the byte size of a file or a whole directory tree. The other
 * copies an input stream into a fixed cache file and reports success as a boolean.
 */
package com.miteto.orderapp.payment;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.tsz.afinal.utils.Utils;

public class FileUtils {

	/**
	 * A missing path counts 0, and so does a directory whose listFiles returns null. Example: a
	 * folder with files of 10 and 20 bytes plus a subfolder holding 5 bytes gives 35.
	 */
	public static long calculateSize(File file){
		long size=0;
		if(file.exists()){
			if(file.isDirectory()){
				
				File[] files=file.listFiles();
				if(files!=null){
					for(File f:files){
						size+=calculateSize(f);
					}
				}
			}else{
				size=file.length();
			}
			
		}
		return size;
	}
	
	public static boolean saveStreamToCache(Context context,InputStream is){
		OutputStream os = null;

		try {

			// The target name never changes, so each call overwrites the previous copy. The input
			// stream is left open for the caller.
			File cacheFile = new File(Utils.getDiskCacheDir(context,
					"share"), "newsTemp");
			os = new FileOutputStream(cacheFile);

			byte[] data = new byte[4096];
			int length = -1;

			while ((length = is.read(data)) > 0) {
				os.write(data, 0, length);
			}
			os.flush();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
					// a failed close counts as a failed save
					return false;
				}
			}
		}
	}

}
