/*
 * Binds ImageInfo items from an ImageDataHelper into square grid cells a third of the screen wide.
 * The item count is a local counter that notifyChanged advances toward the helper's size, so the
 * grid stays empty until notifyChanged is first called. Binding fills the text, checkbox and click
 * handlers, while pixel loading waits until a cell is attached to the window and is released again
 * on detach. Regular image files load through Fresco; .webp files and IMAGECACHE entries load
 * through ImageFetcher with its own memory-only cache. The delegate supplies the activity and a
 * loading flag, and receives selection changes and long presses.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvator.zhaopianhuifu.database.ImageDataHelper;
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
import java.util.concurrent.atomic.AtomicInteger;

public class ImageRecoverAdapter extends RecyclerView.Adapter<ImageRecoverAdapter.ImageRecoverViewHolder> {
    private final AppCompatActivity activity;
    private final LayoutInflater layoutInflater;
    private final AdapterDelegate delegate;
    private final ImageDataHelper mImageInfos;
    private final int width;
    private final ImageFetcher imageFetcher;
    private final int imgWidth, imgHeight;
    private boolean showSelect = true;

    /**
     * Starts at 0 and changes only in notifyChanged. getItemCount returns it rather than the
     * helper's size, so items the helper gains appear only after notifyChanged is called.
     */
    private AtomicInteger count = new AtomicInteger(0);

    public ImageRecoverAdapter(AdapterDelegate delegate, ImageDataHelper imageInfos) {
        this.delegate = delegate;
        this.activity = delegate.activity();
        this.mImageInfos = imageInfos;
        this.layoutInflater = LayoutInflater.from(this.activity);

        // The cell is a third of the screen width. For example, a 1080-pixel-wide screen gives a
        // 360-pixel square cell.
        width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        imgWidth = activity.getResources().getDisplayMetrics().widthPixels / 3;
        imgHeight = imgWidth;

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(activity, activity.getCacheDir().getAbsolutePath());

        // The disk cache is turned off, so ImageFetcher keeps decoded thumbnails in memory only
        // and decodes them again once they are evicted.
        cacheParams.setMemCacheSizePercent(0.05f); // Set memory cache to 5% of
        // app memory
        cacheParams.diskCacheEnabled = false;
        // ImageFetcher is asked for half the cell size (180x180 for a 360 cell), while Fresco
        // requests below are resized to the full cell size.
        imageFetcher = new ImageFetcher(activity, imgWidth / 2, imgHeight / 2);
        imageFetcher.setLoadingImage(R.drawable.img_list_default);
        imageFetcher.addImageCache(activity.getSupportFragmentManager(), cacheParams);

    }

    /**
     * Syncs count with the helper's size. Growth from 10 to 15 inserts the range (10, 5). Any
     * shrink triggers a full refresh. An equal size does nothing.
     */
    public void notifyChanged() {
        if (mImageInfos != null) {
            int oldCount = count.get();
            int newCount = mImageInfos.size();
            if (oldCount < newCount) {
                count.set(newCount);
                notifyItemRangeInserted(oldCount, newCount - oldCount);
            } else if (oldCount > newCount) {
                count.set(newCount);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ImageRecoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.cell_image_recover, parent, false);
        ImageRecoverViewHolder holder = new ImageRecoverViewHolder(itemView);
        // The image and the overlay are forced to the square cell size, and the root is a third of
        // the screen wide with wrapped height, so three cells fill a row.
        holder.my_image_view.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
        holder.iv_shuiying.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
        holder.ll_root.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageRecoverViewHolder holder, final int position) {
        // A position at or beyond the helper's current size, or a null item, leaves the cell
        // hidden and bound to nothing, so a recycled holder shows and opens no earlier item.
        holder.imageInfo = null;
        holder.itemView.setVisibility(View.INVISIBLE);
        if (position < mImageInfos.size()) {
            final ImageInfo info = mImageInfos.get(position, !delegate.isLoading());
            if (info == null) {
                return;
            }
            holder.itemView.setVisibility(View.VISIBLE);
            // Stores the current adapter position on the item itself.
            info.setPosition(position);
            holder.imageInfo = info;
            holder.imgChicunTextView.setText(info.getImgWidth() + "x" + info.getImgHeight());
            String value = info.getImageSuffix().getSuffix() + ", " + info.getImgSizeStr();
            holder.imgDaxiaoTextView.setText(value);
            holder.cb_select.setVisibility(showSelect ? View.VISIBLE : View.GONE);
            // The old listener is removed before setChecked, so restoring this item's state on a
            // recycled holder does not fire the previous item's listener and report a selection
            // change.
            holder.cb_select.setOnCheckedChangeListener(null);
            holder.cb_select.setChecked(info.isSelect());
            holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.setSelect(isChecked);
                    // position is the value captured when the cell was bound.
                    delegate.showSelectPhotoCount(info, position);
                }
            });
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In select mode a tap flips the item's flag, then sets the checkbox to match.
                    // If the box changes, its listener stores the same value and calls
                    // showSelectPhotoCount, so the delegate hears about the tap once.
                    if (showSelect) {
                        info.setSelect(!info.isSelect());
                        holder.cb_select.setChecked(info.isSelect());
                        String value = info.getImageSuffix().getSuffix() + ", " + info.getImgSizeStr();
                        Log.i("adapter", value);

                    } else {
                        // With selection hidden, a plain tap goes to the same delegate call as a
                        // long press.
                        delegate.onItemLongClick(info, position);
                    }
                }
            });
            holder.ll_root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    delegate.onItemLongClick(info, position);
                    // Consumed, so releasing the press does not also run the click handler.
                    return true;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ImageRecoverViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ImageInfo imageInfo;
        // Hidden cells carry no imageInfo, so nothing is loaded for them.
        if ((imageInfo = holder.imageInfo) != null) {
            String value = "filepath:" + imageInfo.getImgPath() + " size:" + imageInfo.getImgSizeStr();
            Log.i("adapter", value);

            if (imageInfo.getImageType() == ImageType.IMAGE) {
                // Images whose path ends in .webp go through ImageFetcher. Other images go through
                // Fresco, resized to the cell and auto-rotated, and reuse the holder's previous
                // controller through setOldController.
                if (imageInfo.getImgPath().toLowerCase().endsWith(".webp")) {
                    imageFetcher.loadImage(new File(imageInfo.getImgPath()), holder.my_image_view);


                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.fromFile(new File(imageInfo.getImgPath())))
                            .setResizeOptions(new ResizeOptions(imgWidth, imgHeight))
                            .setAutoRotateEnabled(true)
                            .build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setAutoPlayAnimations(true)
                            .setOldController(holder.my_image_view.getController())
                            .build();
                    holder.my_image_view.setController(controller);
                }


            } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                //加载缓存中的图片
                imageFetcher.loadImage(imageInfo, holder.my_image_view);


            }
        }
    }

    /**
     * The value is the counter set by notifyChanged, not the helper's size, so RecyclerView sees
     * only the items that notifyChanged has already reported.
     */
    @Override
    public int getItemCount() {
        return count.get();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ImageRecoverViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ImageInfo imageInfo;
        // Frees decoded images from memory when a cell leaves the screen, by file Uri for IMAGE
        // items and through ImageFetcher for IMAGECACHE items. Memory use then follows the visible
        // cells, and reattaching loads the image again.
        if ((imageInfo = holder.imageInfo) != null) {
            if (imageInfo.getImageType() == ImageType.IMAGE) {
                Uri imgUri = Uri.fromFile(new File(imageInfo.getImgPath()));
                Fresco.getImagePipeline().evictFromMemoryCache(imgUri);


            } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                imageFetcher.evictFromMemoryCache(imageInfo);

            }
        }
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    /**
     * Does not notify the grid, so the checkbox visibility and the tap behavior change for each
     * cell at its next bind.
     */
    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    class ImageRecoverViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the item last bound to this holder, or null for a hidden cell, so the attach and
         * detach handlers know what to load or evict.
         */
        public ImageInfo imageInfo;
        final SimpleDraweeView my_image_view;
        final TextView imgChicunTextView, imgDaxiaoTextView;
        final LinearLayout ll_root;
        final CheckBox cb_select;
        final ImageView iv_shuiying;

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
}
