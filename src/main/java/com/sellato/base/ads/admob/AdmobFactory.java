/*
 * Builds banners for the Google Mobile Ads SDK. createSize wraps the int code in an AdmobSizeSpec.
 * createBanner creates an AdView, adds it to the given layout and pairs it with an AdRequest in an
 * AdmobBanner. The request is loaded at once only when the visible flag is set.
 */
package com.sellato.base.ads.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sellato.base.ads.AdBanner;
import com.sellato.base.ads.AdFactory;
import com.sellato.base.ads.AdSizeSpec;

public class AdmobFactory implements AdFactory
{
	public AdmobFactory()
	{
	}

	@Override
	public AdSizeSpec createSize(final int type)
	{
		return new AdmobSizeSpec(type);
	}

	@Override
	public AdBanner createBanner(final Activity activity, final String adUnitCode, final AdSizeSpec size, final ViewGroup layout, ViewGroup.LayoutParams p, boolean visible)
	{
		//--------------------
		//Create banner
		//--------------------
		AdView adView = new AdView(activity);
		adView.setAdUnitId(adUnitCode);
		// The cast requires a spec whose createSize returns an AdSize, such as an AdmobSizeSpec.
		adView.setAdSize((AdSize)size.createSize());
		
		// A null p adds the view with the layout's default parameters.
		if (p != null) layout.addView(adView, p);
		else layout.addView(adView);

		//--------------------
		//Create ad request
		//--------------------
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		AdmobBanner banner = new AdmobBanner(adView, adRequest);
		// When visible is false, no ad is requested here; loadAd must be called later.
		if (visible) banner.loadAd();

		return banner;
	}
}
