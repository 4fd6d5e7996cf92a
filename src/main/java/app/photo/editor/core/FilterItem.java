package app.photo.editor.core;

/**
 * One entry of the editors' overlay and frame lists: the label shown under it and the drawable
 * that is both its thumbnail and the texture laid over the cut-out.
 */
public class FilterItem {
    public String label;
    public int thumbnail;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }
}
