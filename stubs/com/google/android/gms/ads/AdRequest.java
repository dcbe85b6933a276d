// Stand-in for Google's ad service, which can't be had here: a request that carries nothing.
package com.google.android.gms.ads;

public final class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final class Builder
	{
		/**
		 * Ignores the device id, unlike the Ads SDK, which asks test ads for it.
		 */
		public Builder addTestDevice(final String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
