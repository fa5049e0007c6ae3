package com.mh.app.reduce.ui.reduce;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mh.app.reduce.R;
import com.mh.app.reduce.arouter.Navigation;
import com.mh.app.reduce.databinding.ActivityPickOneBinding;
import com.mh.app.reduce.ui.base.BaseActivity;
import com.mh.app.reduce.viewmodel.ImageReduceViewModel;
import com.selvator.zhaopianhuifu.util.ImageUtil;

import java.io.File;

/**
 * 单张压缩：压缩到应用自己的输出目录，完成后对比显示压缩前后的图片，菜单可保存到相册
 */
@Route(path = Navigation.PICK_ONE)
public class PickOneActivity extends BaseActivity<ActivityPickOneBinding, ImageReduceViewModel> {

    private String path;
    /**
     * Set once the compressed file is there; before that the save item asks to wait, or says that
     * the compression failed.
     */
    private String resultPath;
    /**
     * A recreated screen (rotation) keeps the view model and its run, so the run starts only once.
     */
    private boolean firstStart;

    @Override
    protected void initView(Bundle savedInstanceState) {
        showBack();
        firstStart = savedInstanceState == null;
        setTitle("单张压缩");
        path = getIntent().getStringExtra("path");
        binding.reduceRate.setText("压缩中...");
    }

    @Override
    protected void initViewModel() {
        viewModel.getReduceInfo().observe(this, data -> {
            if (data == null) {
                return;
            }
            resultPath = data.getResultFilePath().get();
            binding.bfView.setImages(decode(data.getProcessFilePath().get()), decode(resultPath));
            binding.reduceRate.setText(data.getShowText());
        });
        // Null check comes first because the Boolean is unboxed by the if below.
        viewModel.getReduceResult().observe(this, success -> {
            if (success == null) {
                return;
            }
            if (!success) {
                binding.reduceRate.setText("压缩失败");
                Toast.makeText(getApplicationContext(), "压缩失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
        if (!firstStart) {
            return;
        }
        // The result keeps the source's own name in the app's reduce folder.
        File target = new File(getExternalFilesDir("reduce"), new File(path).getName());
        viewModel.processImg(path, target.getAbsolutePath());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pick_one_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_album) {
            if (resultPath == null) {
                boolean failed = Boolean.FALSE.equals(viewModel.getReduceResult().getValue());
                Toast.makeText(getApplicationContext(), failed ? "压缩失败" : "正在压缩，请稍候", Toast.LENGTH_SHORT).show();
            } else {
                File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                album.mkdirs();
                viewModel.savePhoto(resultPath, new File(album, "reduce_" + new File(resultPath).getName()).getAbsolutePath());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 按屏幕宽度采样解码，避免大图占满内存
     */
    private Bitmap decode(String file) {
        int width = ImageUtil.getImageWidthHeight(file)[0];
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file, options);
    }
}
