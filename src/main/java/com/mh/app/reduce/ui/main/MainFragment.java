/*
 * Drives the home screen: a two-image banner plus cards for single-image compression, directory
 * compression, album compression and image recovery. The single-image card opens an image picker,
 * and the directory card opens a directory chooser. onActivityResult routes the chosen path to the
 * next screen by request code. The directory and album cards first pass through the VIP dialog and
 * only continue when it answers true. Storage permissions are requested when data loading starts,
 * and compression results from the view model appear as toasts.
 */
package com.mh.app.reduce.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.NavigateUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mh.app.reduce.R;
import com.mh.app.reduce.adapter.main.MainBannerAdapter;
import com.mh.app.reduce.arouter.Navigation;
import com.mh.app.reduce.databinding.MainFragmentBinding;
import com.mh.app.reduce.glide.GlideImageLoader;
import com.mh.app.reduce.ui.base.BaseFragment;
import com.mh.app.reduce.util.VipUtils;
import com.mh.app.reduce.viewmodel.ImageReduceViewModel;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class MainFragment extends BaseFragment<MainFragmentBinding, ImageReduceViewModel> {

    /**
     * Drawable ids for the banner; they are cleared before filling so that a rebuilt view keeps
     * exactly two entries.
     */
    private List<Integer> bannerDatas = new ArrayList<>();
    private MainBannerAdapter bannerAdapter;

    private static final int IMAGE_PICKER = 2000;
    private static final int REQUEST_CODE_PICK_DIR = 3000;

    private static final int RC_SDCARD = 1000;


    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bannerDatas.clear();
        bannerDatas.add(R.drawable.banner1);
        bannerDatas.add(R.drawable.banner2);

        bannerAdapter = new MainBannerAdapter(getApplicationContext(), bannerDatas);
        binding.banner.setAdapter(bannerAdapter);
        binding.banner.addBannerLifecycleObserver(this);
        binding.banner.setBackgroundColor(getResources().getColor(R.color.transparent));
        binding.banner.setBannerGalleryEffect(18, 10);
        binding.banner.addPageTransformer(new AlphaPageTransformer());

        binding.cvOne.setOnClickListener(v -> {
            pickOne();
        });
        binding.cvPhoto.setOnClickListener(v -> {
            pickPhoto();
        });

        binding.cvOwn.setOnClickListener(v -> pickDir());

        binding.cvImageRecovery.setOnClickListener(this::goImageRecovery);

        // The recovery entry is shown or hidden from a cached flag, read each time the view is
        // built.
        if (CacheUtil.isShowRestore()) {
            binding.cvImageRecovery.setVisibility(View.VISIBLE);
        } else {
            binding.cvImageRecovery.setVisibility(View.GONE);
        }

    }

    private void goImageRecovery(View view) {
        NavigateUtil.goRecoverActivity(getApplicationContext());
    }


    @Override
    protected void initViewModel() {
        viewModel.getReduceInfo().observe(this, data -> {
            if (data == null) {
                return;
            }
        });
        viewModel.getReduceResult().observe(this, success -> {
            // A null value shows nothing; otherwise exactly one toast reports success or failure.
            if (success == null) {
                return;
            }
            if (success) {
                Toast.makeText(getApplicationContext(), "压缩完成", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "压缩失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
        // Checks storage permissions as soon as data loading starts; a later grant is handled by
        // the annotated method being run again.
        methodRequiresTwoPermission();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets EasyPermissions see the result and call the method annotated with
        // RC_SDCARD again once both permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(RC_SDCARD)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both read and write storage permissions must be held; otherwise the system request is
        // shown with the rationale string under RC_SDCARD.
        if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {
            onPermissionSuccess();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_sdcard_rationale), RC_SDCARD, perms);
        }
    }

    public void onPermissionSuccess() {
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_user) {
            Navigation.goMeActivity();
        }
        // Navigation does not consume the event: the result of the super call is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent matches neither branch, so no toast is shown for it.
        if (data != null && requestCode == IMAGE_PICKER) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && !images.isEmpty()) {
                    // Only the first item is used, which matches the one-image limit set in
                    // pickOne.
                    goPickOneActivity(images.get(0).path);
                } else {
                    Toast.makeText(getApplicationContext(), "没有选择", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "没有选择", Toast.LENGTH_SHORT).show();
            }
        } else if (data != null && requestCode == REQUEST_CODE_PICK_DIR) {
            // Only RESULT_CODE_DIR_SELECTED counts as a chosen directory. A missing
            // RESULT_SELECTED_DIR extra passes null on.
            if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {
                String filePath = data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR);
                goPickDirActivity(filePath);
            } else {
                Toast.makeText(getApplicationContext(), "没有选择", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void goPickDirActivity(String filePath) {
        Navigation.goPickDirActivity(filePath);
    }

    private void goPickOneActivity(String filePath) {
        Navigation.goPickOneActivity(filePath);
    }

    /**
     * 单张压缩
     */
    private void pickOne() {
        // ImagePicker is a shared singleton, so every option is set again before each launch
        // rather than relying on earlier settings.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);                          //不裁剪
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(1);
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
    }


    /**
     * @desc 选择路径压缩
     */
    private void pickDir() {
        VipUtils.showBuyVipDialog(getActivity(), agree -> {
            // The answer is a Boolean that may be null; only true opens the directory chooser, and
            // anything else does nothing.
            if (agree != null && agree) {
                DirectoryChooserActivity.chooserDir(this, REQUEST_CODE_PICK_DIR);
            }
        });
    }

    /**
     * @desc 相册压缩
     */
    private void pickPhoto() {
        VipUtils.showBuyVipDialog(getActivity(), agree -> {
            // Same gate as pickDir: only a true answer opens the album screen.
            if (agree != null && agree) {
                Navigation.goPickPhotoActivity();
            }
        });
    }

}
