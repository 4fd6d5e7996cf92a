package photo.editor.lib.common.adapters;

import android.content.Context;

/**
 * A colour swatch for each text background colour it gets; the swatches are those of
 * TextColorAdapter.
 */
public class BgColorAdapter extends TextColorAdapter {

    public BgColorAdapter(int[] colors, Context context) {
        super(colors, context);
    }
}
