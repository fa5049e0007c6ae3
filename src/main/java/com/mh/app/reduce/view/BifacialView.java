package com.mh.app.reduce.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 压缩前后对比：左边画原图，右边画压缩后的图，中间的分割线跟随手指移动。
 * Both images are fitted into the same centred rectangle, so the halves line up.
 */
public class BifacialView extends View {
    private Bitmap before;
    private Bitmap after;
    /**
     * x of the divider; below 0 means the middle of the view.
     */
    private float divider = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();

    public BifacialView(Context context) {
        this(context, null);
    }

    public BifacialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    /**
     * 设置压缩前后的图片
     */
    public void setImages(Bitmap before, Bitmap after) {
        this.before = before;
        this.after = after;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (before == null || after == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float scale = Math.min(width * 1f / before.getWidth(), height * 1f / before.getHeight());
        float w = before.getWidth() * scale;
        float h = before.getHeight() * scale;
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        float x = divider < 0 ? width / 2f : divider;

        canvas.save();
        canvas.clipRect(0, 0, x, height);
        canvas.drawBitmap(before, null, imageRect, null);
        canvas.restore();

        canvas.save();
        canvas.clipRect(x, 0, width, height);
        canvas.drawBitmap(after, null, imageRect, null);
        canvas.restore();

        canvas.drawLine(x, 0, x, height, linePaint);
        float margin = textPaint.getTextSize();
        canvas.drawText("压缩前", margin, height - margin, textPaint);
        canvas.drawText("压缩后", width - margin - textPaint.measureText("压缩后"), height - margin, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // keep a scrolling parent from taking the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the divider jumps to the finger
            case MotionEvent.ACTION_MOVE:
                divider = Math.max(0, Math.min(event.getX(), getWidth()));
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
