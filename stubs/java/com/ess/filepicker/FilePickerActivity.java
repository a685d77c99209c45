// Stand-in for FilePicker's picker screen: lists the files in the device's storage folders and returns the chosen ones (the photo, video and QR-code picker stand-ins build on it).
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ess.filepicker.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class FilePickerActivity extends Activity {
    public static final String EXTRA_MAX_COUNT = "max_count", EXTRA_FILE_TYPES = "file_types";
    private static final int MAX_DEPTH = 4;

    protected final ArrayList<File> files = new ArrayList<>();
    private final HashSet<File> listed = new HashSet<>();
    protected LinearLayout buttons;
    protected ListView list;
    protected int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        buttons = new LinearLayout(this);
        root.addView(buttons);
        list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有可选的文件");
        empty.setPadding(32, 32, 32, 32);
        root.addView(empty);
        list.setEmptyView(empty);
        setContentView(root);

        String[] types = types();
        for (File dir : roots()) scan(dir, 0, types);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName() + "\n" + f.getParent());
        list.setAdapter(new ArrayAdapter<>(this, maxCount > 1 ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        if (maxCount > 1) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (list.getCheckedItemCount() > maxCount) {
                    list.setItemChecked(position, false);
                    Toast.makeText(this, "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                }
            });
            addButton("确定", v -> {
                ArrayList<File> chosen = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < files.size(); i++) if (checked.get(i)) chosen.add(files.get(i));
                if (!chosen.isEmpty()) onChosen(chosen);
            });
        } else {
            list.setOnItemClickListener((parent, view, position, id) -> {
                ArrayList<File> chosen = new ArrayList<>();
                chosen.add(files.get(position));
                onChosen(chosen);
            });
        }
    }

    protected void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /** The folders searched (their sub-folders too, a few levels deep). */
    protected File[] roots() {
        return new File[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                Environment.getExternalStorageDirectory()};
    }

    /** Extensions (lower case, no dot) of the files listed; null lists every file. */
    protected String[] types() {
        return getIntent().getStringArrayExtra(EXTRA_FILE_TYPES);
    }

    private void scan(File dir, int depth, String[] types) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isHidden()) continue;
            if (f.isDirectory()) {
                if (depth < MAX_DEPTH) scan(f, depth + 1, types);
            } else if (accepts(f.getName(), types) && listed.add(f)) {
                files.add(f);
            }
        }
    }

    private static boolean accepts(String name, String[] types) {
        if (types == null) return true;
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : types) if (lower.endsWith("." + type.toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    /** Returns the files as "extra_result_selection" (ArrayList of EssFile). */
    protected void onChosen(ArrayList<File> chosen) {
        ArrayList<EssFile> result = new ArrayList<>();
        for (File f : chosen) result.add(new EssFile(f.getPath()));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", result));
        finish();
    }
}
