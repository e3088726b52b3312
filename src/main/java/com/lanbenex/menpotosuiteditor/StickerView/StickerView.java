package com.lanbenex.menpotosuiteditor.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on the edit screen's layer. It fills the layer and draws its bitmap, centred at first,
 * under a matrix. In edit mode it also draws a frame with a delete control on the top-left corner
 * and a resize/rotate control on the bottom-right one. A drag on the picture moves it, a drag on
 * the corner control scales and rotates it about its centre. A touch off the picture (and off the
 * controls in edit mode) returns false, so the views beneath get it.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    Bitmap mBitmap;
    final Matrix mMatrix = new Matrix();
    boolean mInEdit;
    private boolean mPlaced;
    private OperationListener mListener;
    private int mMode = NONE;
    private float mLastX, mLastY;
    private final float mControlRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        mControlRadius = 16 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mPlaced) {
            mMatrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
            mPlaced = true;
        }
    }

    /** The picture's corners on screen: top-left, top-right, bottom-right, bottom-left, then the centre. */
    private float[] points() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        mMatrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (!mInEdit) {
            return;
        }
        float[] p = points();
        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], mPaint);
        }
        mPaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], mControlRadius, mPaint);
        mPaint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], mControlRadius, mPaint);
    }

    private boolean near(float[] p, int i, float x, float y) {
        return Math.hypot(x - p[i], y - p[i + 1]) <= mControlRadius;
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p = points();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mInEdit && near(p, 0, x, y)) {
                    mListener.onDeleteClick();
                    return true;
                }
                if (mInEdit && near(p, 4, x, y)) {
                    mMode = RESIZE;
                } else if (onPicture(x, y)) {
                    mMode = MOVE;
                    if (!mInEdit) {
                        mListener.onEdit(this);
                    }
                    mListener.onTop(this);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == RESIZE) {
                    float cx = p[8], cy = p[9];
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(mLastX - cx, mLastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(mLastY - cy, mLastX - cx);
                    mMatrix.postScale(scale, scale, cx, cy);
                    mMatrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }
}
