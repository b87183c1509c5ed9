/*
 * Draws the barcode scanner overlay: a dimmed mask around the frame rectangle supplied by
 * CameraManager, a scan-line bitmap sweeping down inside it, four corner brackets, and the
 * candidate result points fed in through addPossibleResultPoint. Each animated onDraw schedules a
 * redraw of only the frame area 100 ms later, so the animation keeps itself running while no
 * result bitmap is set. With a result bitmap, the mask switches colour, the bitmap is drawn in the
 * frame, and redraws stop until something invalidates the view again.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.miteto.orderapp.R;
import com.miteto.orderapp.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class XsViewfinderView extends View {
    private static final int[] alphaValues = {0, 64, 128, 192, 255, 192, 128, 64};
    private final Paint paint; // 画笔
    private final int maskColor;
    private final int resultColor;
    private final int cornerColor;
    private final int pointColor;
    /**
     * Points added since the last draw. onDraw swaps in a fresh set and keeps this one as
     * lastPossibleResultPoints for one more frame.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;

    private Rect scanLineDest;
    private Rect scanLineSrc;
    private Bitmap scanLineBitmap;
    private int scanLineWidth;
    private int scanLineHeight;
    /**
     * Current top of the scan line in pixels; it moves down 5 per draw and wraps back to the frame
     * top.
     */
    private int scanLineY;
    private int frameBottom;
    /**
     * scanLineY and frameBottom are seeded from the first non-null frame only; later frame changes
     * do not reset them.
     */
    private boolean rectInitialized;

    private Bitmap resultBitmap;

    public XsViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        Resources resources = getResources();
        scanLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.qrcode_scan_line);
        scanLineWidth = scanLineBitmap.getWidth();
        scanLineHeight = scanLineBitmap.getHeight();
        scanLineSrc = new Rect(0, 0, scanLineWidth, scanLineHeight);
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        cornerColor = resources.getColor(R.color.theme_color1);
        pointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFrameRect();
        // When there is no frame, nothing is drawn and no redraw is scheduled.
        if (frame == null) {
            return;
        }
        if (!rectInitialized) {
            rectInitialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // 绘制扫描框外的遮罩
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four mask rectangles cover the areas above, left of, right of and below the frame.
        // The +1 offsets leave the frame's right and bottom edge pixels uncovered along with its
        // interior.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        // 绘制图片
        if (resultBitmap != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 绘制闪动扫描线
            scanLineY += 5;
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            scanLineDest = new Rect(frame.left, scanLineY, frame.right,
                    scanLineY + scanLineHeight);
            canvas.drawBitmap(scanLineBitmap, scanLineSrc, scanLineDest, null);
            // 绘制取景框
            paint.setColor(cornerColor);

            // Each corner is two bars, 10 pixels thick and 50 long, inset 15 from the frame edge.
            // For example, with frame.left 100 and frame.top 200, the top-left vertical bar spans
            // x 115 to 125 and y 215 to 265.
            int splitValue = 15;

            // (左上)
            canvas.drawRect(frame.left + splitValue, frame.top + splitValue,
                    frame.left + splitValue + 10, frame.top + splitValue + 50, paint);
            canvas.drawRect(frame.left + splitValue, frame.top + splitValue,
                    frame.left + splitValue + 50, frame.top + splitValue + 10, paint);
            // (右上)
            canvas.drawRect(frame.right - 10 - splitValue, frame.top + splitValue,
                    frame.right + 1 - splitValue, frame.top + splitValue + 50, paint);
            canvas.drawRect(frame.right - 50 - splitValue, frame.top + splitValue,
                    frame.right - splitValue, frame.top + splitValue + 10, paint);
            // (左下)
            canvas.drawRect(frame.left + splitValue, frame.bottom - 49 - splitValue,
                    frame.left + splitValue + 10, frame.bottom + 1 - splitValue, paint);
            canvas.drawRect(frame.left + splitValue, frame.bottom - 10 - splitValue,
                    frame.left + splitValue + 50, frame.bottom + 1 - splitValue, paint);
            // (右下)
            canvas.drawRect(frame.right - 10 - splitValue, frame.bottom - 49 - splitValue,
                    frame.right + 1 - splitValue, frame.bottom + 1 - splitValue, paint);
            canvas.drawRect(frame.right - 50 - splitValue, frame.bottom - 10 - splitValue,
                    frame.right - splitValue, frame.bottom + 1 - splitValue, paint);

            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // Points are in frame coordinates, so frame.left and frame.top are added. New points
            // are drawn opaque with radius 6 and the set is replaced. The previous frame's points
            // are redrawn at half alpha with radius 3, then dropped on the next draw.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(pointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setColor(pointColor);
                paint.setAlpha(127); // setColor 会重设透明度, 之后再设
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }
            // 只刷新扫描框区域
            postInvalidateDelayed(100L, frame.left, frame.top, frame.right,
                    frame.bottom);
        }
    }

    /**
     * Invalidating after clearing makes onDraw take the animated branch again, which restarts the
     * redraw loop.
     */
    public void clearResultImage() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Points go into the current set and show on the next draw. The HashSet drops duplicates as
     * judged by ResultPoint.equals.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

}
