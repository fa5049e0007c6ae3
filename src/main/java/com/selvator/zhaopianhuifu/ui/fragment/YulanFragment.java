/*
 * Shows one image full screen with zoom, its size text and a selection checkbox, built from an
 * ImageInfo and a list position passed through newInstance's argument Bundle. The image is decoded
 * on the app's diskIO executor: files are scaled to the screen, and cached entries are read
 * through ImageCache. The result is then set on the view on the main thread, where a
 * PhotoViewAttacher is added. Checkbox taps flip an AtomicBoolean and report the new state and the
 * position to the host, which must implement OnYulanFragmentListener. The host can push state back
 * with updateChecked.
 */
package com.selvator.zhaopianhuifu.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.util.ImageCache;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.liji.imagezoom.widget.PhotoViewAttacher;
import com.mh.app.reduce.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class YulanFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_IMAGE_INFO = "param1";
    private static final String ARG_POSITION = "param2";

    private RelativeLayout rl_root;
    private SimpleDraweeView my_image_view;
    private CheckBox cb_select;
    private TextView imgDaxiaoTextView;
    private TextView imgChicunTextView;
    private LinearLayout ll_shuiyin_root;

    private ImageInfo imageInfo;

    private int position;
    private OnYulanFragmentListener mListener;

    /**
     * Selection state for this page, started from imageInfo.isSelect() and flipped on each
     * checkbox tap. It is never written back to imageInfo here.
     */
    private AtomicBoolean isSelect = new AtomicBoolean(false);

    private View rootView;

    private PhotoViewAttacher photoViewAttacher;

    /**
     * Marked volatile because it is written on the diskIO thread and read on the main thread.
     */
    private volatile Bitmap showBitmap;


    /**
     * Passing data as arguments lets it survive when the system recreates the fragment through the
     * empty constructor.
     */
    public static YulanFragment newInstance(ImageInfo imageInfo, int position) {
        YulanFragment fragment = new YulanFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE_INFO, imageInfo);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public YulanFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments imageInfo stays null, and initView and showImage need it, so the
        // fragment is meant to be created through newInstance.
        if (getArguments() != null) {
            imageInfo = getArguments().getParcelable(ARG_IMAGE_INFO);
            position = getArguments().getInt(ARG_POSITION);
            isSelect.set(imageInfo.isSelect());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. When the view is created again, the
        // same view is returned and the image is not decoded a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_yulan, container, false);
            initView(rootView);
            showImage();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnYulanFragmentListener, or attaching throws.
        if (context instanceof OnYulanFragmentListener) {
            mListener = (OnYulanFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnYulanFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The bitmap is recycled on the main thread, the same thread on which showImage puts it
        // into the view. The view is then cleared so it no longer refers to the recycled bitmap.
        ImageRecoverApplication.getInstance().appExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ImageRecoverApplication.getInstance().appExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {

                        if (showBitmap != null) {
                            showBitmap.recycle();
                            showBitmap = null;
                        }

                        if (my_image_view != null) {
                            my_image_view.setImageBitmap(null);
                        }
                    }
                });

            }
        });

    }

    /**
     * Decodes a file no larger than the screen needs. A bounds-only pass reads the image size.
     * inSampleSize is then chosen from the longer side: width against screen width for landscape
     * images, height against screen height otherwise. For example, a 4000x3000 photo on a 1080 px
     * wide screen gives 4000/1080 = 3. Images within the screen, or less than twice its size,
     * decode at full size with 1.
     */
    private Bitmap adjustImage(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
        // filled.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        //原始尺寸
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        //当前需要的尺寸
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width;
        //全屏预览
        width = metrics.widthPixels;
        int height = metrics.heightPixels;

        //计算出缩小比例
        options.inSampleSize = 1;

        if (imgWidth > imgHeight) {
            if (imgWidth > width) {
                options.inSampleSize = imgWidth / width;
            }
        } else {
            if (imgHeight > height) {
                options.inSampleSize = imgHeight / height;
            }
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass decodes pixels at the chosen sample size and yields null if the file
        // cannot be decoded.
        bitmap = BitmapFactory.decodeFile(imagePath, options);

        return bitmap;
    }


    private void showImage() {

        ImageRecoverApplication.getInstance().appExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                // Checked once, before the decode; a fragment detached during the decode still
                // gets the main-thread step.
                if(YulanFragment.this.isDetached() || YulanFragment.this.isRemoving()){
                    return;
                }

                if (imageInfo.getImageType() == ImageType.IMAGE) {
                    showBitmap = adjustImage(imageInfo.getImgPath());
                } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                    // Cached entries are decoded by ImageCache from the path and the record's head
                    // and tail indexes, as ARGB_8888.
                    showBitmap = ImageCache.getBitmapByImageCache(imageInfo.getImgPath(), imageInfo.getHeadIndex(), imageInfo.getTailIndex(), Bitmap.Config.ARGB_8888, 1);
                }

                ImageRecoverApplication.getInstance().appExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode leaves the view empty, and no zoom attacher is created.
                        if (showBitmap == null){
                            return;
                        }
                        if (my_image_view != null) {
                            my_image_view.setImageBitmap(showBitmap);
                            // The attacher is created after the bitmap is set, adding zoom
                            // gestures to the view.
                            photoViewAttacher = new PhotoViewAttacher(my_image_view);
                        }
                    }
                });
            }
        });

    }


    /**
     * Reads imageInfo, so it must run after onCreate has filled it.
     */
    private void initView(View view) {
        rl_root = view.findViewById(R.id.rl_root);
        my_image_view = view.findViewById(R.id.iv_img);
        cb_select = view.findViewById(R.id.cb_select);
        ll_shuiyin_root = view.findViewById(R.id.ll_shuiyin_root);
        imgChicunTextView = view.findViewById(R.id.imgChicunTextView);
        imgDaxiaoTextView = view.findViewById(R.id.imgDaxiaoTextView);


        //水印状态
        if (imageInfo.isPrice()) {
            ll_shuiyin_root.setVisibility(View.GONE);
            cb_select.setVisibility(View.GONE);
        } else {
            cb_select.setVisibility(View.VISIBLE);
            ll_shuiyin_root.setVisibility(View.VISIBLE);
        }

        imgChicunTextView.setText(imageInfo.getImgWidth() + "x" + imageInfo.getImgHeight());
        imgDaxiaoTextView.setText(imageInfo.getImageSuffix().getSuffix() + ", " + imageInfo.getImgSizeStr());

        cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips the fragment's own flag rather than reading the checkbox. The flag
                // and the box therefore stay in step only while outside changes come through
                // updateChecked.
                isSelect.set(!isSelect.get());
                onYulanClick(isSelect.get(), position);
            }
        });

        // setChecked does not trigger an OnClickListener, so setting the initial state sends no
        // event to the host.
        cb_select.setChecked(imageInfo.isSelect());
    }


    public void onButtonPressed(Uri uri) {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnYulanFragmentListener {
        public void onYulanSelect(boolean isSelect, int position);
    }


    /**
     * mListener is null after onDetach, so taps made then are dropped.
     */
    private void onYulanClick(boolean isSelect, int position) {
        if (mListener != null) {
            mListener.onYulanSelect(isSelect, position);
        }
    }

    /**
     * cb_select is assigned in initView, so this must not be called before onCreateView has run.
     * setChecked sends no event to the host here.
     */
    public void updateChecked(boolean isCheck){
        isSelect.set(isCheck);
        cb_select.setChecked(isCheck);
    }

}
