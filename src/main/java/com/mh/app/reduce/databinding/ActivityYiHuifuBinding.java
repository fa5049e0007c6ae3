/*
 * Binds activity_yi_huifu: two LinearLayouts, a RecyclerView and two TextViews under a
 * LinearLayout root. inflate delegates to bind, which checks the ids in a fixed order and throws a
 * NullPointerException naming the first one absent. It uses the same child ids as
 * ActivityRecoverBinding except ll_bottom, so values such as R.id.recyclerView are shared between
 * the two bindings. Each binding looks them up only inside its own root, so the two trees never
 * mix.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class ActivityYiHuifuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTopTishi;

  /**
   * Only the view reference is stored; this class sets neither an adapter nor a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNull;

  @NonNull
  public final TextView tvTopTishi;

  private ActivityYiHuifuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llTopTishi, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvNull, @NonNull TextView tvTopTishi) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.llTopTishi = llTopTishi;
    this.recyclerView = recyclerView;
    this.tvNull = tvNull;
    this.tvTopTishi = tvTopTishi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYiHuifuBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so inflation applies no container LayoutParams to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYiHuifuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams only; an attach request needs a non-null parent for
    // the addView.
    View root = inflater.inflate(R.layout.activity_yi_huifu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYiHuifuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if ll_empty and ll_top_tishi are found but recyclerView is missing, the break
    // leaves id as R.id.recyclerView and the message names that entry.
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_top_tishi;
      LinearLayout llTopTishi = rootView.findViewById(id);
      if (llTopTishi == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_null;
      TextView tvNull = rootView.findViewById(id);
      if (tvNull == null) {
        break missingId;
      }

      id = R.id.tv_top_tishi;
      TextView tvTopTishi = rootView.findViewById(id);
      if (tvTopTishi == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityYiHuifuBinding((LinearLayout) rootView, llEmpty, llTopTishi, recyclerView,
          tvNull, tvTopTishi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
