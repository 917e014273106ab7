// Stand-in for the Google Mobile Ads SDK: one mediation adapter's start-up state. The stand-in
// has no adapters, so none is ever made; the app only uses the type.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
