/*
 * Binds the fragment_dashboard layout. Its ConstraintLayout root holds a FrameLayout, eight
 * CardViews, eight TextViews numbered 1 to 8, an AppCompatButton and one more TextView: nineteen
 * children in all. inflate creates the tree and hands its root to bind. bind resolves all nineteen
 * ids in one sequence and returns a binding only when every one is present, so each public field
 * is non-null. A missing id makes bind throw a NullPointerException naming it, and no partial
 * binding is ever returned.
 */
package com.gallabex.yayun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.yayun.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer4;

  @NonNull
  public final CardView book1;

  @NonNull
  public final CardView book2;

  @NonNull
  public final CardView book3;

  @NonNull
  public final CardView book4;

  @NonNull
  public final CardView book5;

  @NonNull
  public final CardView book6;

  @NonNull
  public final CardView book7;

  @NonNull
  public final CardView book8;

  @NonNull
  public final TextView booktext1;

  @NonNull
  public final TextView booktext2;

  @NonNull
  public final TextView booktext3;

  @NonNull
  public final TextView booktext4;

  @NonNull
  public final TextView booktext5;

  @NonNull
  public final TextView booktext6;

  @NonNull
  public final TextView booktext7;

  @NonNull
  public final TextView booktext8;

  @NonNull
  public final AppCompatButton buttonSetting;

  @NonNull
  public final TextView textView;

  /**
   * Takes the root plus nineteen views in a fixed positional order. Most share a type, so swapping
   * two CardView or TextView arguments still compiles but wires a field to the wrong view.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer4, @NonNull CardView book1, @NonNull CardView book2,
      @NonNull CardView book3, @NonNull CardView book4, @NonNull CardView book5,
      @NonNull CardView book6, @NonNull CardView book7, @NonNull CardView book8,
      @NonNull TextView booktext1, @NonNull TextView booktext2, @NonNull TextView booktext3,
      @NonNull TextView booktext4, @NonNull TextView booktext5, @NonNull TextView booktext6,
      @NonNull TextView booktext7, @NonNull TextView booktext8,
      @NonNull AppCompatButton buttonSetting, @NonNull TextView textView) {
    this.rootView = rootView;
    this.adContainer4 = adContainer4;
    this.book1 = book1;
    this.book2 = book2;
    this.book3 = book3;
    this.book4 = book4;
    this.book5 = book5;
    this.book6 = book6;
    this.book7 = book7;
    this.book8 = book8;
    this.booktext1 = booktext1;
    this.booktext2 = booktext2;
    this.booktext3 = booktext3;
    this.booktext4 = booktext4;
    this.booktext5 = booktext5;
    this.booktext6 = booktext6;
    this.booktext7 = booktext7;
    this.booktext8 = booktext8;
    this.buttonSetting = buttonSetting;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // A true attachToParent requires a non-null parent, which receives the inflated root as its
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // All nineteen lookups share the single id variable. Each step writes its constant before
    // searching, so a break leaves id at the lookup that failed.
    missingId: {
      id = R.id.adContainer4;
      FrameLayout adContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (adContainer4 == null) {
        break missingId;
      }

      // The eight cards are checked book1 through book8 before any booktext lookup. If both book5
      // and booktext2 are missing, the message reports book5.
      id = R.id.book1;
      CardView book1 = ViewBindings.findChildViewById(rootView, id);
      if (book1 == null) {
        break missingId;
      }

      id = R.id.book2;
      CardView book2 = ViewBindings.findChildViewById(rootView, id);
      if (book2 == null) {
        break missingId;
      }

      id = R.id.book3;
      CardView book3 = ViewBindings.findChildViewById(rootView, id);
      if (book3 == null) {
        break missingId;
      }

      id = R.id.book4;
      CardView book4 = ViewBindings.findChildViewById(rootView, id);
      if (book4 == null) {
        break missingId;
      }

      id = R.id.book5;
      CardView book5 = ViewBindings.findChildViewById(rootView, id);
      if (book5 == null) {
        break missingId;
      }

      id = R.id.book6;
      CardView book6 = ViewBindings.findChildViewById(rootView, id);
      if (book6 == null) {
        break missingId;
      }

      id = R.id.book7;
      CardView book7 = ViewBindings.findChildViewById(rootView, id);
      if (book7 == null) {
        break missingId;
      }

      id = R.id.book8;
      CardView book8 = ViewBindings.findChildViewById(rootView, id);
      if (book8 == null) {
        break missingId;
      }

      // The booktext lookups follow the same pattern. A view of another type under one of these
      // ids would fail with ClassCastException at the assignment, because the generic result is
      // cast to TextView.
      id = R.id.booktext1;
      TextView booktext1 = ViewBindings.findChildViewById(rootView, id);
      if (booktext1 == null) {
        break missingId;
      }

      id = R.id.booktext2;
      TextView booktext2 = ViewBindings.findChildViewById(rootView, id);
      if (booktext2 == null) {
        break missingId;
      }

      id = R.id.booktext3;
      TextView booktext3 = ViewBindings.findChildViewById(rootView, id);
      if (booktext3 == null) {
        break missingId;
      }

      id = R.id.booktext4;
      TextView booktext4 = ViewBindings.findChildViewById(rootView, id);
      if (booktext4 == null) {
        break missingId;
      }

      id = R.id.booktext5;
      TextView booktext5 = ViewBindings.findChildViewById(rootView, id);
      if (booktext5 == null) {
        break missingId;
      }

      id = R.id.booktext6;
      TextView booktext6 = ViewBindings.findChildViewById(rootView, id);
      if (booktext6 == null) {
        break missingId;
      }

      id = R.id.booktext7;
      TextView booktext7 = ViewBindings.findChildViewById(rootView, id);
      if (booktext7 == null) {
        break missingId;
      }

      id = R.id.booktext8;
      TextView booktext8 = ViewBindings.findChildViewById(rootView, id);
      if (booktext8 == null) {
        break missingId;
      }

      // The layout id is button_setting while the field is buttonSetting. A text search for one
      // name will not find the other.
      id = R.id.button_setting;
      AppCompatButton buttonSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The argument order matches the
      // constructor's parameter list one for one.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, adContainer4, book1, book2,
          book3, book4, book5, book6, book7, book8, booktext1, booktext2, booktext3, booktext4,
          booktext5, booktext6, booktext7, booktext8, buttonSetting, textView);
    }
    // getResourceName turns the int id into its "package:id/name" string. For example, the message
    // ends in "id/textView" when only the last lookup fails after the other eighteen have
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
