/*
 * Stand-in for Google Mobile Ads' AdRequest, which is not available here: only the members this
 * app calls. A request carries nothing; the test devices it names are kept but unused.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * The id is ignored here, unlike Google Mobile Ads, which marks that device for test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
