/*
 * Stand-in for Google Mobile Ads' entry point, which is not available here: there is no ad
 * service to initialize.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/**
	 * Does nothing, unlike the SDK's startup.
	 */
	public static void initialize(Context context, String applicationId) {
	}
}
