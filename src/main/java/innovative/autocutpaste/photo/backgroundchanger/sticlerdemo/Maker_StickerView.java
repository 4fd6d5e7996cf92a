/*
 * Keeps the bitmap's whole placement in one Matrix and draws through it. Touches change that
 * matrix: one finger posts translations, and two fingers post scaling and rotation about their
 * midpoint. corners maps the bitmap's corners forward through the matrix for the frame and the
 * delete handle. isOnBitmap maps a touch back through the inverse. When a listener is set, the
 * view reports delete, select and bring-to-front to it and leaves the acting to the listener.
 */
package innovative.autocutpaste.photo.backgroundchanger.sticlerdemo;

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
 * One sticker on the editor canvas: a bitmap that the user drags with one finger and scales and
 * turns with two. The view spans the canvas; touches outside the bitmap pass on to the views
 * below. While in edit it draws a frame round the bitmap and, at its top-left corner, the delete
 * handle.
 */
public class Maker_StickerView extends View {

    /**
     * All three callbacks are sent from ACTION_DOWN.
     */
    public interface StickerOperationListener {
        void onDelete();

        void onBringToFront(Maker_StickerView sticker);

        void onSelect(Maker_StickerView sticker);
    }

    public Bitmap bitmap;
    /**
     * Maps bitmap coordinates to view coordinates. Every drag, scale and turn is posted onto it.
     */
    public Matrix matrix = new Matrix();
    /**
     * False until corners has centred the bitmap in a laid-out view. setBitmap clears it, so a new
     * bitmap is centred again and earlier moves are replaced.
     */
    public boolean placed;
    public boolean inEdit;
    public StickerOperationListener operationListener;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float handleRadius;
    /**
     * State of the gesture in progress: the last finger position for drags, and the last finger
     * distance and angle for pinching and turning.
     */
    public float lastX, lastY, lastDistance, lastAngle;
    /**
     * Set only when a down lands on the bitmap. Moves without it return false, so a gesture that
     * began on the handle or elsewhere never moves the sticker.
     */
    public boolean touching;

    public Maker_StickerView(Context context) {
        super(context);
        // The radius is 12 dp: at density 2.0 it is 24 px.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
        handlePaint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left, as x, y
     * pairs. Until the first layout the sticker is centred in the view.
     */
    public float[] corners() {
        // getWidth is 0 before layout, so centring waits until then. An earlier call maps the
        // corners through the matrix as it stands.
        if (!placed && getWidth() > 0) {
            // setTranslate replaces the whole matrix. For example, a 1080×1500 view and a 300×200
            // bitmap give a translation of 390, 650.
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        // mapPoints transforms the pairs in place, so the array that is returned holds view
        // coordinates.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Called before drawing so that the first draw after layout centres the sticker.
        float[] c = corners();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            for (int i = 0; i < 8; i += 2) {
                // Taking indices modulo 8 joins each corner to the next, and the last corner
                // (bottom-left) back to top-left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            // framePaint is shared with the frame lines, so its width is raised for the cross and
            // set back to 2 afterwards.
            framePaint.setStrokeWidth(3);
            float r = handleRadius / 2;
            // The two diagonals, each reaching half the radius from the corner, form the cross on
            // the handle.
            canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, framePaint);
            canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, framePaint);
            framePaint.setStrokeWidth(2);
        }
    }

    /**
     * Whether the view point x, y lies on the bitmap.
     */
    public boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // The return value is ignored. If the matrix cannot be inverted, inverse stays the
        // identity and the raw view point is tested.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as on the bitmap. The test runs in bitmap coordinates, so it
        // follows any rotation and scale.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // While in edit, a down within 1.5 times the drawn radius of the top-left corner
                // hits the handle. That touch is consumed without setting touching, so it cannot
                // turn into a drag.
                if (inEdit && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= handleRadius * 1.5f) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                // Returning false on ACTION_DOWN also means this view receives no later events of
                // the gesture.
                if (!isOnBitmap(event.getX(), event.getY())) {
                    return false;
                }
                if (operationListener != null) {
                    // onSelect goes only to a sticker that is not already in edit. Bring-to-front
                    // follows every down on the bitmap.
                    if (!inEdit) {
                        operationListener.onSelect(this);
                    }
                    operationListener.onBringToFront(this);
                }
                touching = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Sets the baseline for the pinch only when the second finger arrives. A third
                    // finger leaves it unchanged.
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                if (event.getPointerCount() >= 2) {
                    // Only the first two pointers count. Their midpoint is the pivot, so scaling
                    // and turning happen about the fingers' centre.
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    float distance = distance(event);
                    float angle = angle(event);
                    if (lastDistance > 0) {
                        // Scaling builds up step by step: fingers going from 200 to 240 px apart
                        // scale the sticker by 1.2 on that move, and the factor compounds on the
                        // matrix.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    }
                    // Rotates by the change in angle since the last move. If the finger line
                    // crosses ±180°, the difference is near 360°, a full turn that looks the same.
                    matrix.postRotate(angle - lastAngle, midX, midY);
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    // One finger posts the movement since the last event, then stores the new
                    // position.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is now.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Without this, the next one-finger move would measure from the position before
                // the pinch and the sticker would jump.
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel also ends the gesture, so touching cannot stay set.
                touching = false;
                break;
        }
        return true;
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        // Gives the angle of the line from pointer 0 to pointer 1 in degrees, from −180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
