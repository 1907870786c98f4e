/*
 * Binds the content_item layout: a CardView root holding four TextViews. bind looks each one up by
 * id in a fixed order and stops at the first one that is absent. The binding is only built once
 * all four are found, so every public field is non-null for as long as the binding exists.
 */
package com.gallabex.yayun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.yayun.R;

public final class ContentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final TextView lineTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView textView8;

  /**
   * The fields are final and set only here. The constructor is private, so instances come only
   * from bind, after its checks.
   */
  private ContentItemBinding(@NonNull CardView rootView,
      @NonNull TextView additionalInfoTextView, @NonNull TextView lineTextView,
      @NonNull TextView nameTextView, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.additionalInfoTextView = additionalInfoTextView;
    this.lineTextView = lineTextView;
    this.nameTextView = nameTextView;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that, on a break, id names the view that was
    // missing. For example, if nameTextView is absent, the two earlier lookups have already
    // succeeded, id equals R.id.nameTextView, and textView8 is never looked up.
    missingId: {
      id = R.id.additionalInfoTextView;
      TextView additionalInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoTextView == null) {
        break missingId;
      }

      id = R.id.lineTextView;
      TextView lineTextView = ViewBindings.findChildViewById(rootView, id);
      if (lineTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root is cast to CardView. A layout with another root type would throw
      // ClassCastException here, after all four lookups had succeeded.
      return new ContentItemBinding((CardView) rootView, additionalInfoTextView, lineTextView,
          nameTextView, textView8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
