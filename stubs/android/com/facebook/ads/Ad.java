// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which cannot
// be used here: the common type of the placeholder ads (AdView, NativeAd) passed to listeners.
package com.facebook.ads;

public interface Ad {
}
