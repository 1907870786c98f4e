/*
 * Sets up the navigation host and ties the bottom bar to a menu that is inflated through a
 * PopupMenu which is never shown. Each time navigation reaches navigation_home without a stored
 * "privacy_agreed" value, it opens a privacy dialog that cannot be cancelled. Agreeing stores "1"
 * and shows the bar. Leaving finishes the activity. Either policy link closes the dialog and opens
 * yinsiFragment with "yinsi" or "xieyi" under "canshu". Fragments call isShowing and the two bar
 * methods to keep the bar in step.
 */
package com.gallabex.yayun;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gallabex.yayun.databinding.ActivityMainBinding;
import com.gallabex.yayun.databinding.DialogPrivacyShowBinding;

/**
 * The app's start: the navigation host with its bottom bar, and the privacy dialog that shows on
 * the Home tab until the user agrees.
 */
public class MainActivity extends AppCompatActivity {
  /**
   * The same key AppDriver.launch writes when agreed is true.
   */
  private static final String AGREED = "privacy_agreed";

  private ActivityMainBinding binding;
  private NavController navController;
  private Dialog privacyDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityMainBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    NavHostFragment host =
        (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    navController = host.getNavController();
    PopupMenu popupMenu = new PopupMenu(this, null);
    popupMenu.inflate(R.menu.bottom_nav_menu);
    binding.bottomBar.setupWithNavController(popupMenu.getMenu(), navController);
    // Runs on every destination change, so coming back Home from a policy page reopens the dialog
    // until agreement is stored.
    navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
      if (destination.getId() == R.id.navigation_home
          && SharePayed.INSTANCE.getString(AGREED, this) == null) {
        showPrivacyDialog();
      }
    });
  }

  private void showPrivacyDialog() {
    // Keeps a second dialog from stacking on one already showing.
    if (isShowing()) {
      return;
    }
    DialogPrivacyShowBinding dialogBinding = DialogPrivacyShowBinding.inflate(getLayoutInflater());
    privacyDialog = new Dialog(this);
    privacyDialog.setContentView(dialogBinding.getRoot());
    // Back and outside taps cannot close it; only its buttons and links do.
    privacyDialog.setCancelable(false);
    dialogBinding.butOk.setOnClickListener(v -> {
      SharePayed.INSTANCE.putString(AGREED, "1", this);
      privacyDialog.dismiss();
      showBottomNavigationView();
    });
    dialogBinding.butReturn.setOnClickListener(v -> finish());
    dialogBinding.YinSi.setOnClickListener(v -> openPolicy("yinsi"));
    dialogBinding.YongHu.setOnClickListener(v -> openPolicy("xieyi"));
    privacyDialog.show();
  }

  private void openPolicy(String canshu) {
    // Dismissed before navigating, so isShowing turns false and the policy page can hide the bar;
    // the next Home visit builds a new dialog.
    privacyDialog.dismiss();
    Bundle bundle = new Bundle();
    bundle.putString("canshu", canshu);
    navController.navigate(R.id.yinsiFragment, bundle);
  }

  /** True while the privacy dialog shows; the pages keep the bottom bar hidden under it. */
  public boolean isShowing() {
    // Null before the first dialog is ever built.
    return privacyDialog != null && privacyDialog.isShowing();
  }

  public void hideBottomNavigationView() {
    binding.bottomBar.setVisibility(View.GONE);
  }

  public void showBottomNavigationView() {
    binding.bottomBar.setVisibility(View.VISIBLE);
  }
}
