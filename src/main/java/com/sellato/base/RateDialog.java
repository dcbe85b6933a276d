package com.sellato.base;

import android.support.v4.app.FragmentActivity;

public class RateDialog
{

	public RateDialog()
	{
	}

	/**
	 * The arguments are string resource ids, resolved here with getString.
	 */
	public static void show(FragmentActivity ma, int title, int message, int positive)
	{
		com.a.a.a ad;
		ad = new com.a.a.a(ma);
		// Arguments are passed unchanged to the library call; their meaning is set by com.a.a.a.
		ad.a(3, 0, 30, 30);
		ad.a(Boolean.valueOf(true));
		ad.a(new RateChoiceListener());
		ad.b(ma.getString(message));
		ad.a(ma.getString(title));
		ad.c(ma.getString(positive));
		ad.g();
	}
}
