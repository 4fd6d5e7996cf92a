package innovative.autocutpaste.photo.backgroundchanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The crop screen's lasso. It shows CropImageActivity.croppedBitmap at that bitmap's size and lets
 * the user trace an outline over it with a finger. The traced points, in the bitmap's
 * coordinates, are kept in points for EraseActivity; a new trace, or a new CropImageView, starts
 * them again.
 */
public class CropImageView extends View {
    public static ArrayList<Point> points = new ArrayList<>();
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean closed;

    public CropImageView(Context context) {
        super(context);
        points.clear();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.WHITE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(CropImageActivity.croppedBitmap.getWidth(), CropImageActivity.croppedBitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(CropImageActivity.croppedBitmap, 0, 0, null);
        if (points.isEmpty()) {
            return;
        }
        Path outline = new Path();
        outline.moveTo(points.get(0).x, points.get(0).y);
        for (Point point : points) {
            outline.lineTo(point.x, point.y);
        }
        if (closed) {
            outline.close();
        }
        canvas.drawPath(outline, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                closed = false;
                break;
            case MotionEvent.ACTION_UP:
                closed = true;
                break;
        }
        points.add(new Point(Math.round(event.getX()), Math.round(event.getY())));
        invalidate();
        return true;
    }
}
