/*
 * Supplies drawable resource ids to a grid, one fixed-size ImageView per id. Each call reuses a
 * recycled ImageView if one is offered, sizes it and sets its image from the id at that position.
 */
package app.photo.editor.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The sticker drawables, one cell each, for the editors' sticker grid.
 */
public class StickerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The cell is 64 dp square: at density 3.0 that is 192 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // Uses AbsListView.LayoutParams because a grid is an AbsListView and needs that type for
        // its children. FIT_CENTER below keeps the whole sticker inside the square.
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setImageResource(stickerIds.get(position));
        return cell;
    }
}
