/*
 * The compass screen. onCreate wires a CompassSensor to the arrow and heading views, adds a map
 * button and an ad banner, and picks the best enabled location provider. onStart and onResume
 * start the sensors, hold a screen wake lock and request location updates every 2 seconds or 5
 * metres. onPause and onStop undo these steps. Each fix goes through updateLocation, which shows
 * degrees, minutes and seconds and then reverse-geocodes the fix one lookup at a time. The
 * geocoding result stores the address and coordinates that openInMaps later sends to Google Maps.
 */
package com.sellato.vcompass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import com.sellato.base.AboutDialog;
import com.sellato.base.ads.AdBanner;
import com.sellato.base.ads.AdFactories;
import com.sellato.base.ads.AdFactory;

public class MainActivity extends FragmentActivity
{
	private AdBanner adBanner;
	/**
	 * Stays null only if the PowerManager returns none. Every acquire and release checks isHeld,
	 * which keeps onStart and onResume from acquiring twice.
	 */
	PowerManager.WakeLock wakeLock = null;
	
	CompassSensor compass = null;
	TextView locationText;
	TextView addressText;
	LocationManager locationManager;
	/**
	 * Set once in onCreate and may be null when no enabled provider matches the criteria. Every
	 * location call is guarded against null.
	 */
	String provider;
	
	private RefreshThread compassThread;
	
	/**
	 * address, latitude and longitude are written together on the UI thread after geocoding, so
	 * they stay at "" and 0.0 until the first lookup finishes.
	 */
	String address = "";
	double latitude = 0.0;
	double longitude = 0.0;
	boolean hasLocation = false;
	
	LocationListener locationListener = new LocationUpdater(this);

	//-----------------------------------------------------------------------
	//	formatDegrees
	//-----------------------------------------------------------------------
	private String formatDegrees(double gps)
	{
		// The fractional degrees are first converted to whole seconds. For example, 48.8584 gives
		// 3090 seconds, which is 51 minutes and 30 seconds, so the result is 48°51'30".
		int deg = (int) gps;
		int min = (int) ((gps - deg) * 3600) / 60;
		int sec = (int) ((gps - deg) * 3600) % 60;

		return String.valueOf(deg) + "\u00B0" + String.valueOf(min) + "\'" + String.valueOf(sec) + "\"";
	}

	/**
	 * Asks the Geocoder for at most one address and joins its lines with commas. If the lookup
	 * throws, or no address is returned, the result is an empty string.
	 */
	private String reverseGeocode(final double lat, final double lon)
	{
		String result = "";
		Geocoder gcd = new Geocoder(this, Locale.getDefault());
		List<Address> addresses;
		try
		{
			addresses = gcd.getFromLocation(lat, lon, 1);

			if (addresses != null)
			{
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder("");

				// An address without lines has a max line index of -1, so the loop is skipped and
				// the result stays empty.
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++)
				{
					strReturnedAddress.append(returnedAddress.getAddressLine(i)).append((i == returnedAddress.getMaxAddressLineIndex()) ? "" : ",");
				}
				result = strReturnedAddress.toString();
				Log.w("My Current loction address", "" + strReturnedAddress.toString());
			} else
			{
				Log.w("My Current loction address", "No Address returned!");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.w("My Current loction address", "Canont get Address!");
		}

		return result;
	}

	/**
	 * Must run on the UI thread because it sets view text directly. hasLocation changes at once,
	 * but the stored address and coordinates change only when the background geocode returns.
	 */
	void updateLocation(final Location loc)
	{
		if (loc == null)
		{
			locationText.setText(R.string.getting_location);
			hasLocation = false;
			return;
		}

		StringBuilder builder = new StringBuilder();
		double lat, lon;

		lat = loc.getLatitude();
		lon = loc.getLongitude();
		hasLocation = true;

		// Hemispheres are chosen by sign, and the value is made positive before formatting. For
		// example, -33.5 is shown through location_south as 33°30'0".
		if (lat >= 0.0)
		{
			builder.append(getString(R.string.location_north, formatDegrees(lat)));
		} else
		{
			builder.append(getString(R.string.location_south, formatDegrees(lat * -1.0)));
		}

		builder.append(" ");

		if (lon >= 0.0)
		{
			builder.append(getString(R.string.location_east, formatDegrees(lon)));
		} else
		{
			builder.append(getString(R.string.location_west, formatDegrees(lon * -1.0)));
		}

		locationText.setText(builder.toString());

		// The geocoder may use the network, so lookups run in turn off the main thread; the
		// address and its coordinates are then stored together on the main thread.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final String resolvedAddress = reverseGeocode(loc.getLatitude(), loc.getLongitude());
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						addressText.setText(resolvedAddress);
						latitude = loc.getLatitude();
						longitude = loc.getLongitude();
						address = resolvedAddress;
					}
				});
			}
		});
	}

	/**
	 * Checks whether the Google Maps package is installed by asking PackageManager for it, which
	 * throws if the package is absent. If it exists, a geo URI with the stored coordinates and
	 * address is sent. Otherwise an alert explains that the app is missing.
	 */
	protected void openInMaps()
	{

		String url = null;
		PackageManager pm = getPackageManager();
		boolean mapsExists;

		try
		{
			pm.getPackageInfo("com.google.android.apps.maps", 0);
			mapsExists = true;
		} catch (Exception e)
		{
			e.printStackTrace();
			mapsExists = false;
		}

		if (mapsExists)
		{
			//geo URI querying the current position, labelled with the address
			url = "geo:0,0?q=" + latitude + "," + longitude + "(" + address + ")";
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} 
		else if (mapsExists == false)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setIcon(R.drawable.ic_launcher);
			alertDialogBuilder.setTitle("Google Maps Not Found");
			alertDialogBuilder.setMessage(R.string.noMapsInstalled).setCancelable(false).setNeutralButton("Got It", new DismissListener(this));

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		}

	}

	/**
	 * locationText and the other views are looked up here before onResume runs. onResume calls
	 * updateLocation, which writes to them.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		com.sellato.base.RateDialog.show(this, R.string.rateme_title,R.string.rateme_message, R.string.rateme_button);
		
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getResources().getString(R.string.app_name));

		// The sensor object is created before its views are assigned, so a sensor event that
		// arrived in between would only be logged by updateDisplay.
		compass = new CompassSensor(this);
		compass.arrow = (ImageView) findViewById(R.id.main_image_arrow);
		compass.directionText = (TextView) findViewById(R.id.textView1);

		locationText = (TextView) findViewById(R.id.textLocation);
		addressText = (TextView) findViewById(R.id.textAddress);

		ImageButton mapButton = (ImageButton) findViewById(R.id.imageButton1);
		mapButton.setOnClickListener(new MapButtonListener(this));

		//--------------------
		//Banner
		//--------------------
		final LinearLayout layout = (LinearLayout) findViewById(R.id.adViewLayout);
		AdFactory factory = AdFactories.create("com.sellato.base.ads.admob.AdmobFactory");
		// Size code 0 becomes AdSize.BANNER, and visible set to true loads an ad right away. The
		// banner is added to adViewLayout with default params.
		adBanner = factory.createBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", factory.createSize(0), layout, null, true);

		//--------------------
		//Location
		//--------------------
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // Chose your desired
															// power
															// consumption
															// level.

		provider = locationManager.getBestProvider(criteria, true);
	
		new StartupAction(this);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.action_about:
				AboutDialog.showAbout(this, getString(R.string.about_text), getString(android.R.string.ok));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Mirrors onResume. The sensors are unregistered, the wake lock is released and location
	 * updates are removed only when a provider was found. The banner is also paused.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		//--------------------
		//Compass
		//--------------------
		compass.stop();

		//--------------------
		//WakeLock
		//--------------------
		if ((wakeLock != null) && (wakeLock.isHeld()))
			wakeLock.release();

		//--------------------
		//Location
		//--------------------
		if (provider != null)
			locationManager.removeUpdates(locationListener);

		//--------------------
		//Ads
		//--------------------
		adBanner.pause();

		//--------------------
		//Compass thread
		//--------------------
		if (compassThread != null)
		{
			compassThread.pause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		//--------------------
		//Compass
		//--------------------
		compass.start();

		//--------------------
		//WakeLock
		//--------------------
		if ((wakeLock != null) && (!wakeLock.isHeld()))
			wakeLock.acquire();

		//--------------------
		//Location
		//--------------------
		if (provider != null)
		{
			// The last known fix gives an immediate display before the first update arrives. If it
			// is null, the getting-location text is shown instead.
			updateLocation(locationManager.getLastKnownLocation(provider));

			// Updates arrive through LocationUpdater at most every 2000 ms and only after 5 metres
			// of movement.
			locationManager.requestLocationUpdates(provider, 2000, 5, locationListener);

		}else
		{
         locationText.setText(R.string.cannot_get_location);
		}

		//--------------------
		//Ads
		//--------------------
		adBanner.resume();

		//--------------------
		//Compass thread
		//--------------------
		if (compassThread != null)
		{
			compassThread.unpause();
		}
	}

	/**
	 * Starts the compass and takes the wake lock here as well as in onResume. The isHeld check
	 * keeps the lock from being acquired twice.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		compass.start();

		//--------------------
		//WakeLock
		//--------------------
		if ((wakeLock != null) && (!wakeLock.isHeld()))
			wakeLock.acquire();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		compass.stop();
		//--------------------
		//WakeLock
		//--------------------
		if ((wakeLock != null) && (wakeLock.isHeld()))
			wakeLock.release();

		//--------------------
		//Compass thread
		//--------------------
		if (compassThread != null)
		{
			compassThread.stop();
		}
	}
}
