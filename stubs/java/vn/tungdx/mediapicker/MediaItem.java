// Stand-in for MediaPicker's MediaItem: one chosen photo or video file.
package vn.tungdx.mediapicker;

import android.content.Context;

public class MediaItem {
    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    /** The file's path. */
    public String getPathOrigin(Context context) {
        return path;
    }
}
