/*
 * Feeds location events into MainActivity. Each new fix goes to updateLocation. If the provider
 * reports OUT_OF_SERVICE, a cannot-get-location message is shown. Any other status change re-reads
 * the provider's last known fix.
 */
package com.sellato.vcompass;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

class LocationUpdater implements LocationListener 
{
	final MainActivity activity;
	
	LocationUpdater(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(final Location loc) 
	{				
		// updateLocation accepts null, in which case it shows the getting-location text.
		activity.updateLocation(loc);			
	}

	@Override
	public void onProviderDisabled(final String provider) 
	{
	}

	@Override
	public void onProviderEnabled(final String provider) 
	{
	}

	@Override
	public void onStatusChanged(final String provider, final int status, final Bundle extras) 
	{
		if(status == LocationProvider.OUT_OF_SERVICE)
		{
			activity.locationText.setText(R.string.cannot_get_location);
		}
		else
		{
			// getLastKnownLocation may return null, which updateLocation shows as the
			// getting-location message.
			activity.updateLocation(activity.locationManager.getLastKnownLocation(activity.provider));
		}
	}

}
