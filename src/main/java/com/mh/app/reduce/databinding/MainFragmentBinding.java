/*
 * Binds the main_fragment layout, rooted at a NestedScrollView, to a Banner widget from the
 * com.youth.banner library, four CardView entries and a LinearLayout with id main. The inflate
 * overloads build the tree and pass it to bind, which looks up the six children by id in
 * declaration order and returns the binding only if every lookup succeeds.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;
import com.youth.banner.Banner;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CardView cvImageRecovery;

  @NonNull
  public final CardView cvOne;

  @NonNull
  public final CardView cvOwn;

  @NonNull
  public final CardView cvPhoto;

  @NonNull
  public final LinearLayout main;

  private MainFragmentBinding(@NonNull NestedScrollView rootView, @NonNull Banner banner,
      @NonNull CardView cvImageRecovery, @NonNull CardView cvOne, @NonNull CardView cvOwn,
      @NonNull CardView cvPhoto, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.banner = banner;
    this.cvImageRecovery = cvImageRecovery;
    this.cvOne = cvOne;
    this.cvOwn = cvOwn;
    this.cvPhoto = cvPhoto;
    this.main = main;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added with addView afterwards,
    // only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out skips the constructor with id left at the failing lookup; a layout lacking
    // cv_own passes banner, cv_image_recovery and cv_one, then stops with id equal to R.id.cv_own.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cv_image_recovery;
      CardView cvImageRecovery = rootView.findViewById(id);
      if (cvImageRecovery == null) {
        break missingId;
      }

      id = R.id.cv_one;
      CardView cvOne = rootView.findViewById(id);
      if (cvOne == null) {
        break missingId;
      }

      id = R.id.cv_own;
      CardView cvOwn = rootView.findViewById(id);
      if (cvOwn == null) {
        break missingId;
      }

      id = R.id.cv_photo;
      CardView cvPhoto = rootView.findViewById(id);
      if (cvPhoto == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view error.
      return new MainFragmentBinding((NestedScrollView) rootView, banner, cvImageRecovery, cvOne,
          cvOwn, cvPhoto, main);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
