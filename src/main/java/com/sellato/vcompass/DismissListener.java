/*
 * Closes the dialog it is attached to when its button is clicked. MainActivity uses it for the
 * missing-maps alert.
 */
package com.sellato.vcompass;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	DismissListener(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
