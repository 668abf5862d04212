// Stand-in for Google Mobile Ads' AdListener (stubs/, see README). The stand-in network never
// calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
