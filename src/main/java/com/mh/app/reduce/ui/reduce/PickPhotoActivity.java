package com.mh.app.reduce.ui.reduce;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.mh.app.reduce.arouter.Navigation;
import com.mh.app.reduce.databinding.ActivityPickPhotoBinding;
import com.mh.app.reduce.ui.base.BaseActivity;
import com.mh.app.reduce.util.AppUtils;
import com.mh.app.reduce.viewmodel.ImageReduceViewModel;

/**
 * 相册压缩（photo=true）或目录压缩（photo=false，目录在 path）。
 * Files are compressed in place; leaving the screen stops the run through BaseActivity's
 * onDestroy -> viewModel.onDestroy().
 */
@Route(path = Navigation.PICK_PHOTO)
public class PickPhotoActivity extends BaseActivity<ActivityPickPhotoBinding, ImageReduceViewModel> {

    private boolean photo;
    private String path;
    /**
     * A recreated screen (rotation) keeps the view model and its run, so the run starts only once.
     */
    private boolean firstStart;

    @Override
    protected void initView(Bundle savedInstanceState) {
        showBack();
        firstStart = savedInstanceState == null;
        photo = getIntent().getBooleanExtra("photo", false);
        path = getIntent().getStringExtra("path");
        setTitle(photo ? "相册压缩" : "目录压缩");
        binding.tvDir.setText(photo ? "相册" : path);
        binding.tvReducePath.setText("正在查找图片...");
    }

    @Override
    protected void initViewModel() {
        viewModel.getReduceInfo().observe(this, data -> {
            if (data == null) {
                return;
            }
            String file = data.getProcessFilePath().get();
            binding.tvReducePath.setText(file);
            Glide.with(this).load(file).centerCrop().into(binding.img);
            binding.tvReduceCount.setText(data.getProcessCount() + "（跳过已压缩文件:" + data.getSkipCount() + "）");
            binding.tvPicSize.setText(AppUtils.getSize(data.getProcessSize().get()));
            binding.tvResultSize.setText(AppUtils.getSize(data.getResultSize().get()));
            binding.tvReduceSize.setText(AppUtils.getSize(data.getProcessSize().get() - data.getResultSize().get()));
            String rate = data.reduceRate();
            binding.tvReduceRate.setText(rate + (rate.endsWith("%") ? "" : "%"));
        });
        // Null check comes first because the Boolean is unboxed by the if below.
        viewModel.getReduceResult().observe(this, success -> {
            if (success == null) {
                return;
            }
            String text = success ? "压缩完成" : "压缩失败";
            binding.tvReducePath.setText(text);
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void initData() {
        if (!firstStart) {
            return;
        }
        if (photo) {
            viewModel.processPhotos();
        } else {
            viewModel.processDir(path);
        }
    }
}
