/*
 * Shows scanned images one per page in a swipeable pager, lets the user mark the shown image as
 * selected, and starts the paid recovery of the scan results. onCreate builds the view models and
 * their observers, wires the pager and bottom bar, then jumps to the page index passed in the
 * intent. Each change of the scan view model's image data or scan state refreshes the page count
 * the adapter reports. The scan state also switches the bottom bar between a loading panel and a
 * select/recover panel. currentPosition and currentImageInfo track the shown page, and
 * select/unselect push the choice to the view model, the page fragment and the selected-count
 * label.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.selvator.zhaopianhuifu.database.ImageDataHelper;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.ImageScan;
import com.selvator.zhaopianhuifu.itf.Filter;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.ui.fragment.YulanFragment;
import com.selvator.zhaopianhuifu.viewmodel.ImageScanViewModel;
import com.selvator.zhaopianhuifu.viewmodel.PayViewModel;
import com.mh.app.reduce.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class RecoverYulanActivity extends BaseActivity implements YulanFragment.OnYulanFragmentListener {

    /**
     * Intent extra key for the page index to open on; read with a default of 0.
     */
    public static final String EXTRA_IMAGEINFO_POINT = "EXTRA_IMAGEINFO_POINT";

    private View cell_recover_bottom;
    private View cell_recover_loading_bottom;
    private LinearLayout rl_root;
    private ViewPager viewPager;
    private YulanPagerAdapter adapter;
    private LinearLayout ll_bottom;
    private LinearLayout ll_xuanzhe;
    private TextView tv_xuanzhe;
    private TextView tv_yixuanzhe;
    private ImageView iv_xuanzhe;
    private LinearLayout ll_huifu;

    // 全局变量
    private AppCompatActivity context;
    private ImageScanViewModel imageScanViewModel;
    private PayViewModel payViewModel;
    /**
     * Index of the page now shown; select/unselect and the adapter's updateChecked act on this
     * index.
     */
    private AtomicInteger currentPosition = new AtomicInteger(0);
    private AtomicReference<ImageInfo> currentImageInfo = new AtomicReference<>();
    /**
     * Page count returned by the adapter's getCount; it must be refreshed before
     * notifyDataSetChanged so the pager sees the new size.
     */
    private AtomicInteger count = new AtomicInteger(0);
    private ViewModelProvider payProvider;
    private ViewModelProvider provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        setToolbarTitle("照片预览").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);

        // 初始化ViewModel
        initViewModel();

        // 初始化View
        initView2();

        // 判断是扫描状态还是显示状态
        if (imageScanViewModel != null && imageScanViewModel.isLoading()) {
            showLoadingView();
        } else {
            showRecoveryView();
        }

        // 跳转到选定的界面
        if (getIntent() != null) {
            int position = getIntent().getIntExtra(EXTRA_IMAGEINFO_POINT, 0);
            // Reads the live data value directly, so image data must already hold a helper when
            // this screen opens. count is set before showCurrentPager so getCount matches the list
            // when setCurrentItem runs.
            count.set(imageScanViewModel.getImageInfoData().getValue().size());
            currentPosition.set(position);
            // The pager reports no page change for page 0, so the current image is read here too.
            currentImageInfo.set(imageScanViewModel.getImageInfoData().getValue().get(position,
                    !imageScanViewModel.isLoading()));
            showCurrentPager(imageScanViewModel.getImageInfoData().getValue());
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    private void initView2() {
        rl_root = findViewById(R.id.rl_root);
        ll_bottom = findViewById(R.id.ll_bottom);
        viewPager = findViewById(R.id.viewPager);
        adapter = new YulanPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tracked position and image in step with the pager; for example
                // position 2 in a list of 10 gives the title "3/10(张)".
                currentPosition.set(position);
                currentImageInfo.set(imageScanViewModel.getImageInfoData().getValue().get(position,
                        !imageScanViewModel.isLoading()));
                setToolbarTitle((currentPosition.get() + 1) + "/" + imageScanViewModel.getImageInfoData().getValue().size() + "(张)");
                // 显示当前页的选中状态
                if (currentImageInfo.get().isSelect()) {
                    uiSelect();
                } else {
                    uiUnselect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A flag in the "img_recover_config" preferences makes the guide overlay appear once; it
        // is cleared as soon as the overlay is shown, not when it is dismissed.
        SharedPreferences sp = context.getSharedPreferences("img_recover_config", Context
                .MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("yulan_first", true);
        if (isFirst) {
            sp.edit().putBoolean("yulan_first", false).apply();
            // 第一次点击引导
            final View view = LayoutInflater.from(context).inflate(R.layout.yulan_tishi, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            View btn_zhidao = view.findViewById(R.id.btn_zhidao);
            btn_zhidao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the overlay is the only way to reach the pager underneath.
                    rl_root.removeView(view);
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming every touch keeps the pager and bottom bar from reacting while the
                    // overlay covers them.
                    return true;
                }
            });
            rl_root.addView(view, layoutParams);
        }
    }

    private void initViewModel() {
        // Both view models are scoped to this activity and built by factories given the
        // application instance; subViewModel needs them, so it runs last.
        provider = ViewModelProviders.of(this, new ImageScanViewModel
                .ImageInfoFactory(ImageRecoverApplication.getInstance()));
        imageScanViewModel = provider.get(ImageScanViewModel.class);
        payProvider = ViewModelProviders.of(this, new PayViewModel
                .PayViewModelFactory(ImageRecoverApplication.getInstance()));
        payViewModel = payProvider.get(PayViewModel.class);
        subViewModel();
    }

    private void uninitViewModel() {
        if (imageScanViewModel == null) return;
        // Detaches this activity's observers from the image data only; scan-state observers stay
        // registered.
        imageScanViewModel.getImageInfoData().removeObservers(this);
    }

    private void subViewModel() {
        imageScanViewModel.getImageInfoData()
                .observe(this, new Observer<ImageDataHelper>() {
                    @Override
                    public void onChanged(ImageDataHelper imageData) {
                        // Re-applies the current page and title before the count and adapter
                        // refresh; the adapter null check covers a callback that arrives before
                        // initView2 has built it.
                        showCurrentPager(imageData);
                        count.set(imageScanViewModel.getImageInfoData().getValue().size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        imageScanViewModel.getImageScanData().observe(this, new Observer<ImageScan>() {
            @Override
            public void onChanged(ImageScan imageScan) {
                count.set(imageScanViewModel.getImageInfoData().getValue().size());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // START_SCAN shows the loading panel, CHANGE re-applies the current page, END_SCAN
                // shows the select/recover panel, CHECK only refreshes the selected-count label;
                // other states just refresh the count.
                if (imageScan.getImageScanState() == ImageScan.ImageScanState.START_SCAN) {
                    showLoadingView();
                } else if (imageScan.getImageScanState() == ImageScan.ImageScanState.CHANGE) {
                    showCurrentPager(imageScanViewModel.getImageInfoData().getValue());
                } else if (imageScan.getImageScanState() == ImageScan.ImageScanState.END_SCAN) {
                    showRecoveryView();
                } else if (imageScan.getImageScanState() == ImageScan.ImageScanState.CHECK) {
                    showSelectPhotoCount();
                }
            }
        });
    }

    private void showCurrentPager(ImageDataHelper imageData) {
        if (imageData == null) return;
        // Keeps the pager on the tracked page after the data changes instead of letting it fall
        // back to another index.
        viewPager.setCurrentItem(currentPosition.get());
        setToolbarTitle((currentPosition.get() + 1) + "/" + imageData.size() + "(张)");

        showSelectPhotoCount();
    }

    /**
     * 根据值返回位置
     */
    private int findPosition(List<ImageInfo> list, ImageInfo imageInfo) {
        // Linear search by equals; returns -1 for a null or empty list or when no element matches.
        if (list == null || list.size() == 0) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(imageInfo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选择当前照片
     */
    private void selectImage() {
        // The label is "选择" while the page is unselected (set by uiUnselect and on first inflate),
        // so its text decides which way the toggle goes.
        if ("选择".equals(tv_xuanzhe.getText().toString())) {
            select();
        } else {
            unselect();
        }
    }

    /**
     * 取消选中当前照片
     */
    private void unselect() {
        // The count label reads the view model's selection count, so it must be refreshed after
        // selectImageInfo has recorded the change.
        uiUnselect();
        imageScanViewModel.selectImageInfo(false, currentImageInfo.get());
        adapter.updateChecked(false, currentPosition.get());
        showSelectPhotoCount();
    }

    private void uiUnselect() {
        // tv_xuanzhe is null until the recovery panel has been inflated, so calls during loading
        // change nothing.
        if (tv_xuanzhe == null) return;
        tv_xuanzhe.setText("选择");
        iv_xuanzhe.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_select_all));
    }

    /**
     * 选中当前照片
     */
    private void select() {
        uiSelect();
        imageScanViewModel.selectImageInfo(true, currentImageInfo.get());
        adapter.updateChecked(true, currentPosition.get());
        showSelectPhotoCount();
    }

    private void uiSelect() {
        if (tv_xuanzhe == null) return;
        tv_xuanzhe.setText("不选");
        iv_xuanzhe.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_unselect_all));
        adapter.notifyDataSetChanged();
    }

    // 恢复界面
    private void showRecoveryView() {
        // The panel is inflated once and reused, so its click listeners are attached only on the
        // first call.
        if (cell_recover_bottom == null) {
            cell_recover_bottom = LayoutInflater.from(context).inflate(R.layout.cell_recover_bottom, null);
            ll_xuanzhe = cell_recover_bottom.findViewById(R.id.ll_xuanzhe);
            ll_huifu = cell_recover_bottom.findViewById(R.id.ll_huifu);
            tv_xuanzhe = cell_recover_bottom.findViewById(R.id.tv_xuanzhe);
            tv_xuanzhe.setText("选择");
            tv_yixuanzhe = cell_recover_bottom.findViewById(R.id.tv_yixuanzhe);
            iv_xuanzhe = cell_recover_bottom.findViewById(R.id.iv_xuanzhe);

            ll_xuanzhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage();
                }
            });
            ll_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageDataHelper imageDataHelper = imageScanViewModel.getImageInfoData().getValue();
                    // Hands the whole scan helper, with its selection state, to the pay view model
                    // for recovery.
                    payViewModel.recoverPay(context, imageDataHelper);
                }
            });
        }
        // The same panel views are reused, so the bar is cleared first; adding a view that still
        // has a parent throws IllegalStateException.
        ll_bottom.removeAllViews();
        ll_bottom.addView(cell_recover_bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        showSelectPhotoCount();
    }

    // 加载界面
    private void showLoadingView() {
        if (cell_recover_loading_bottom == null) {
            cell_recover_loading_bottom = LayoutInflater.from(context).inflate(R.layout.cell_recover_loading_bottom,
                    null);
        }
        ll_bottom.removeAllViews();
        ll_bottom.addView(cell_recover_loading_bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showSelectPhotoCount() {
        // Returns before the panel exists or before any page has been tracked.
        if (tv_yixuanzhe == null || currentImageInfo.get() == null) return;
        // For an image whose isPrice is true the label keeps its previous text.
        if (!currentImageInfo.get().isPrice()) {
            tv_yixuanzhe.setText("已选" + imageScanViewModel.getSelectCount() + "张");
        }
    }

    private class YulanPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fragments cached by page index; destroyItem drops entries, so updateChecked reaches only
         * pages the pager still holds.
         */
        private Map<Integer, YulanFragment> fragments = new HashMap<>();

        public YulanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) != null) {
                return fragments.get(position);
            }
            // A new page gets its image, fetched with the flag !isLoading, and its own index.
            YulanFragment fragment = YulanFragment.newInstance(imageScanViewModel.getImageInfoData().getValue().get
                    (position, !imageScanViewModel.isLoading()), position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            // Reports the cached count rather than the list size, so the pager grows only when
            // observers refresh count.
            return count.get();
        }

        public void updateChecked(boolean value, int position) {
            YulanFragment fragment = fragments.get(position);
            // No-op for pages not currently cached.
            if (fragment != null) {
                fragment.updateChecked(value);
            }
        }
    }

    public AppCompatActivity activity() {
        return this;
    }

    /**
     * 计算过滤器过滤的结果
     */
    private int listCount(final List<ImageInfo> value, final Filter<ImageInfo> filter) {
        // Counts items the filter accepts, and 0 for a null or empty list; for example three items
        // with two accepted gives 2.
        if (value == null || value.isEmpty()) return 0;
        int count = 0; // 结果数量
        for (ImageInfo info : value) {
            if (filter.accept(info)) {
                count++; // 满足条件
            }
        }
        return count;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_yulan;
    }

    @Override
    public void onYulanSelect(boolean checked, int position) {
        // A checkbox toggle inside a page runs the same path as the bottom button, and that path
        // calls updateChecked back on the same fragment.
        if (checked) {
            select();
        } else {
            unselect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
