// Stand-in for the Google Mobile Ads SDK: the outcome of MobileAds.initialize, per adapter.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
