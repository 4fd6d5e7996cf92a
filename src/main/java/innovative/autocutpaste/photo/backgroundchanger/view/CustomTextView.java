/*
 * Adds an edit-mode outline to a TextView. TextView draws the text first, and then, while inEdit
 * is set, a white 2 px rectangle is drawn on top.
 */
package innovative.autocutpaste.photo.backgroundchanger.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view on the editor canvas. While in edit it draws a frame around itself.
 */
public class CustomTextView extends TextView {
    public boolean inEdit;
    public Paint framePaint = new Paint();

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    /**
     * Invalidates so the frame appears or disappears on the next draw.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            // The rectangle is inset by 1 px because the 2 px stroke is centred on its edges,
            // which keeps the whole stroke inside the view.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }
}
