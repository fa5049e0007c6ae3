// Stand-in for the folder chooser net.rdrei.android.dirchooser (the served 3.2 lacks chooserDir).
package net.rdrei.android.dirchooser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for net.rdrei.android.dirchooser's DirectoryChooserActivity (the served 3.2 has no
 * chooserDir and is built on the old support library): lists the folders of external storage, a
 * tap goes into one, back goes up again, and the button answers RESULT_CODE_DIR_SELECTED with the
 * shown folder in RESULT_SELECTED_DIR.
 */
public class DirectoryChooserActivity extends AppCompatActivity {
    public static final String RESULT_SELECTED_DIR = "selected_dir";
    public static final int RESULT_CODE_DIR_SELECTED = 1;

    private final List<File> dirs = new ArrayList<>();
    private File root;
    private File current;
    private TextView tvPath;
    private ArrayAdapter<String> adapter;

    /**
     * 打开目录选择，结果回到 fragment 的 onActivityResult
     */
    public static void chooserDir(Fragment fragment, int requestCode) {
        // No DirectoryChooserConfig is put in the intent, and onCreate reads none. The library's
        // activity requires one in EXTRA_CONFIG and also offers creating a new folder.
        fragment.startActivityForResult(new Intent(fragment.getContext(), DirectoryChooserActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择文件夹");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        tvPath = new TextView(this);
        layout.addView(tvPath);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(dirs.get(position)));
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button btnSelect = new Button(this);
        btnSelect.setText("选择此文件夹");
        btnSelect.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(RESULT_SELECTED_DIR, current.getAbsolutePath());
            setResult(RESULT_CODE_DIR_SELECTED, data);
            finish();
        });
        layout.addView(btnSelect);
        setContentView(layout);

        root = Environment.getExternalStorageDirectory();
        open(root);
    }

    /**
     * 进入目录，列出其中的文件夹
     */
    private void open(File dir) {
        current = dir;
        tvPath.setText(dir.getAbsolutePath());
        dirs.clear();
        File[] files = dir.listFiles(File::isDirectory);
        if (files != null) {
            Arrays.sort(files);
            dirs.addAll(Arrays.asList(files));
        }
        adapter.clear();
        for (File f : dirs) {
            adapter.add(f.getName());
        }
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(root)) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
