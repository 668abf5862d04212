/*
 * Hosts the libGDX game inside an Android activity and answers its platform requests for ads,
 * interstitials, a web page and toasts. onCreate builds a RelativeLayout with the game view and a
 * smart banner pinned bottom-right, then wires one AdMob interstitial whose listener drives its
 * own reloading. Banner visibility goes through a message Handler, and interstitial calls are
 * posted to the uiThread Handler, so the game can call them from its own thread. Chartboost is
 * started in onCreate and receives the activity's start, resume and stop callbacks.
 */
package com.dalvilin.tapthebug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalvilin.tapthebug.actionresolver.ActionResolver;
import com.dalvilin.tapthebug.control.IActivityRequestHandler;

public class MainActivity extends AndroidApplication implements ActionResolver, IActivityRequestHandler {
	Context appContext;

	private final String bannerID = "YOUR_ADMOB_BANNER_ID";
	private final String interstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";

	String chartBoostAppID = "YOUR_CHARTBOOST_APP_ID";
	String chartBoostAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

	int loadedInterPerSession = 0;

	/**
	 * While false, closing an interstitial requests the next one at once.
	 */
	boolean exitAds = false;

	Handler uiThread;
	View gameView;
	AdRequest adBannerRequest;
	AdView adView;
	private InterstitialAd admobInterstitial;
	AdRequest adInterstitialRequest;

	/**
	 * Makes onAdLoaded show an ad only for the first successful load; later loads just wait for
	 * showInterstitial.
	 */
	boolean firstLaunch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created on the main thread during onCreate, so Runnables posted to it run on the UI
		// thread, as the ad SDK calls need.
		uiThread = new Handler();
		appContext = this;

		RelativeLayout layout = new RelativeLayout(this);

		// Fullscreen
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		adBannerRequest = new AdRequest.Builder().build();
		adView = new AdView(this);
		adView.setAdUnitId(bannerID);
		adView.setAdSize(AdSize.SMART_BANNER);

		adView.loadAd(adBannerRequest);

		// The activity is passed as both the ActionResolver and the IActivityRequestHandler, so
		// every game request lands in this class.
		gameView = initializeForView(new MyGame(this, this));

		layout.addView(gameView);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// Added after the game view so the banner draws on top of the game near the bottom-right
		// corner.
		layout.addView(adView, adParams);

		setContentView(layout);

		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId(interstitialID);

		adInterstitialRequest = new AdRequest.Builder().build();

		AdListener listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				// On the first load, a cached Chartboost "Default" interstitial is preferred over
				// the AdMob one that just loaded.
				if (firstLaunch) {

					if (Chartboost.hasInterstitial("Default"))
						showChartBoostInterstitial();
					else
						admobInterstitial.show();

					firstLaunch = false;
				}

			}

			@Override
			public void onAdFailedToLoad(int errorcode) {

				// Retries with the same request object, but only if no ad is already loaded.
				if (!admobInterstitial.isLoaded())
					admobInterstitial.loadAd(adInterstitialRequest);

			}

			@Override
			public void onAdClosed() {

				if (!exitAds)
					if (!admobInterstitial.isLoaded())
						admobInterstitial.loadAd(adInterstitialRequest);

				super.onAdClosed();
			}

		};
		admobInterstitial.setAdListener(listener);

		admobInterstitial.loadAd(adInterstitialRequest);

		// chartboost init
		Chartboost.startWithAppId(this, chartBoostAppID, chartBoostAppSignature);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.onCreate(this);
	}

	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	/**
	 * Built by a field initializer while the activity is constructed on the main thread, so the
	 * Handler uses the main looper and visibility changes run on the UI thread.
	 */
	protected Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case SHOW_ADS: {
				adView.setVisibility(View.VISIBLE);
				break;
			}
			case HIDE_ADS: {
				adView.setVisibility(View.GONE);
				break;
			}

			}
		};
	};

	@Override
	public void showAds(boolean show) {

		// SHOW_ADS (1) makes the banner visible, and HIDE_ADS (0) sets it GONE, which also drops
		// it from the layout.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public void showInterstitial() {
		// Runs on the UI thread and shows the AdMob interstitial; when Chartboost has nothing
		// cached, it also asks Chartboost to cache one for later.
		uiThread.post(new Runnable() {
			public void run() {

				if (Chartboost.hasInterstitial("Default"))
					admobInterstitial.show();
				else {
					admobInterstitial.show();
					Chartboost.cacheInterstitial("Default");
				}

			}
		});

	}

	@Override
	public void loadInterstitial() {
		uiThread.post(new Runnable() {
			public void run() {
				if (!admobInterstitial.isLoaded())
					admobInterstitial.loadAd(adInterstitialRequest);

			}
		});
	}

	@Override
	public void showWebView(String url) {

		// The target page reaches WebViewActivity as the "url" extra.
		Intent webIntent = new Intent(appContext, WebViewActivity.class);
		webIntent.putExtra("url", url);
		appContext.startActivity(webIntent);
	}

	@Override
	public void toastText(final String msg) {

		runOnUiThread(new Runnable() {
			public void run() {

				Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Requests a cache for the "Default" location before showing from it.
	 */
	public void showChartBoostInterstitial() {
		Chartboost.cacheInterstitial("Default");
		Chartboost.showInterstitial("Default");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
		// Asks for a Chartboost interstitial on every start, so one may be ready by the first
		// AdMob load.
		Chartboost.cacheInterstitial("Default");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Chartboost.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}
}
