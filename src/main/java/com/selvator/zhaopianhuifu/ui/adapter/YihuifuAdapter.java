/*
 * Binds a list of ImageInfo records to square grid cells, each showing size text, a selection
 * checkbox and a thumbnail. Thumbnails of ordinary image files load through Fresco. Files ending
 * in .webp and cached-image entries load through an ImageFetcher whose memory cache is set up in
 * the constructor, and each cell's cached copy is evicted when the cell leaves the window. Clicks,
 * checkbox changes and long presses go to the AdapterDelegate. The showSelect flag decides whether
 * a tap toggles selection or opens the item. The list is held by reference, and selection is
 * stored on the ImageInfo objects themselves, so the caller sees every change.
 */
package com.selvator.zhaopianhuifu.ui.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.itf.AdapterDelegate;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.util.image.ImageCache;
import com.selvator.zhaopianhuifu.util.image.ImageFetcher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mh.app.reduce.R;

import java.io.File;
import java.util.List;

public class YihuifuAdapter extends RecyclerView.Adapter<YihuifuAdapter.ImageRecoverViewHolder> {


    private final AppCompatActivity activity;
    private final List<ImageInfo> mImageInfos;
    private final LayoutInflater layoutInflater;

    private final int width;
    private final int imgWidth;
    private final int imgHeight;

    private final ImageFetcher imageFetcher;

    private final AdapterDelegate delegate;

    private boolean showSelect = true;


    public YihuifuAdapter(AdapterDelegate delegate, List<ImageInfo> imageInfos) {
        this.delegate = delegate;
        this.activity = delegate.activity();
        this.mImageInfos = imageInfos;
        layoutInflater = LayoutInflater.from(activity);

        // Cell width is a third of the screen in pixels: a 1080 px wide screen gives 360 px cells,
        // so three cells span the screen width.
        width = activity.getResources().getDisplayMetrics().widthPixels / 3;

        imgWidth = activity.getResources().getDisplayMetrics().widthPixels / 3;
        // Thumbnails are square, with the same side as the cell width.
        imgHeight = imgWidth;

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(activity, activity.getCacheDir().getAbsolutePath());
        // 设置显示的内存大小百分比
        cacheParams.setMemCacheSizePercent(0.05f);
        // With disk caching off, the fetcher keeps decoded thumbnails only in memory, in a cache
        // sized at the percentage set above.
        cacheParams.diskCacheEnabled = false;

        // The fetcher is asked for half the cell size: a 360 px cell gives 180x180. Its thumbnails
        // are therefore smaller than the Fresco ones, which are resized to the full cell.
        imageFetcher = new ImageFetcher(activity, imgWidth / 2, imgHeight / 2);
        imageFetcher.setLoadingImage(R.drawable.img_list_default);
        imageFetcher.addImageCache(activity.getSupportFragmentManager(), cacheParams);
    }


    @Override
    public ImageRecoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View gridView = layoutInflater.inflate(R.layout.cell_image_recover, parent, false);
        ImageRecoverViewHolder holder = new ImageRecoverViewHolder(gridView);
        // Sizes are set once per holder rather than on each bind, since every cell uses the same
        // square. iv_shuiying covers the same square as the image.
        holder.my_image_view.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
        holder.iv_shuiying.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
        holder.ll_root.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageRecoverViewHolder viewHolder, final int position) {

        // Skips a bind for a position the list no longer holds; the recycled cell then keeps what
        // it showed before.
        if(position>=mImageInfos.size())return;

        final ImageInfo info = mImageInfos.get(position);

        if (info == null) {
            return;
        }

        // This stored index can go stale if the list shifts later. For that reason the selection
        // handlers look the record up again with findPosition when they fire.
        info.setPosition(position);

        // Remembered so that onViewDetachedFromWindow knows which cache entry to evict for this
        // cell.
        viewHolder.imageInfo = info;

        viewHolder.imgChicunTextView.setText(info.getImgWidth() + "x" + info.getImgHeight());
        viewHolder.imgDaxiaoTextView.setText(info.getImageSuffix().getSuffix() + ", " + info.getImgSizeStr());

        //显示选择框
        viewHolder.cb_select.setVisibility(showSelect ? View.VISIBLE : View.GONE);
        // The listener is cleared first because holders are recycled. Otherwise setChecked would
        // fire the listener left from the previous ImageInfo and change that record's selection.
        viewHolder.cb_select.setOnCheckedChangeListener(null);
        viewHolder.cb_select.setChecked(info.isSelect());
        viewHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.setSelect(isChecked);

                // findPosition gives the record's current index by equals, or -1 if it is no
                // longer in the list.
                delegate.showSelectPhotoCount(info, findPosition(info));
            }
        });


        viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time. In select mode a tap anywhere on the cell flips
                // the selection and syncs the checkbox. Otherwise the tap opens the item through
                // the delegate, using the position captured at bind time.
                if(showSelect) {
                    info.setSelect(!info.isSelect());
                    viewHolder.cb_select.setChecked(info.isSelect());

                    delegate.showSelectPhotoCount(info, findPosition(info));
                    Log.i("adapter", info.getImageSuffix().getSuffix() + ", " + info.getImgSizeStr());
                }else{
                    //预览
                    delegate.onItemLongClick(info, position);
                }
            }
        });

        viewHolder.ll_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                delegate.onItemLongClick(info, position);
                // Consumed, so releasing the press does not also deliver the click handler above.
                return true;
            }
        });

        if (info.getImageType() == ImageType.IMAGE) {

            // webp 过滤
            if(info.getImgPath().toLowerCase().endsWith(".webp")){
                // The suffix test ignores letter case, so ".WEBP" files also take this path.
                imageFetcher.loadImage(new File(info.getImgPath()), viewHolder.my_image_view);
            }else{

                // Fresco decodes at most the cell size, such as 360x360, and applies the file's
                // stored rotation.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(info.getImgPath())))
                        .setResizeOptions(new ResizeOptions(imgWidth, imgHeight))
                        .setAutoRotateEnabled(true)
                        .build();


                // Passing the view's current controller lets Fresco reuse it for the recycled
                // cell.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().
                        setImageRequest(imageRequest).
                        setAutoPlayAnimations(true).
                        setOldController(viewHolder.my_image_view.getController()).
                        build();

                viewHolder.my_image_view.setController(controller);
            }
        } else if (info.getImageType() == ImageType.IMAGECACHE) {
            // Cached-image entries are loaded by the fetcher from the ImageInfo itself rather than
            // from a File.
            imageFetcher.loadImage(info, viewHolder.my_image_view);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mImageInfos == null ? 0 : mImageInfos.size();
    }

    @Override
    public void onViewDetachedFromWindow(ImageRecoverViewHolder holder) {
        // Frees memory as a cell leaves the window. An image file's decoded copy is dropped from
        // Fresco's memory cache, keyed by the same file URI used to load it. A cached-image entry
        // is dropped from the fetcher's memory cache.
        super.onViewDetachedFromWindow(holder);

        if (holder.imageInfo != null) {
            ImageInfo imageInfo = holder.imageInfo;
            if (imageInfo.getImageType() == ImageType.IMAGE) {

                Uri uri = Uri.fromFile(new File(imageInfo.getImgPath()));
                Fresco.getImagePipeline().evictFromMemoryCache(uri);

            } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                imageFetcher.evictFromMemoryCache(imageInfo);
            }
        }
    }


    /**
     * Linear search by equals that returns the first matching index, or -1. Its cost grows with
     * the list and it runs on every selection change.
     */
    private int findPosition(ImageInfo info) {
        int p = -1;
        for (int i = 0; i < mImageInfos.size(); i++) {
            ImageInfo item = mImageInfos.get(i);
            if (item.equals(info)) {
                p = i;
                break;
            }
        }

        return p;
    }


    /**
     * Holds the cell's views, looked up once per holder, and the ImageInfo last bound to the cell.
     */
    class ImageRecoverViewHolder extends RecyclerView.ViewHolder {


        final SimpleDraweeView my_image_view;
        final TextView imgChicunTextView;
        final TextView imgDaxiaoTextView;
        final LinearLayout ll_root;
        final CheckBox cb_select;
        final ImageView iv_shuiying;
        public ImageInfo imageInfo;


        public ImageRecoverViewHolder(View itemView) {
            super(itemView);
            my_image_view = itemView.findViewById(R.id.my_image_view);
            imgChicunTextView = itemView.findViewById(R.id.imgChicunTextView);
            imgDaxiaoTextView = itemView.findViewById(R.id.imgDaxiaoTextView);
            ll_root = itemView.findViewById(R.id.ll_root);
            cb_select = itemView.findViewById(R.id.cb_select);
            iv_shuiying = itemView.findViewById(R.id.iv_shuiying);
        }
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    /**
     * Only stores the flag. Cells already bound keep their checkbox visibility until they are
     * bound again, while tap handlers see the new value at once.
     */
    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }
}
