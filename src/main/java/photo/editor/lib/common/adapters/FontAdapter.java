/*
 * Shows each font as a sample "Abc" in white at 24 sp, centred, with the typeface loaded from the
 * asset path at that position. getCount and getItem read the fontFiles array, and ids are plain
 * positions.
 */
package photo.editor.lib.common.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A text sample in each font it gets, given as asset paths such as "fonts/a.ttf".
 */
public class FontAdapter extends BaseAdapter {
    public String[] fontFiles;
    public Context context;

    public FontAdapter(String[] fontFiles, Context context) {
        this.fontFiles = fontFiles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        // HorizontalListView passes this id to its click listener, so a tap reports id equal to
        // position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView, so the cast never meets another view
        // type; HorizontalListView passes null, so it always gets a new one.
        TextView sample = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        sample.setText("Abc");
        sample.setTextSize(24);
        sample.setTextColor(Color.WHITE);
        sample.setGravity(Gravity.CENTER);
        // The typeface is loaded again on every call, even for a recycled view; a path that is not
        // an asset makes createFromAsset throw.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return sample;
    }
}
