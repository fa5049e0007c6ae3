/*
 * Binds the activity_pick_photo layout: a RelativeLayout root with two AppCompatImageViews and
 * seven TextViews. inflate creates the tree from the resource and hands the root to bind. bind
 * searches for the nine children by id, in order, and keeps them in final public fields. The first
 * lookup that returns null ends the search and turns into a NullPointerException naming that id.
 * getRoot returns the root given to bind, which is the inflated view when inflate was used.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class ActivityPickPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final TextView tvDir;

  @NonNull
  public final TextView tvPicSize;

  @NonNull
  public final TextView tvReduceCount;

  @NonNull
  public final TextView tvReducePath;

  @NonNull
  public final TextView tvReduceRate;

  @NonNull
  public final TextView tvReduceSize;

  @NonNull
  public final TextView tvResultSize;

  private ActivityPickPhotoBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView img,
      @NonNull AppCompatImageView ivHelp, @NonNull TextView tvDir, @NonNull TextView tvPicSize,
      @NonNull TextView tvReduceCount, @NonNull TextView tvReducePath,
      @NonNull TextView tvReduceRate, @NonNull TextView tvReduceSize,
      @NonNull TextView tvResultSize) {
    this.rootView = rootView;
    this.img = img;
    this.ivHelp = ivHelp;
    this.tvDir = tvDir;
    this.tvPicSize = tvPicSize;
    this.tvReduceCount = tvReduceCount;
    this.tvReducePath = tvReducePath;
    this.tvReduceRate = tvReduceRate;
    this.tvReduceSize = tvReduceSize;
    this.tvResultSize = tvResultSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view this layout's root, while the parent, if any, still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_pick_photo, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickPhotoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Example: if img through tv_reduce_rate are found but tv_reduce_size is null, the break
    // leaves id as R.id.tv_reduce_size. tv_result_size is never searched.
    missingId: {
      id = R.id.img;
      AppCompatImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.tv_dir;
      TextView tvDir = rootView.findViewById(id);
      if (tvDir == null) {
        break missingId;
      }

      id = R.id.tv_pic_size;
      TextView tvPicSize = rootView.findViewById(id);
      if (tvPicSize == null) {
        break missingId;
      }

      id = R.id.tv_reduce_count;
      TextView tvReduceCount = rootView.findViewById(id);
      if (tvReduceCount == null) {
        break missingId;
      }

      id = R.id.tv_reduce_path;
      TextView tvReducePath = rootView.findViewById(id);
      if (tvReducePath == null) {
        break missingId;
      }

      id = R.id.tv_reduce_rate;
      TextView tvReduceRate = rootView.findViewById(id);
      if (tvReduceRate == null) {
        break missingId;
      }

      id = R.id.tv_reduce_size;
      TextView tvReduceSize = rootView.findViewById(id);
      if (tvReduceSize == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, control reaches the return and the throw after
      // the block is skipped.
      id = R.id.tv_result_size;
      TextView tvResultSize = rootView.findViewById(id);
      if (tvResultSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityPickPhotoBinding((RelativeLayout) rootView, img, ivHelp, tvDir, tvPicSize,
          tvReduceCount, tvReducePath, tvReduceRate, tvReduceSize, tvResultSize);
    }
    // getResourceName gives the id's package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
