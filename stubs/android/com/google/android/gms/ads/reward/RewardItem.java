// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.reward.RewardItem): the
// reward a rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
