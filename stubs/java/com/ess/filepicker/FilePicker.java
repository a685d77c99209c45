// Stand-in for FilePicker: starts FilePickerActivity for a result ("extra_result_selection", ArrayList<EssFile>).
package com.ess.filepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class FilePicker {
    private final Fragment fragment;
    private int maxCount = 1;
    private String[] fileTypes;
    private int requestCode;

    private FilePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FilePicker from(Fragment fragment) {
        return new FilePicker(fragment);
    }

    /** Lists the files of the whole external storage. */
    public FilePicker chooseForBrowser() {
        // The body is empty in this stub, so the same flat list of scanned files appears. The
        // library's chooseForBrowser opens a screen that browses folder by folder.
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** File name extensions, without the dot. */
    public FilePicker setFileTypes(String... fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(fragment.getContext(), FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(FilePickerActivity.EXTRA_FILE_TYPES, fileTypes);
        fragment.startActivityForResult(intent, requestCode);
    }
}
