/*
 * Binds the activity_img_yulan layout, whose LinearLayout root contains a LinearLayout and a
 * ViewPager. inflate builds the tree and passes its root to bind. bind resolves the two children
 * by id and throws a NullPointerException naming the first one that is absent. The root is stored
 * twice, as rootView and as rlRoot.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mh.app.reduce.R;

public final class ActivityImgYulanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * The same object as rootView, exposed as a public field. bind does not search for it, so it can
   * never be reported missing.
   */
  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final ViewPager viewPager;

  private ActivityImgYulanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout rlRoot, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.rlRoot = rlRoot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgYulanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImgYulanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root; the parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.activity_img_yulan, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImgYulanBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      // Taken directly from rootView instead of looked up. If the root is not a LinearLayout, this
      // cast throws ClassCastException before viewPager is searched.
      LinearLayout rlRoot = (LinearLayout) rootView;

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and rlRoot receive the same object, so getRoot() and rlRoot return one view.
      return new ActivityImgYulanBinding((LinearLayout) rootView, llBottom, rlRoot, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
