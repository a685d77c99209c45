// Stand-in for PhotoPicker's picker screen: lists the pictures on the device (and can take one with the camera app).
package me.iwf.photopicker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ess.filepicker.FilePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoPickerActivity extends FilePickerActivity {
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final int TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            addButton("拍照", v -> {
                try {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "没有相机", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected File[] roots() {
        // Only the public Pictures and DCIM folders are listed, matched by extension;
        // PhotoPicker's own picker reads all images from the MediaStore.
        return new File[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)};
    }

    @Override
    protected String[] types() {
        return IMAGE_TYPES;
    }

    /** The camera app's picture is saved in the app's pictures folder and returned. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera's small preview Bitmap from "data" is saved; PhotoPicker gives the
        // camera an output file and keeps the full photo.
        if (requestCode != TAKE_PHOTO || resultCode != RESULT_OK || data == null || !(data.getParcelableExtra("data") instanceof Bitmap)) return;
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<File> chosen = new ArrayList<>();
        chosen.add(file);
        onChosen(chosen);
    }

    @Override
    protected void onChosen(ArrayList<File> chosen) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : chosen) paths.add(f.getPath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        finish();
    }
}
