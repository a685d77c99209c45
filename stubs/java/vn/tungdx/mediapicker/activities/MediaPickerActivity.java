// Stand-in for MediaPicker's picker screen: lists the videos (or photos) on the device and returns the chosen ones.
package vn.tungdx.mediapicker.activities;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.ess.filepicker.FilePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends FilePickerActivity {
    private static final String EXTRA_OPTIONS = "media_options", EXTRA_SELECTED = "media_selected";
    private static final String[] VIDEO_TYPES = {"mp4", "3gp", "mkv", "webm", "avi", "mov"};

    public static void open(Fragment fragment, int requestCode, MediaOptions options) {
        Intent intent = new Intent(fragment.getContext(), MediaPickerActivity.class)
                .putExtra(EXTRA_OPTIONS, options)
                .putExtra(EXTRA_MAX_COUNT, options.multiple ? Integer.MAX_VALUE : 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The chosen items of a MediaPickerActivity result, or null. */
    public static List<MediaItem> getMediaItemSelected(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED);
        if (paths == null) return null;
        List<MediaItem> items = new ArrayList<>();
        for (String path : paths) items.add(new MediaItem(path));
        return items;
    }

    private boolean video() {
        MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        return options == null || options.video;
    }

    @Override
    protected File[] roots() {
        // Only the public Movies or Pictures folder and DCIM are listed, matched by extension;
        // MediaPicker's own picker reads the MediaStore.
        return new File[]{Environment.getExternalStoragePublicDirectory(video() ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)};
    }

    @Override
    protected String[] types() {
        return video() ? VIDEO_TYPES : PhotoPickerActivity.IMAGE_TYPES;
    }

    @Override
    protected void onChosen(ArrayList<File> chosen) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : chosen) paths.add(f.getPath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, paths));
        finish();
    }
}
