/*
 * Shows an about dialog. Its title is the app's label and version name, and its icon is the app's
 * icon. Its body is HTML text with clickable links. If the package lookup fails, the label and
 * version stay "unknown" and the icon stays null. If the layout can't be inflated, a plain
 * TextView is used instead.
 */
package com.sellato.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

public class AboutDialog {
	public static void showAbout(final Activity activity, final String aboutText, final String okText) {
		// These defaults survive when getPackageInfo or getApplicationInfo throws
		// NameNotFoundException, because the catch block leaves them unchanged.
		String versionName = "unknown";
		String packageName = "unknown";
		Drawable icon = null;

		try {
			PackageManager pm = activity.getPackageManager();
			versionName = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
			icon = pm.getApplicationIcon(activity.getPackageName());
			
			packageName = (String) pm.getApplicationLabel(pm.getApplicationInfo(activity.getPackageName(), 0));
			if (packageName == null) {
				packageName = "unknown";
			}
		} catch (NameNotFoundException e) {
		}
		View about = null;
		TextView aboutView = null;

		try {
			LayoutInflater inflater = activity.getLayoutInflater();
			about = inflater.inflate(LayoutIds.activity_about, null);
			aboutView = (TextView) about.findViewById(Ids.aboutText);
		} catch (InflateException e) {
			// The fallback TextView serves as both the dialog's content view and the text target,
			// so the steps after this work the same either way.
			about = aboutView = new TextView(activity);
		}
		// The pattern "##year##" has no regex metacharacters, so replaceAll swaps each literal
		// occurrence for the current calendar year before the HTML is parsed.
		aboutView.setText(Html.fromHtml(aboutText.replaceAll("##year##", "" + Calendar.getInstance().get(Calendar.YEAR))));
		// Without LinkMovementMethod, the links rendered from the HTML would not respond to taps.
		aboutView.setMovementMethod(LinkMovementMethod.getInstance());

		// The positive button has a null listener, so pressing it only closes the dialog.
		new AlertDialog.Builder(activity).setTitle(packageName + " " + versionName).setIcon(icon).setPositiveButton(okText, null).setView(about).show();
	}
}
