/*
 * Inflates fragment_home and holds a typed reference to each of its views. bind looks up every
 * required id once, in a fixed order, inside a labeled block. The first lookup that returns
 * nothing breaks out of the block, and that view's resource name goes into a NullPointerException.
 * Otherwise the constructor gets all the views. The inflate methods never let the inflater attach
 * the root; they add it by hand when asked and then call bind. searchLayout is the root itself,
 * cast rather than looked up.
 */
package com.gallabex.yayun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.yayun.R;

import nl.bryanderidder.themedtogglebuttongroup.ThemedButton;
import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup;

/**
 * Binds fragment_home, whose root is search_layout. Every field is non-null because the
 * constructor runs only after all lookups succeed.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ThemedButton danya;

  @NonNull
  public final ThemedToggleButtonGroup modeToggleButtonGroup;

  @NonNull
  public final ThemedButton quanya;

  @NonNull
  public final ThemedButton sanya;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ThemedButton shuangya;

  /**
   * Private, so an instance exists only once bind has found every view.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ThemedButton danya, @NonNull ThemedToggleButtonGroup modeToggleButtonGroup,
      @NonNull ThemedButton quanya, @NonNull ThemedButton sanya, @NonNull EditText searchBox,
      @NonNull Button searchButton, @NonNull ConstraintLayout searchLayout,
      @NonNull ThemedButton shuangya) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.danya = danya;
    this.modeToggleButtonGroup = modeToggleButtonGroup;
    this.quanya = quanya;
    this.sanya = sanya;
    this.searchBox = searchBox;
    this.searchButton = searchButton;
    this.searchLayout = searchLayout;
    this.shuangya = shuangya;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found leaves its ID in id for the error below.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.danya;
      ThemedButton danya = ViewBindings.findChildViewById(rootView, id);
      if (danya == null) {
        break missingId;
      }

      id = R.id.modeToggleButtonGroup;
      ThemedToggleButtonGroup modeToggleButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeToggleButtonGroup == null) {
        break missingId;
      }

      id = R.id.quanya;
      ThemedButton quanya = ViewBindings.findChildViewById(rootView, id);
      if (quanya == null) {
        break missingId;
      }

      id = R.id.sanya;
      ThemedButton sanya = ViewBindings.findChildViewById(rootView, id);
      if (sanya == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_button;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout searchLayout = (ConstraintLayout) rootView;

      id = R.id.shuangya;
      ThemedButton shuangya = ViewBindings.findChildViewById(rootView, id);
      if (shuangya == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, adContainer, danya,
          modeToggleButtonGroup, quanya, sanya, searchBox, searchButton, searchLayout, shuangya);
    }
    // For example, if search_button is missing, the first six lookups succeed and the message ends
    // with the full resource name of search_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
