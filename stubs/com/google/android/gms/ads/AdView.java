// Stand-in for Google's ad service, which can't be had here: once loaded, the view shows a plain
// box of its AdSize in one colour; it contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private AdSize adSize;

	public AdView(final Context context)
	{
		super(context);
	}

	public void setAdUnitId(final String adUnitId)
	{
	}

	public void setAdSize(final AdSize adSize)
	{
		this.adSize = adSize;
	}

	/**
	 * Fetches nothing, unlike the SDK; it only paints a box.
	 */
	public void loadAd(final AdRequest request)
	{
		setBackgroundColor(0xFFFFC107);
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	@Override
	protected void onMeasure(final int widthSpec, final int heightSpec)
	{
		float dp = getResources().getDisplayMetrics().density;
		int width = adSize.width < 0 ? MeasureSpec.getSize(widthSpec) : (int) (adSize.width * dp);
		setMeasuredDimension(width, (int) (adSize.height * dp));
	}
}
