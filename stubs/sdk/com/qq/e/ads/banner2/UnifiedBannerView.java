package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the banner-ad SDK's banner (ads are not rebuilt here): loadAD() fills the banner
 * with a plain placeholder and reports it through the listener. A banner never loaded stays empty.
 */
public class UnifiedBannerView extends FrameLayout {
  private UnifiedBannerADListener listener;

  public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
    super(activity);
    this.listener = listener;
  }

  public void loadAD() {
    TextView placeholder = new TextView(getContext());
    placeholder.setText("广告");
    placeholder.setGravity(Gravity.CENTER);
    placeholder.setBackgroundColor(0xFFFFF59D);
    placeholder.setTextColor(0xFF333333);
    addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, 120));
    listener.onADReceive();
    listener.onADExposure();
  }

  /** Releases the banner: its ad goes and the listener is no longer held. */
  public void destroy() {
    removeAllViews();
    listener = null;
  }
}
