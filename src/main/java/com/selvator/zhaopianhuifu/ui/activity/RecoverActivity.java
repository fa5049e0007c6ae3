/*
 * onCreate wires things in a fixed order. The view models come first, since initView2 hands the
 * adapter the current image list. Then come the views, then the observers, then the scan. Two
 * LiveData streams drive the screen. The image list refreshes the adapter, while the scan state
 * switches the bottom bar between the loading and recovery panels and updates the selected count.
 * Selection lives in ImageScanViewModel; the activity only mirrors it in the label, the icon and
 * the count text.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.selvator.zhaopianhuifu.database.ImageDataHelper;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.ImageScan;
import com.selvator.zhaopianhuifu.itf.AdapterDelegate;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.ui.adapter.ImageRecoverAdapter;
import com.selvator.zhaopianhuifu.ui.adapter.RecyclerViewNoBugGridLayoutManager;
import com.selvator.zhaopianhuifu.viewmodel.ImageScanViewModel;
import com.selvator.zhaopianhuifu.viewmodel.PayViewModel;
import com.mh.app.reduce.R;

/**
 * Scans storage for recoverable images and lists them in a 3-column grid. A tap selects an image,
 * a long press previews it. The bottom bar shows the loading panel while the scan runs and the
 * select-all/recover panel after it.
 */
public class RecoverActivity extends BaseActivity implements AdapterDelegate {

    /**
     * Both bottom panels are inflated lazily, once, and reused; ll_bottom holds whichever one is
     * showing.
     */
    private View cell_recover_bottom;
    private View cell_recover_loading_bottom;
    private RecyclerView recyclerView;
    private ImageRecoverAdapter adapter;
    private LinearLayout ll_bottom;
    private TextView tv_null;
    private TextView tv_top_tishi;
    /**
     * Views inside cell_recover_bottom. They stay null until showRecoveryView first runs, which
     * showSelectPhotoCount checks before using tv_yixuanzhe.
     */
    private LinearLayout ll_xuanzhe;
    private TextView tv_xuanzhe;
    private TextView tv_yixuanzhe;
    private ImageView iv_xuanzhe;
    private LinearLayout ll_huifu;

    // 全局变量
    private AppCompatActivity context;
    /**
     * Obtained in initViewModel, which must run before initView2 and subViewModel use them.
     */
    private ImageScanViewModel imageScanViewModel;
    private PayViewModel payViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setToolbarTitle("照片恢复").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);

        // 初始化ViewModel
        initViewModel();

        // 初始化View
        initView2();

        // From here on the observers tie the adapter and the bottom bar to the view models. They
        // are bound to this activity's lifecycle.
        subViewModel();

        // 开始扫描
        startScan();
    }

    private void initViewModel() {
        // The factories get the application instance rather than this activity.
        imageScanViewModel = ViewModelProviders.of(this, new ImageScanViewModel
                .ImageInfoFactory(ImageRecoverApplication.getInstance())).get(ImageScanViewModel.class);
        payViewModel = ViewModelProviders.of(this, new PayViewModel
                .PayViewModelFactory(ImageRecoverApplication.getInstance())).get(PayViewModel.class);
    }

    private void initView2() {
        recyclerView = findViewById(R.id.recyclerView);
        // Three columns. The custom manager absorbs the inconsistency exception thrown when the
        // list changes during a layout.
        recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 3));
        // Reads getValue() now, so initViewModel must have run first; the adapter is refreshed
        // later through notifyChanged.
        adapter = new ImageRecoverAdapter(this, imageScanViewModel.getImageInfoData().getValue());
        recyclerView.setAdapter(adapter);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_null = findViewById(R.id.tv_null);
        tv_top_tishi = findViewById(R.id.tv_top_tishi);
        tv_top_tishi.setText("点击照片选择,长按照片预览");
    }

    private void subViewModel() {
        // A new list value only refreshes the adapter; the bottom bar follows the scan state
        // below.
        imageScanViewModel.getImageInfoData().observe(this, new Observer<ImageDataHelper>() {
            @Override
            public void onChanged(ImageDataHelper imageDataHelper) {
                adapter.notifyChanged();
            }
        });
        imageScanViewModel.getImageScanData().observe(this, new Observer<ImageScan>() {
            @Override
            public void onChanged(ImageScan imageScan) {
                switch (imageScan.getImageScanState()) {
                    case START_SCAN:
                    case SCANNING:
                        showLoadingView();
                        break;
                    // A cancelled scan is handled like a finished one: whatever was found so far
                    // is offered for recovery.
                    case END_SCAN:
                    case CANCEL:
                        adapter.notifyChanged();
                        // Once the scan is over the rows are read in another order, so every cell
                        // is bound again.
                        adapter.notifyDataSetChanged();
                        showRecoveryView();
                        break;
                    case CHANGE:
                        adapter.notifyChanged();
                        showSelectPhotoCount();
                        break;
                    case CLICK:
                        showSelectPhotoCount();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A new scan starts with nothing selected, so the count shown matches the new list.
     */
    private void startScan() {
        imageScanViewModel.allUnselect();
        imageScanViewModel.loadImageInfos();
        // Also called directly, so the bar switches at once without waiting for the view model to
        // report START_SCAN.
        showLoadingView();
    }

    // 恢复界面
    private void showRecoveryView() {
        // Inflated on the first finished scan only; later calls reuse the panel and its listeners.
        if (cell_recover_bottom == null) {
            cell_recover_bottom = LayoutInflater.from(context).inflate(R.layout.cell_recover_bottom, null);
            ll_xuanzhe = cell_recover_bottom.findViewById(R.id.ll_xuanzhe);
            ll_huifu = cell_recover_bottom.findViewById(R.id.ll_huifu);
            tv_xuanzhe = cell_recover_bottom.findViewById(R.id.tv_xuanzhe);
            tv_yixuanzhe = cell_recover_bottom.findViewById(R.id.tv_yixuanzhe);
            iv_xuanzhe = cell_recover_bottom.findViewById(R.id.iv_xuanzhe);
            // A fresh panel starts with the label "全选", which selectAll reads as its state.
            uiUnselectAll();

            ll_xuanzhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll();
                }
            });
            ll_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole current list, selected or not, to the pay flow.
                    payViewModel.recoverPay(context, imageScanViewModel.getImageInfoData().getValue());
                }
            });
        }
        // Clearing first is needed because a view can have only one parent, and the two panels
        // swap in the same container; adding a panel that is still attached would throw.
        ll_bottom.removeAllViews();
        ll_bottom.addView(cell_recover_bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The count can be shown now that tv_yixuanzhe exists.
        showSelectPhotoCount();
        // Nothing found: the "no image found" text replaces the grid.
        boolean empty = imageScanViewModel.getImageInfoData().getValue().size() == 0;
        tv_null.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    // 加载界面
    private void showLoadingView() {
        // Inflated with a null parent; the layout params come from the addView call below.
        if (cell_recover_loading_bottom == null) {
            cell_recover_loading_bottom = LayoutInflater.from(context).inflate(R.layout.cell_recover_loading_bottom,
                    null);
        }
        ll_bottom.removeAllViews();
        ll_bottom.addView(cell_recover_loading_bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hides the empty text left from an earlier scan that found nothing, so the grid shows
        // while rescanning.
        tv_null.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 全选或全不选
     */
    private void selectAll() {
        // The label tells the state: "全选" means not everything is selected yet.
        if ("全选".equals(tv_xuanzhe.getText().toString())) {
            imageScanViewModel.allSelect();
            uiSelectAll();
        } else {
            imageScanViewModel.allUnselect();
            uiUnselectAll();
        }
        // The rows were changed in the store, so every visible cell rebinds its checkbox.
        adapter.notifyDataSetChanged();
        showSelectPhotoCount();
    }

    private void uiSelectAll() {
        // After selecting all, the button offers the reverse: the label 全不选 and the unselect icon.
        tv_xuanzhe.setText("全不选");
        iv_xuanzhe.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_unselect_all));
    }

    private void uiUnselectAll() {
        tv_xuanzhe.setText("全选");
        iv_xuanzhe.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_select_all));
    }

    public void showSelectPhotoCount() {
        // Does nothing until the recovery panel is inflated.
        if (tv_yixuanzhe == null) return;
        // The count comes from the view model, so 3 selected images give 已选3张.
        tv_yixuanzhe.setText("已选" + imageScanViewModel.getSelectCount() + "张");
    }

    @Override
    public AppCompatActivity activity() {
        return this;
    }

    @Override
    public boolean isLoading() {
        // Reports the view model's scan state to the adapter.
        return imageScanViewModel.isLoading();
    }

    /**
     * A cell's checkbox changed: the choice is stored and counted.
     */
    @Override
    public void showSelectPhotoCount(ImageInfo imageInfo, int position) {
        // Stores the cell's current flag, true or false, for that image, then refreshes the count.
        imageScanViewModel.selectImageInfo(imageInfo.isSelect(), imageInfo);
        showSelectPhotoCount();
    }

    /**
     * Opens the preview on the pressed image.
     */
    @Override
    public void onItemLongClick(ImageInfo imageInfo, int position) {
        Bundle extras = new Bundle();
        // Only the grid position travels in the extras, not the image itself.
        extras.putInt(RecoverYulanActivity.EXTRA_IMAGEINFO_POINT, position);
        goActivity(RecoverYulanActivity.class, extras);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recover_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            // Started for a result: a saved setting changes the filters, so the scan is run again.
            startActivityForResult(new Intent(this, SettingsActivity.class), SettingsActivity.REQUEST_CODE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed settings screen leaves the current scan running.
        if (requestCode == SettingsActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // The old scan is stopped before startScan clears the selection and loads again.
            imageScanViewModel.stopLoad();
            startScan();
        }
    }

    /**
     * Back from the preview, which may have changed the selection: every cell is bound again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving stops the scan and drops its results.
        imageScanViewModel.onDestroy();
    }
}
