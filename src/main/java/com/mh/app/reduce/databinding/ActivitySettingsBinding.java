/*
 * Binds the activity_settings layout to final fields: three check boxes, a number EditText, a
 * LinearLayout and a TextView under a LinearLayout root. inflate creates the tree and delegates to
 * bind. bind looks each id up in a fixed order and either returns the binding or throws a
 * NullPointerException naming the first id that is absent. A binding holds view references only,
 * never their values.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbJpg;

  @NonNull
  public final CheckBox cbPng;

  @NonNull
  public final CheckBox cbWebp;

  /**
   * The binding holds the EditText itself, not its text, so the text has to be read from this view
   * whenever it is needed.
   */
  @NonNull
  public final EditText etNumber;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final TextView tvQq;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbJpg,
      @NonNull CheckBox cbPng, @NonNull CheckBox cbWebp, @NonNull EditText etNumber,
      @NonNull LinearLayout llQq, @NonNull TextView tvQq) {
    this.rootView = rootView;
    this.cbJpg = cbJpg;
    this.cbPng = cbPng;
    this.cbWebp = cbWebp;
    this.etNumber = etNumber;
    this.llQq = llQq;
    this.tvQq = tvQq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attaching off, so the root's XML layout params are
    // not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the LayoutParams; adding the root is a separate step below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six lookups run from cb_jpg to tv_qq. If both cb_png and tv_qq are absent, only cb_png
    // is reported, because the first failure breaks out before tv_qq is tried.
    missingId: {
      id = R.id.cb_jpg;
      CheckBox cbJpg = rootView.findViewById(id);
      if (cbJpg == null) {
        break missingId;
      }

      id = R.id.cb_png;
      CheckBox cbPng = rootView.findViewById(id);
      if (cbPng == null) {
        break missingId;
      }

      id = R.id.cb_webp;
      CheckBox cbWebp = rootView.findViewById(id);
      if (cbWebp == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = rootView.findViewById(id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, cbJpg, cbPng, cbWebp, etNumber,
          llQq, tvQq);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
