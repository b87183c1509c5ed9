/*
 * Loads images by URL from three tiers: a 32-entry in-memory LruCache, files in the disk cache
 * directory named by the URL's hashCode, and network downloads on a three-thread pool. load
 * reports through a callback on the main thread, and display puts a loading bitmap, then the
 * result or a failed bitmap, onto an ImageView's image or any other view's background, with an
 * optional fade-in. A download is written to a temporary file for its thread and then renamed into
 * place, and only bitmaps that decode are added to memory.
 */
package com.miteto.orderapp.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.utils.Utils;

/**
 * 图片加载: 后台线程下载到磁盘缓存(getCacheDir()/images), 内存里留最近用过的
 */
public class BitmapLoader {
	private final File cacheDir;
	/**
	 * No sizeOf override, so the limit counts entries, not bytes: at most 32 bitmaps of any size.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(32);
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	// 取到图片后在界面线程回调; 取不到不回调
	public interface LoadCallback {
		void onLoaded(Bitmap bitmap);
	}

	public BitmapLoader(Context context) {
		cacheDir = Utils.getDiskCacheDir(context, "images");
	}

	public void load(final String url, final LoadCallback callback) {
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			// A memory hit calls back at once on the caller's thread; a miss calls back later on
			// the main thread, or never if loading fails.
			callback.onLoaded(cached);
			return;
		}
		executor.execute(() -> {
			final Bitmap bitmap = load(url);
			if (bitmap != null) {
				handler.post(() -> callback.onLoaded(bitmap));
			}
		});
	}

	// 先显示 loading, 取到图片后显示, 取不到显示 failed
	public void display(final View view, final String url, Bitmap loading, final Bitmap failed, final boolean fadeIn) {
		show(view, loading);
		// The loading bitmap has already been shown, so an empty url ends on failed, or stays on
		// loading when failed is null, because show ignores null.
		if (TextUtils.isEmpty(url)) {
			show(view, failed);
			return;
		}
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			show(view, cached);
			return;
		}
		executor.execute(() -> {
			final Bitmap bitmap = load(url);
			handler.post(() -> {
				show(view, bitmap != null ? bitmap : failed);
				if (fadeIn && bitmap != null) {
					view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in));
				}
			});
		});
	}

	private Bitmap load(String url) {
		// The file name is url.hashCode() in decimal, so a given URL always maps to the same file,
		// and URLs with equal hashes share one file.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		// 先写到本线程的临时文件, 写完再改名: 同一图片的另一线程不会读到写了一半的文件
		File part = new File(cacheDir, file.getName() + "." + Thread.currentThread().getId());
		try {
			// An existing file skips the download, including one written during an earlier run of
			// the app.
			if (!file.exists()) {
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
					byte[] buffer = new byte[4096];
					int length;
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				}
				part.renameTo(file);
			}
		} catch (IOException e) {
			// On error only this thread's temporary file is removed; a finished cache file is not
			// touched.
			part.delete();
			return null;
		}
		// If decoding gives null, null is returned and the file stays, so a later call decodes it
		// again rather than downloading.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private void show(View view, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			// Any view that is not an ImageView gets the bitmap as its background.
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	public long getDiskCacheSize() {
		return FileUtils.calculateSize(cacheDir);
	}

	public void clearDiskCache() {
		// Deletes direct children only; listFiles returns null when the directory does not exist.
		// The memory cache is separate and is emptied by resetMemoryCache.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public void resetMemoryCache() {
		memoryCache.evictAll();
	}
}
