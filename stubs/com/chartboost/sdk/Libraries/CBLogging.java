// Stand-in for the Chartboost SDK's logging settings (stubs/, see README).
package com.chartboost.sdk.Libraries;

public class CBLogging {

	public enum Level {
		ALL
	}
}
