/*
 * A full-screen pager previews a list of images passed in through intent extras. onCreate takes
 * the first entry of EXTRA_IMAGEINFO as the current image and builds the views and adapter. If
 * that image is priced, it loads EXTRA_IMAGEINFO_ARRAYS into imageInfos and jumps to that image's
 * index; otherwise it finishes. YulanPagerAdapter builds one YulanFragment per index of imageInfos
 * and caches it by position. The page-change listener keeps currentPosition, currentImageInfo, the
 * "n/total(张)" toolbar title and the select label in step with the visible page.
 */
package com.selvator.zhaopianhuifu.ui.activity;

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
import androidx.viewpager.widget.ViewPager;

import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.itf.Filter;
import com.selvator.zhaopianhuifu.ui.fragment.YulanFragment;
import com.mh.app.reduce.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ImgYulanActivity extends BaseActivity implements YulanFragment.OnYulanFragmentListener {

    /**
     * Intent key for a parcelable ArrayList whose entry at index 0 becomes the image shown first;
     * other entries are not read.
     */
    public static final String EXTRA_IMAGEINFO = "EXTRA_IMAGEINFO";
    /**
     * Intent key for the full parcelable list that is paged through; the first image is located in
     * it with equals.
     */
    public static final String EXTRA_IMAGEINFO_ARRAYS = "EXTRA_IMAGEINFO_ARRAYS";
    private AppCompatActivity context;
    private View cell_recover_bottom;
    private View cell_recover_loading_bottom;

    private TextView tv_yixuanzhe;
    private LinearLayout rl_root;
    private ImageView iv_xuanzhe;
    private TextView tv_xuanzhe;
    private LinearLayout ll_xuanzhe;
    private LinearLayout ll_huifu;
    private LinearLayout ll_bottom;
    private ViewPager viewPager;
    private YulanPagerAdapter adapter;
    /**
     * Index of the visible page, set by onPageSelected and showCurrentPager and used to build the
     * 1-based title.
     */
    private AtomicInteger currentPosition = new AtomicInteger(0);
    /**
     * Image on screen; it starts as the first EXTRA_IMAGEINFO entry and then follows page changes.
     */
    private AtomicReference<ImageInfo> currentImageInfo = new AtomicReference<>();
    /**
     * Backing list for the adapter; showCurrentPager replaces its whole content, and getItem and
     * onPageSelected index into it.
     */
    private List<ImageInfo> imageInfos = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setToolbarTitle("照片预览")
                .setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        if (getIntent() != null) {
            List<ImageInfo> imageInfoArray = getIntent().getParcelableArrayListExtra(EXTRA_IMAGEINFO);
            currentImageInfo.set(imageInfoArray.get(0));
        }
        // This must run before showCurrentPager below, which needs viewPager, adapter and
        // ll_bottom to exist.
        initView2();
        showRecoveryView();
        if (getIntent() != null) {
            // only priced images are previewed; anything else closes the screen
            if (currentImageInfo.get() != null && currentImageInfo.get().isPrice()) {
                ll_bottom.setVisibility(View.GONE);
                showCurrentPager(getIntent().getParcelableArrayListExtra(EXTRA_IMAGEINFO_ARRAYS));
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
                finish();
            }
        } else {
            finish();
        }
    }

    public void initView2() {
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
                currentPosition.set(position);
                currentImageInfo.set(imageInfos.get(position));
                // The title is 1-based: selecting position 2 of 5 images gives "3/5(张)".
                setToolbarTitle((currentPosition.get() + 1) + "/" + imageInfos.size() + "(张)");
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
        // show the usage hint overlay only on the first preview
        SharedPreferences sp = context.getSharedPreferences("img_recover_config", MODE_PRIVATE);
        if (sp.getBoolean("yulan_first", true)) {
            // The flag is stored before the overlay is shown, so the hint appears once even if the
            // screen is left without tapping the button.
            sp.edit().putBoolean("yulan_first", false).apply();
            final View tishi = LayoutInflater.from(context).inflate(R.layout.yulan_tishi, null);
            tishi.findViewById(R.id.btn_zhidao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_root.removeView(tishi);
                }
            });
            // Consuming every touch keeps taps from reaching the pager underneath until the button
            // removes the overlay.
            tishi.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            rl_root.addView(tishi, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void showRecoveryView() {
    }

    private void showLoadingView() {
        // The loading row is inflated once and reused, and it replaces whatever ll_bottom held
        // before.
        if (cell_recover_loading_bottom == null) {
            cell_recover_loading_bottom = LayoutInflater.from(context).inflate(R.layout.cell_recover_loading_bottom, null);
        }
        ll_bottom.removeAllViews();
        ll_bottom.addView(cell_recover_loading_bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_yulan;
    }

    public AppCompatActivity activity() {
        return this;
    }


    public void showSelectPhotoCount() {
    }

    /**
     * Counts the entries that filter accepts, and returns 0 for a null or empty list without
     * calling filter; for example, three images with two accepted gives 2.
     */
    private int listCount(List<ImageInfo> imageInfos, Filter<ImageInfo> filter) {
        if (imageInfos == null || imageInfos.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (ImageInfo imageInfo : imageInfos) {
            if (filter.accept(imageInfo)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onYulanSelect(boolean ischeck, int position) {
        if (ischeck) {
            select();
        } else {
            unselect();
        }
    }

    private void select() {
    }

    private void unselect() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void selectImage() {
        // The decision comes from the label: "选择" means the image is unselected, so the tap
        // selects it, and any other label unselects it.
        if ("选择".equals(tv_xuanzhe.getText().toString())) {
            select();
        } else {
            unselect();
        }
    }

    /**
     * Does nothing while tv_xuanzhe is null; otherwise it shows "选择" as the action for an
     * unselected image.
     */
    private void uiUnselect() {
        if (tv_xuanzhe == null) {
            return;
        }
        tv_xuanzhe.setText("选择");
        iv_xuanzhe.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_select_all));
    }

    /**
     * Shows "不选" as the action for a selected image and refreshes the pager so the cached
     * fragments redraw.
     */
    private void uiSelect() {
        if (tv_xuanzhe == null) {
            return;
        }
        tv_xuanzhe.setText("不选");
        iv_xuanzhe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_unselect_all));
        adapter.notifyDataSetChanged();
    }

    /**
     * Fragments are cached by index in fragments, so getItem returns the same instance for a
     * position until destroyItem drops it.
     */
    private class YulanPagerAdapter extends FragmentStatePagerAdapter {

        private Map<Integer, YulanFragment> fragments = new HashMap<>();

        public YulanPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) != null) {
                return fragments.get(position);
            }
            YulanFragment yulanFragment = YulanFragment.newInstance(imageInfos.get(position), position);
            fragments.put(position, yulanFragment);
            return yulanFragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            // Dropping the cache entry lets a later getItem build a fresh fragment for that index
            // from the current imageInfos.
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            // A null or empty list yields no pages.
            if (imageInfos == null || imageInfos.size() == 0) {
                return 0;
            } else {
                return imageInfos.size();
            }
        }

        /**
         * Forwards to the fragment only while that page's fragment is cached; pages that are not
         * cached are skipped.
         */
        public void updateChecked(boolean ischeck, int position) {
            YulanFragment yulanFragment = fragments.get(position);
            if (yulanFragment != null) {
                yulanFragment.updateChecked(ischeck);
            }
        }
    }

    private void showCurrentPager(List<ImageInfo> imageInfos) {
        // Null or empty input keeps the previous list and pages unchanged.
        if (imageInfos == null || imageInfos.size() == 0) {
            return;
        }
        this.imageInfos.clear();
        this.imageInfos.addAll(imageInfos);
        // Notifying before setCurrentItem lets the pager see the new count; otherwise the target
        // index would exceed the old count.
        adapter.notifyDataSetChanged();
        int position = findPosition(this.imageInfos, currentImageInfo.get());
        // If the current image is not found (-1), the pager stays at index 0 and the title is not
        // updated.
        if (position >= 0) {
            viewPager.setCurrentItem(position);
            currentPosition.set(position);
            setToolbarTitle((currentPosition.get() + 1) + "/" + this.imageInfos.size() + "(张)");
        }
    }

    /**
     * Linear search using ImageInfo.equals that returns the first matching index or -1; for
     * example, list [a, b, c] with current b gives 1.
     */
    private int findPosition(List<ImageInfo> imageInfos, ImageInfo currentImageInfo) {
        if (imageInfos == null || imageInfos.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < imageInfos.size(); i++) {
                if (imageInfos.get(i).equals(currentImageInfo)) {
                    return i;
                }
            }
        }
        return -1;
    }

}
