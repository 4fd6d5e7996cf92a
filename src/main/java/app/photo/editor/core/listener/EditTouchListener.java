package app.photo.editor.core.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the view it is set on with one finger and pinch-zooms it with two. A touch that neither
 * moves nor pinches is a tap, and goes on to the view's click listener.
 */
public class EditTouchListener implements View.OnTouchListener {
    public float lastX, lastY;
    public float startDistance, startScale;
    public boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event) * view.getScaleX();
                    startScale = view.getScaleX();
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startDistance > 0) {
                        float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        view.setTranslationX(view.getTranslationX() + dx);
                        view.setTranslationY(view.getTranslationY() + dy);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is now: the local distance
                // between the fingers, scaled as the view is, from the first finger's raw position.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX() + (event.getX(remaining) - event.getX()) * view.getScaleX();
                lastY = event.getRawY() + (event.getY(remaining) - event.getY()) * view.getScaleY();
                startDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.performClick();
                }
                break;
        }
        return true;
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
