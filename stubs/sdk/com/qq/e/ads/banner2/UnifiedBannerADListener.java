package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the banner-ad SDK's listener: the callbacks the pages implement. */
public interface UnifiedBannerADListener {
  void onNoAD(AdError adError);

  void onADReceive();

  void onADExposure();

  void onADClosed();

  void onADClicked();

  void onADLeftApplication();
}
