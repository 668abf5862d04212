/*
 * Declares a single call, showAds, whose flag asks the implementer to show or hide ads.
 */
package com.dalvilin.tapthebug.control;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
}
