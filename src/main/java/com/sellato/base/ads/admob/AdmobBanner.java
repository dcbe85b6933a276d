package com.sellato.base.ads.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sellato.base.ads.AdBanner;

/**
 * Holds an AdView and the AdRequest used by loadAd2; both casts assume AdmobFactory built this
 * instance.
 */
public class AdmobBanner extends AdBanner
{
	public AdmobBanner(final AdView v, final AdRequest r)
	{
		super();
		setRequest(r);
		setView(v);
	}

	@Override
	public void pause2()
	{
		((AdView)getView()).pause();
	}

	@Override
	public void resume2()
	{
		((AdView)getView()).resume();
	}

	/**
	 * Loads the stored request into the stored view.
	 */
	public void loadAd2()
	{
		((AdView)getView()).loadAd((AdRequest)getRequest());
	}
}
