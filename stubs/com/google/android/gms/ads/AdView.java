// Stand-in for Google Mobile Ads' AdView (stubs/, see README): a plain empty View in the layout's
// banner slot. There is no ad network: loadAd loads nothing and nothing is ever drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
	}
}
