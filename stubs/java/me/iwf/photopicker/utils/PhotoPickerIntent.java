// Stand-in for PhotoPicker's PhotoPickerIntent: starts PhotoPickerActivity; the result is "SELECTED_PHOTOS" (ArrayList<String>).
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.ess.filepicker.FilePickerActivity;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(FilePickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /** Offers a button that takes a photo with the camera app. */
    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
