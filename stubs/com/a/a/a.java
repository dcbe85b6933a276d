// Stand-in for the rate-prompt library that the app names by its obfuscated name com.a.a.a, which
// can't be had here. Own code, written from what base/RateDialog calls.
package com.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

public class a
{
	/** Told which choice the user made in the prompt. */
	public interface Listener
	{
		void onRate();

		void onDecline();
	}

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final FragmentActivity activity;
	private final SharedPreferences prefs;
	private int launches, days, laterLaunches, laterDays;
	private boolean askAgain;
	private Listener listener;
	private String title, message, positive;

	public a(final FragmentActivity activity)
	{
		this.activity = activity;
		prefs = activity.getSharedPreferences("rate", Context.MODE_PRIVATE);
	}

	/** Launches and days before the first prompt, then before the prompt comes again after a decline. */
	public void a(final int launches, final int days, final int laterLaunches, final int laterDays)
	{
		this.launches = launches;
		this.days = days;
		this.laterLaunches = laterLaunches;
		this.laterDays = laterDays;
	}

	/** True: a decline puts the prompt off; false: a decline ends it. */
	public void a(final Boolean askAgain)
	{
		this.askAgain = askAgain;
	}

	public void a(final Listener listener)
	{
		this.listener = listener;
	}

	public void a(final String title)
	{
		this.title = title;
	}

	public void b(final String message)
	{
		this.message = message;
	}

	public void c(final String positive)
	{
		this.positive = positive;
	}

	/** Counts this launch, the first one's time kept, and shows the prompt once both thresholds are met. */
	public void g()
	{
		if (prefs.getBoolean("done", false)) return;
		long now = System.currentTimeMillis();
		int count = prefs.getInt("launches", 0) + 1;
		long first = prefs.getLong("first", now);
		boolean later = prefs.getBoolean("later", false);
		prefs.edit().putInt("launches", count).putLong("first", first).apply();
		if (count < (later ? laterLaunches : launches) || now - first < (later ? laterDays : days) * DAY) return;

		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
			.setPositiveButton(positive, (dialog, which) -> {
				prefs.edit().putBoolean("done", true).apply();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				listener.onRate();
			})
			.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
				prefs.edit().putBoolean("done", !askAgain).putBoolean("later", true).putInt("launches", 0).putLong("first", System.currentTimeMillis()).apply();
				listener.onDecline();
			})
			.show();
	}
}
