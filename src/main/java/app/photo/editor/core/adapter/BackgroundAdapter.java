/*
 * Serves a list of asset paths to an AdapterView, one square image per path. getCount and getItem
 * read the list held from the constructor directly. getView reuses a recycled ImageView when one
 * is offered, then resizes it and decodes its asset again on every call.
 */
package app.photo.editor.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Thumbnails of the background images, given as asset paths such as "bgs/x.png".
 */
public class BackgroundAdapter extends BaseAdapter {
    public ArrayList<String> paths;
    public Context context;

    public BackgroundAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumbnail = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Converts 64 dp to pixels, and the cast drops any fraction: at density 1.33 this gives 85
        // px, at 2.0 it gives 128 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        thumbnail.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Try-with-resources closes the asset stream after decoding. A path that cannot be opened
        // is only logged, and the cell keeps whatever image it had.
        try (InputStream in = context.getAssets().open(paths.get(position))) {
            thumbnail.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbnail;
    }
}
