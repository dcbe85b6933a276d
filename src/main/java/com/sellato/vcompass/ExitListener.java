/*
 * Finishes the activity when the dialog button is clicked. The context given must be a
 * MainActivity, or the cast in onClick throws ClassCastException.
 */
package com.sellato.vcompass;

import android.content.Context;
import android.content.DialogInterface;

class ExitListener implements android.content.DialogInterface.OnClickListener 
{
	final CompassSensor compass;
	private final Context context;
		
	ExitListener(final CompassSensor compass, final Context context)
	{
		this.compass = compass;
		this.context = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		((MainActivity)context).finish();
	}
}
