/*
 * Declares the platform actions the game can request: interstitial ads, web pages and toasts.
 */
package com.dalvilin.tapthebug.actionresolver;

public interface ActionResolver {

	public void showInterstitial();

	public void loadInterstitial();
	
	public void showWebView(String url);
	
	public void toastText(String msg);
}
