/*
 * Builds a com.a.a.a with the activity and configures it with the numbers 3, 0, 30, 30, the flag
 * true and a RateChoiceListener. It then gives it three strings resolved from resource ids and
 * calls g.
 */
package com.sellato.base;

import android.support.v4.app.FragmentActivity;

public class RateDialog
{

	public RateDialog()
	{
	}

	public static void show(FragmentActivity activity, int title, int message, int positive)
	{
		com.a.a.a prompt = new com.a.a.a(activity);
		prompt.a(3, 0, 30, 30);
		prompt.a(true);
		prompt.a(new RateChoiceListener());
		// Each int argument is a string resource id, so it is resolved with getString before being
		// handed over.
		prompt.b(activity.getString(message));
		prompt.a(activity.getString(title));
		prompt.c(activity.getString(positive));
		prompt.g();
	}
}
