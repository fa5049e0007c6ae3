/*
 * Binds the views of the activity_recover layout to typed final fields, so callers reach them
 * without repeated id lookups. Either inflate builds a new view tree and passes it to bind, or a
 * caller passes an existing tree straight to bind. bind looks up six child ids under a
 * LinearLayout root. It returns the binding only when all six are found; otherwise it throws a
 * NullPointerException naming the first id it could not find. Each field is set once in the
 * private constructor, so a binding stays tied to the one tree it was built from.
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

public final class ActivityRecoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTopTishi;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNull;

  @NonNull
  public final TextView tvTopTishi;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ActivityRecoverBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llTopTishi,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNull, @NonNull TextView tvTopTishi) {
    this.rootView = rootView;
    this.llBottom = llBottom;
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
  public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so inflation gives the root no LayoutParams from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build LayoutParams for the parent's
    // type, and the addView below does the attaching; a true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. If ll_bottom is found but ll_empty is not, id
    // still holds R.id.ll_empty when the break fires, and the later lookups are skipped.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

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

      // The root itself must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityRecoverBinding((LinearLayout) rootView, llBottom, llEmpty, llTopTishi,
          recyclerView, tvNull, tvTopTishi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
