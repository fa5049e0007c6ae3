/*
 * Binds the activity_me layout: a LinearLayout root containing an AppCompatImageView, four
 * LinearLayouts and two TextViews. inflate creates the view tree and passes the root to bind. bind
 * locates the seven children by id in declaration order and fails on the first absent one with a
 * NullPointerException that names it. The fields are final, so a binding stays tied to the tree it
 * was built from; a newly inflated layout needs a new binding.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class ActivityMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivContactPic;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  /**
   * Spelled exactly as the layout id ll_user_agreenment. The R.id reference in bind uses that
   * name, so renaming the id in the layout means changing it in bind as well.
   */
  @NonNull
  public final LinearLayout llUserAgreenment;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVipname;

  private ActivityMeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivContactPic, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llUserAgreenment, @NonNull TextView tvUsername,
      @NonNull TextView tvVipname) {
    this.rootView = rootView;
    this.ivContactPic = ivContactPic;
    this.llAboutUs = llAboutUs;
    this.llFeedback = llFeedback;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llUserAgreenment = llUserAgreenment;
    this.tvUsername = tvUsername;
    this.tvVipname = tvVipname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root. A supplied parent
    // contributes only layout parameters.
    View root = inflater.inflate(R.layout.activity_me, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Example: if ivContactPic and ll_about_us are found but ll_feedback is null, the break leaves
    // id as R.id.ll_feedback. The remaining four views are not searched.
    missingId: {
      id = R.id.ivContactPic;
      AppCompatImageView ivContactPic = rootView.findViewById(id);
      if (ivContactPic == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = rootView.findViewById(id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = rootView.findViewById(id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_user_agreenment;
      LinearLayout llUserAgreenment = rootView.findViewById(id);
      if (llUserAgreenment == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvVipname;
      TextView tvVipname = rootView.findViewById(id);
      if (tvVipname == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityMeBinding((LinearLayout) rootView, ivContactPic, llAboutUs, llFeedback,
          llPrivacyPolicy, llUserAgreenment, tvUsername, tvVipname);
    }
    // getResourceName converts the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException itself if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
