/*
 * Creates ad sizes and banners for one ad platform, so callers such as MainActivity can hold only
 * the AdFactory and AdBanner types.
 */
package com.sellato.base.ads;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdFactory
{
	public abstract AdSizeSpec createSize(int type);
	/**
	 * The layout receives the banner view, p may be null to use default layout params, and visible
	 * decides whether an ad is requested immediately.
	 */
	public abstract AdBanner createBanner(Activity activity, String adUnitCode, AdSizeSpec size, ViewGroup layout, ViewGroup.LayoutParams p, boolean visible);
	
}
