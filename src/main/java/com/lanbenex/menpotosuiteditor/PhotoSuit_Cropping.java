package com.lanbenex.menpotosuiteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The crop screen: the photo of MainFunctionActivity.bitmap_final under a crop rectangle that starts
 * as the whole photo. A drag draws a new rectangle; Done puts that part of the photo into cropped
 * and returns result code 35.
 */
public class PhotoSuit_Cropping extends AppCompatActivity {
    public static Bitmap cropped;

    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropView(this, MainFunctionActivity.bitmap_final);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect r = new Rect();
                cropView.rect.round(r);
                cropped = Bitmap.createBitmap(cropView.photo, r.left, r.top, r.width(), r.height());
                setResult(35);
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    /**
     * Draws the photo fitted to the view and the crop rectangle, which is kept in the photo's own
     * pixels and clamped to it.
     */
    static class CropView extends View {
        final Bitmap photo;
        final RectF rect;
        private final Matrix toView = new Matrix();
        private final Matrix toPhoto = new Matrix();
        private final Paint paint = new Paint();
        private float startX, startY;

        CropView(Context context, Bitmap photo) {
            super(context);
            this.photo = photo;
            rect = new RectF(0, 0, photo.getWidth(), photo.getHeight());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            paint.setColor(Color.YELLOW);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            toView.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
            toView.invert(toPhoto);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, toView, null);
            RectF shown = new RectF();
            toView.mapRect(shown, rect);
            canvas.drawRect(shown, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            toPhoto.mapPoints(p);
            float x = Math.max(0, Math.min(photo.getWidth(), p[0]));
            float y = Math.max(0, Math.min(photo.getHeight(), p[1]));
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = x;
                startY = y;
            } else if (Math.abs(x - startX) >= 1 && Math.abs(y - startY) >= 1) {
                // A rectangle narrower than a pixel would crop nothing: the last one stays.
                rect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                invalidate();
            }
            return true;
        }
    }
}
