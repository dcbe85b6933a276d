/*
 * Routes clicks on the map button to MainActivity.openInMaps.
 */
package com.sellato.vcompass;

import android.view.View;

class MapButtonListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MapButtonListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) 
	{
		activity.openInMaps();
	}
}
