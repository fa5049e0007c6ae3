// Stand-in for the image picker library com.lzy.imagepicker (not served by any registry).
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.lzy.imagepicker's ImageGridActivity (the imagepicker library is not served by
 * any registry): lists the device's images (MediaStore, newest first) in a grid through the
 * ImageLoader set on ImagePicker; a tap answers RESULT_CODE_ITEMS with the chosen image as a
 * one-item list in EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends AppCompatActivity {
    private static final int COLUMNS = 3;

    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        // Queries MediaStore synchronously on the main thread in onCreate, and lists every image
        // in one flat grid. The library's grid loads through a background loader and groups images
        // by folder.
        loadImages();

        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView gridView = new GridView(this);
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ImageGridActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                }
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, paths.get(position), imageView, size, size);
                return imageView;
            }
        });
        // A single tap finishes with that one image. The stored selectLimit, showCamera and crop
        // settings are never consulted, unlike the library's grid, which offers multi-select, a
        // camera tile and cropping.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = new ImageItem();
            item.path = paths.get(position);
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        });
        setContentView(gridView);
    }

    /**
     * 查询相册中的图片，跳过已不存在的文件
     */
    private void loadImages() {
        String[] cols = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        }
    }
}
