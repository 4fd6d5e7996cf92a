/*
 * Gives one plain View per colour, full width and 40 dp tall, filled with that colour. Positions
 * double as ids, and BgColorAdapter reuses this unchanged for background colours.
 */
package photo.editor.lib.common.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * A colour swatch for each colour it gets, for the text screen's colour grid.
 */
public class TextColorAdapter extends BaseAdapter {
    public int[] colors;
    public Context context;

    public TextColorAdapter(int[] colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // The int colour is returned boxed as an Integer.
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is reused, since every view made here is a plain View.
        View swatch = convertView != null ? convertView : new View(context);
        // 40 dp is turned into pixels by the display density and truncated by the cast, e.g.
        // density 1.5 gives 60 px and 2.0 gives 80 px.
        swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        swatch.setBackgroundColor(colors[position]);
        return swatch;
    }
}
