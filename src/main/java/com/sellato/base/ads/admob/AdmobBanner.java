package com.sellato.base.ads.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sellato.base.ads.AdBanner;

/**
 * Holds an AdView and the AdRequest used by loadAd; both casts assume AdmobFactory built this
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
	public void pause()
	{
		((AdView)getView()).pause();
	}

	@Override
	public void resume()
	{
		((AdView)getView()).resume();
	}

	/**
	 * Loads the stored request into the stored view.
	 */
	public void loadAd()
	{
		((AdView)getView()).loadAd((AdRequest)getRequest());
	}
}
