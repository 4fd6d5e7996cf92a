package innovative.autocutpaste.photo.backgroundchanger.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The erase screen's canvas. It shows the image being cut out and changes it where the finger
 * goes, by mode: 0 draws nothing (zoom), 1 erases a circle of the set radius along the path, 2
 * erases the connected pixels whose colour lies within the threshold of the touched one, 4
 * restores the original pixels along the path. The point worked on lies the set offset above the
 * finger, so the finger does not hide it. Mode 5 is the restore guide that lies under the drawing:
 * it draws the original image faintly, so the user sees what a restore stroke brings back. Every
 * stroke is kept, so that undo and redo can step through them.
 */
public class DrawingView extends View {
    public static final int MODE_NONE = 0, MODE_ERASE = 1, MODE_AUTO = 2, MODE_RESTORE = 4, MODE_GUIDE = 5;

    /**
     * The image last set on a DrawingView, unchanged; the restore guide draws it.
     */
    public static Bitmap guideBitmap;

    public Bitmap original;
    public Bitmap image;
    public Canvas imageCanvas;
    public int mode;
    public boolean drawingEnabled;
    public int offset, radius = 28, threshold = 30;
    public ArrayList<Stroke> strokes = new ArrayList<>();
    public ArrayList<Stroke> undone = new ArrayList<>();
    public Stroke stroke;
    public Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint guidePaint = new Paint();
    public Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One touch from down to up: its mode and settings and the points worked on.
     */
    public static class Stroke {
        public final int mode, radius, threshold;
        public final ArrayList<float[]> points = new ArrayList<>();

        public Stroke(int mode, int radius, int threshold) {
            this.mode = mode;
            this.radius = radius;
            this.threshold = threshold;
        }
    }

    public DrawingView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
        guidePaint.setAlpha(90);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(2);
        cursorPaint.setColor(Color.RED);
    }

    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        guideBitmap = original;
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        strokes.clear();
        undone.clear();
        reset();
        requestLayout();
    }

    /**
     * Starts the working image again from the original.
     */
    public void reset() {
        image = original.copy(Bitmap.Config.ARGB_8888, true);
        imageCanvas = new Canvas(image);
        invalidate();
    }

    public void setDrawingEnabled(boolean drawingEnabled) {
        this.drawingEnabled = drawingEnabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Takes the last stroke back; it can be applied again by redo. Without strokes it does nothing.
     */
    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        undone.add(strokes.remove(strokes.size() - 1));
        reset();
        for (Stroke s : strokes) {
            apply(s);
        }
    }

    /**
     * Applies the stroke that undo took back last. Without one it does nothing.
     */
    public void redo() {
        if (undone.isEmpty()) {
            return;
        }
        Stroke s = undone.remove(undone.size() - 1);
        strokes.add(s);
        apply(s);
        invalidate();
    }

    /**
     * A copy of the image as erased so far.
     */
    public Bitmap getFinalBitmap() {
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }

    public Bitmap shownBitmap() {
        return mode == MODE_GUIDE ? guideBitmap : image;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap shown = shownBitmap();
        if (shown == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(shown.getWidth(), shown.getHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mode == MODE_GUIDE) {
            if (guideBitmap != null) {
                canvas.drawBitmap(guideBitmap, 0, 0, guidePaint);
            }
            return;
        }
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, 0, 0, null);
        if (stroke != null && !stroke.points.isEmpty()) {
            float[] point = stroke.points.get(stroke.points.size() - 1);
            canvas.drawCircle(point[0], point[1], mode == MODE_AUTO ? 6 : radius, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled || image == null || (mode != MODE_ERASE && mode != MODE_AUTO && mode != MODE_RESTORE)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke = new Stroke(mode, radius, threshold);
                undone.clear();
                addPoint(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    addPoint(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroke != null) {
                    strokes.add(stroke);
                    stroke = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    public void addPoint(MotionEvent event) {
        stroke.points.add(new float[]{event.getX(), event.getY() - offset});
        apply(stroke, stroke.points.size() - 1);
    }

    /**
     * Applies every point of the stroke to the image.
     */
    public void apply(Stroke s) {
        for (int i = 0; i < s.points.size(); i++) {
            apply(s, i);
        }
    }

    /**
     * Applies point i of the stroke to the image: for a path, the circle at the point and the line
     * from the point before it.
     */
    public void apply(Stroke s, int i) {
        float[] point = s.points.get(i);
        if (s.mode == MODE_AUTO) {
            eraseSimilar(Math.round(point[0]), Math.round(point[1]), s.threshold);
            return;
        }
        Paint paint = s.mode == MODE_RESTORE ? restorePaint : erasePaint;
        paint.setStyle(Paint.Style.FILL);
        imageCanvas.drawCircle(point[0], point[1], s.radius, paint);
        if (i > 0) {
            float[] before = s.points.get(i - 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(s.radius * 2);
            imageCanvas.drawLine(before[0], before[1], point[0], point[1], paint);
        }
    }

    /**
     * Clears the pixels connected to x, y whose red, green and blue each lie within threshold of
     * the colour at x, y. A point off the image or on a cleared pixel changes nothing.
     */
    public void eraseSimilar(int x, int y, int threshold) {
        int width = image.getWidth(), height = image.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        if (Color.alpha(seed) == 0) {
            return;
        }
        int[] stack = new int[width * height];
        boolean[] seen = new boolean[width * height];
        int size = 0;
        stack[size++] = y * width + x;
        seen[y * width + x] = true;
        while (size > 0) {
            int index = stack[--size];
            int color = pixels[index];
            if (Color.alpha(color) == 0
                    || Math.abs(Color.red(color) - Color.red(seed)) > threshold
                    || Math.abs(Color.green(color) - Color.green(seed)) > threshold
                    || Math.abs(Color.blue(color) - Color.blue(seed)) > threshold) {
                continue;
            }
            pixels[index] = Color.TRANSPARENT;
            int px = index % width, py = index / width;
            int[] neighbours = {px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1,
                    py > 0 ? index - width : -1, py < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                if (next >= 0 && !seen[next]) {
                    seen[next] = true;
                    stack[size++] = next;
                }
            }
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
