package com.lanbenex.menpotosuiteditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view it is set on; two fingers scale it by the change of their distance and
 * rotate it by the change of their angle. Finger positions are taken in the parent's coordinates,
 * so they do not shift as the view moves under them.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // After a finger lifts, the one that stays (index 0 or 1) leads the drag.
                int stays = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
                float[] p = inParent(view, event, stays);
                lastX = p[0];
                lastY = p[1];
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                float[] d = between(view, event);
                lastSpan = (float) Math.hypot(d[0], d[1]);
                lastAngle = (float) Math.toDegrees(Math.atan2(d[1], d[0]));
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float[] p = inParent(view, event, 0);
                    view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p[1] - lastY);
                    lastX = p[0];
                    lastY = p[1];
                } else {
                    float[] d = between(view, event);
                    float span = (float) Math.hypot(d[0], d[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(d[1], d[0]));
                    view.setScaleX(view.getScaleX() * span / lastSpan);
                    view.setScaleY(view.getScaleY() * span / lastSpan);
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                }
                break;
        }
        return true;
    }

    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] p = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(p);
        p[0] += view.getLeft();
        p[1] += view.getTop();
        return p;
    }

    /** From the first finger to the second, in the parent's coordinates. */
    private static float[] between(View view, MotionEvent event) {
        float[] d = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        view.getMatrix().mapVectors(d);
        return d;
    }
}
