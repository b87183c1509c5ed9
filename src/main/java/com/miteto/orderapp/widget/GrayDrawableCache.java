/*
 * Produces darkened or brightened copies of bitmaps and keeps them in a shared singleton cache
 * keyed by bitmap hash and a brightness flag. getDrawable checks the cache first, and only on a
 * miss does createGrayDrawable render and store a new copy. Each call returns a new BitmapDrawable
 * over the cached bitmap, and nothing in the class removes entries.
 */
package com.miteto.orderapp.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public class GrayDrawableCache {
    private SparseArray<Bitmap> bitmapCache = null;
    private static GrayDrawableCache instance = null;

    private GrayDrawableCache() {
        bitmapCache = new SparseArray<>();
    }

    public static GrayDrawableCache getInstance() {
        if (instance == null) {
            instance = new GrayDrawableCache();
        }

        return instance;
    }

    protected Drawable getDrawable(Bitmap bitmap, boolean reverse) {
        // Example: a bitmap hash of 10 gives key 310 for the darkened copy and 311 for the
        // brightened one.
        int hashCode = bitmap.hashCode() * 31 + (reverse ? 1 : 0); // 亮暗两种分开缓存

        return bitmapCache.get(hashCode) != null ?

                new BitmapDrawable(bitmapCache.get(hashCode)) : this.createGrayDrawable(hashCode, bitmap, reverse);
    }

    private Drawable createGrayDrawable(int hashCode, Bitmap bitmap, boolean reverse) {
        bitmap.getConfig();
        android.graphics.Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Scales red, green and blue and keeps alpha; results clamp at 255, so a channel of 100
        // becomes 250 or 80, and 200 becomes 255 or 160.
        if (reverse)
            colorMatrix.setScale(2.5F, 2.5F, 2.5F, 1.0F);
        else
            colorMatrix.setScale(0.8F, 0.8F, 0.8F, 1.0F);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Drawable drawable;
        // A zero-sized bitmap cannot be created, so such a source is cached and returned
        // unchanged.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            Bitmap grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
            Canvas canvas = new Canvas(grayBitmap);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            this.bitmapCache.put(hashCode, grayBitmap);
            drawable = new BitmapDrawable(grayBitmap);
        } else {
            this.bitmapCache.put(hashCode, bitmap);
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;
    }
}
