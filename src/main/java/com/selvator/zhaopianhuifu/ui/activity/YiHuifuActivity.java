/*
 * Lists the images found in the recovered-image directory as a three-column grid with selection
 * checkboxes hidden. onCreate builds the grid and then calls bianli, which scans the directory on
 * a pooled worker thread. The worker builds an ImageInfo for each matching file and posts back to
 * the UI thread, which either swaps the results into the adapter's list or shows an empty view.
 * Through AdapterDelegate, the adapter reports long presses to this activity, which opens a
 * preview screen. Fresco's pipeline pauses on fast flings and resumes when scrolling stops.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvator.zhaopianhuifu.entity.ImageFileInfo;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.itf.AdapterDelegate;
import com.selvator.zhaopianhuifu.ui.adapter.RecyclerViewNoBugGridLayoutManager;
import com.selvator.zhaopianhuifu.ui.adapter.YihuifuAdapter;
import com.selvator.zhaopianhuifu.util.FileUtil;
import com.selvator.zhaopianhuifu.util.ImageSuffix;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.util.ImageUtil;
import com.selvator.zhaopianhuifu.util.PathUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mh.app.reduce.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class YiHuifuActivity extends BaseActivity implements AdapterDelegate {
    /**
     * A cached pool creates threads on demand and reuses idle ones, so each bianli call runs on
     * some pooled worker rather than the UI thread.
     */
    private Executor executor = Executors.newCachedThreadPool();
    private LinearLayout ll_empty;
    private Activity context;
    private RecyclerView recyclerView;
    private TextView tv_null,tv_top_tishi;
    private YihuifuAdapter adapter;
    /**
     * The adapter holds images itself, and this class changes it only on the UI thread. The worker
     * fills imagesTemp, which is copied across in one step, so the grid never sees a half-built
     * result. CopyOnWriteArrayList lets either thread read while the other writes.
     */
    private List<ImageInfo> images = new CopyOnWriteArrayList<>();
    private List<ImageInfo> imagesTemp = new CopyOnWriteArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yi_huifu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initView2 must run before bianli, because the worker's posted callbacks touch
        // recyclerView, adapter and the empty views.
        initView2();
        setToolbarTitle("已恢复照片").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        bianli() ;
    }
    private void initView2() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 3));
        // The adapter is given the images list itself, so clearing and refilling that list and
        // then calling notifyDataSetChanged is enough to refresh the grid.
        adapter = new YihuifuAdapter(this, images);
        recyclerView.setAdapter(adapter);
        tv_null = findViewById(R.id.tv_null);
        ll_empty = findViewById(R.id.ll_empty);
        adapter.setShowSelect(false);//隐藏checkbox
        tv_top_tishi = findViewById(R.id.tv_top_tishi);

        tv_top_tishi.setText("已导出:系统相册/XlyWxImageRecover");

        // This listener works with the fling listener below: a fast fling pauses Fresco's image
        // pipeline, and loading stays paused until scrolling settles to idle. That avoids decoding
        // thumbnails for cells that only fly past.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                }
            }
        });

        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Only vertical velocity, in pixels per second, is compared, by absolute value.
                // For example, 2500 leaves loading running, while -4000 (a fast upward fling)
                // pauses it. Returning false lets RecyclerView still perform the fling itself.
                if (Math.abs(velocityY) > 3000) {
                    Fresco.getImagePipeline().pause();
                }
                return false;
            }
        });
    }

    @Override
    public AppCompatActivity activity() {
        return this;
    }
    @Override
    public boolean isLoading() {
        return false;
    }
    @Override
    public void showSelectPhotoCount(ImageInfo imageInfo, int position) {



    }
    @Override
    public void onItemLongClick(ImageInfo imageInfo, int position) {
        // The tapped image goes in as a one-element list, and the whole grid goes in as a fresh
        // ArrayList built from images at the moment of the tap.
        Intent intent = new Intent(this, ImgYulanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<ImageInfo> arrayList = new ArrayList<>();
        arrayList.add(imageInfo);
        intent.putParcelableArrayListExtra(ImgYulanActivity.EXTRA_IMAGEINFO, arrayList);
        intent.putParcelableArrayListExtra(ImgYulanActivity.EXTRA_IMAGEINFO_ARRAYS,new ArrayList<ImageInfo>(images));
        startActivity(intent);

    }

    private void bianli() {
        //遍历恢复图片文件夹
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a repeated scan replaces an earlier result instead of
                // appending to it.
                imagesTemp.clear();
                File file = new File(PathUtil.getRecoveredImageDir());
                File[] files;
                if (file.isDirectory()) {
                    files = file.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File f) {
                            String s = f.getName().toLowerCase();
                            // The extension is matched anywhere in the lowercased name, so case
                            // does not matter; for example, IMG_1.JPG and a.jpeg both pass.
                            if (s.contains(".jpg") || s.contains(".png") || s.contains(".webp") || s.contains(".jpeg")) {
                                return true;
                            }
                            return false;
                        }
                    });
                    // listFiles returns null when the directory cannot be read. Both that case and
                    // an empty result show tv_null and stop before any UI-thread swap.
                    if (files == null || files.length == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_null.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];
                        ImageFileInfo imageFileInfo = imageFileInfo(f);
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setPrice(true);
                        imageInfo.setImgPath(f.getAbsolutePath());
                        imageInfo.setImageType(ImageType.IMAGE);
                        imageInfo.setImgSize(f.length());
                        imageInfo.setImgSizeStr(FileUtil.GetFileSize(f.length()));
                        imageInfo.setImageSuffix(imageFileInfo.getImageSuffix());
                        // Only files for which both reported dimensions are positive are kept, so
                        // a matching file that yields no size never reaches the grid.
                        int[] widthHeight = ImageUtil.getImageWidthHeight(imageInfo.getImgPath());
                        imageInfo.setImgWidth(widthHeight[0]);
                        imageInfo.setImgHeight(widthHeight[1]);
                        if (imageInfo.getImgWidth()>0&&imageInfo.getImgHeight()>0) {
                            imagesTemp.add(imageInfo);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The copy is taken on the UI thread just before images is cleared and
                            // refilled, so the adapter's list changes only here, followed by one
                            // full refresh.
                            ArrayList<ImageInfo> arrayList = new ArrayList<>(imagesTemp);
                            images.clear();
                            images.addAll(arrayList);
                            ll_empty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    // When the path is not a directory (for example, it does not exist yet),
                    // ll_empty is shown instead of the grid.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    });

                }
            }
        });

    }
    /**
     * Picks the suffix with endsWith on the lowercased absolute path. For example, /x/A.JPEG gives
     * JPEG with image true, b.gif gives GIF with image false, and anything else gives UNKNOWN with
     * image false. bianli uses only the suffix.
     */
    private ImageFileInfo imageFileInfo(File file) {
        ImageFileInfo info = new ImageFileInfo();
        String name = file.getAbsolutePath().toLowerCase();
        boolean image = true;
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            info.setImageSuffix(ImageSuffix.JPEG);
        } else if (name.endsWith(".png")) {
            info.setImageSuffix(ImageSuffix.PNG);
        } else if (name.endsWith(".gif")) {
            info.setImageSuffix(ImageSuffix.GIF);
            image = false;
        } else if (name.endsWith(".webp")) {
            info.setImageSuffix(ImageSuffix.WEBP);
        } else {
            image = false;
            info.setImageSuffix(ImageSuffix.UNKNOWN);
        }
        info.setImage(image);
        return info;
    }



}
