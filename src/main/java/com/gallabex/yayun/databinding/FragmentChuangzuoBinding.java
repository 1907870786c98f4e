/*
 * Binds the fragment_chuangzuo layout: a ConstraintLayout root holding a FrameLayout, two
 * Spinners, a Button, an EditText and a TextView. The static inflate overloads create the view
 * tree and delegate to bind. bind looks up the six children by id in order and builds the binding
 * only when all are found. Code reading these fields can rely on them being non-null, because a
 * missing view makes bind throw instead of returning.
 */
package com.gallabex.yayun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.yayun.R;

public final class FragmentChuangzuoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer2;

  @NonNull
  public final Spinner rhymeSpinner;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final Spinner styleSpinner;

  @NonNull
  public final EditText themeInput;

  @NonNull
  public final TextView titleText;

  /**
   * Private, with bind as its only caller, so the non-null promise on each parameter rests on the
   * checks made there.
   */
  private FragmentChuangzuoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer2, @NonNull Spinner rhymeSpinner,
      @NonNull Button searchButton, @NonNull Spinner styleSpinner, @NonNull EditText themeInput,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adContainer2 = adContainer2;
    this.rhymeSpinner = rhymeSpinner;
    this.searchButton = searchButton;
    this.styleSpinner = styleSpinner;
    this.themeInput = themeInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChuangzuoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChuangzuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params suited to that parent.
    // Adding it to parent is left to the check below, so the same view goes to bind whether or not
    // it is attached.
    View root = inflater.inflate(R.layout.fragment_chuangzuo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChuangzuoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and only the first gap is reported. If both rhyme_spinner and
    // theme_input are missing, the message names rhyme_spinner and theme_input is never searched
    // for. Reordering these steps changes which id gets reported.
    missingId: {
      id = R.id.adContainer2;
      FrameLayout adContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (adContainer2 == null) {
        break missingId;
      }

      id = R.id.rhyme_spinner;
      Spinner rhymeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rhymeSpinner == null) {
        break missingId;
      }

      id = R.id.search_button;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.style_spinner;
      Spinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (styleSpinner == null) {
        break missingId;
      }

      id = R.id.theme_input;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of another type registered under theme_input would throw
      // ClassCastException here instead of breaking to the missing-id path.
      EditText themeInput = ViewBindings.findChildViewById(rootView, id);
      if (themeInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentChuangzuoBinding((ConstraintLayout) rootView, adContainer2, rhymeSpinner,
          searchButton, styleSpinner, themeInput, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
