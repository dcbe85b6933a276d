/*
 * Robolectric tests that launch MainActivity through the Start helpers and check what the user
 * would see: views, texts, dialogs, started intents and the wake lock. Most tests first add an
 * accelerometer and a magnetometer, then feed sensor readings or GPS fixes through the shadowed
 * system services. The geocoder shadow answers every lookup with the same two-line address, and
 * settle waits for queued lookups before a test asserts on the address. The RefreshThread test
 * drives the thread directly with no activity. The last test leaves the sensors out so that the
 * error path runs.
 */
package com.sellato.vcompass;

import static com.sellato.vcompass.Start.addCompassSensors;
import static com.sellato.vcompass.Start.context;
import static com.sellato.vcompass.Start.fix;
import static com.sellato.vcompass.Start.launch;
import static com.sellato.vcompass.Start.sendReadings;
import static com.sellato.vcompass.Start.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Menu;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sellato.base.ads.admob.AdmobSizeSpec;

/**
 * With this shadow, every address assertion can expect the same Champ de Mars text, whatever fix
 * is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.OneAddressGeocoder.class)
public class MainActivityTest
{
	/**
	 * Tests pass this manager to shadowOf to set last-known fixes and to switch providers on or
	 * off before a launch.
	 */
	private static LocationManager locations()
	{
		return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Expected texts come from the app's own string resources, so the assertions hold whichever
	 * strings the test locale resolves.
	 */
	private static String text(final int id)
	{
		return context().getString(id);
	}

	@Test
	public void launchShowsTheScreenAndHoldsTheWakeLockWhileResumed()
	{
		addCompassSensors();
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		for (int id : new int[] {R.id.main_image_arrow, R.id.textView1, R.id.textLocation, R.id.textAddress, R.id.imageButton1, R.id.adViewLayout})
			assertNotNull(activity.findViewById(id));

		// Takes the most recently created wake lock, so this must run after launch; the asserts
		// that follow show it is held only while resumed.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.pause();
		assertFalse(wakeLock.isHeld());
		controller.resume();
		assertTrue(wakeLock.isHeld());
		controller.pause().stop();
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void sensorReadingsTurnIntoTheDirectionText()
	{
		addCompassSensors();
		MainActivity activity = launch().get();
		TextView direction = (TextView) activity.findViewById(R.id.textView1);
		// Gravity lies along z alone, so the device lies flat, face up.
		float[] flat = {0f, 0f, 9.81f};

		// The low-pass filter takes 3% of one reading: too little gravity yet for a heading.
		sendReadings(flat, new float[] {0f, 20f, -40f}, 1);
		assertEquals("", direction.getText().toString());
		// Another 300 readings let the filtered values settle; a field pointing along y alone
		// gives a heading of north, which shows as the label with no degree count.
		sendReadings(flat, new float[] {0f, 20f, -40f}, 300);
		assertEquals(text(R.string.North), direction.getText().toString());

		// A reading just west of north takes the heading across north, from 0 to just below 360:
		// the arrow turns a fraction of a degree, not nearly a whole turn.
		sendReadings(flat, new float[] {(float) (20 * Math.sin(0.1)), (float) (20 * Math.cos(0.1)), -40f}, 1);
		Animation turn = activity.findViewById(R.id.main_image_arrow).getAnimation();
		// The start and end angles are private fields of the rotation, so they are read by
		// reflection.
		float from = ReflectionHelpers.getField(turn, "mFromDegrees"), to = ReflectionHelpers.getField(turn, "mToDegrees");
		assertTrue(from + " to " + to, Math.abs(to - from) < 1);

		// Headings of 40.5, 120.5, 200.5 and 300.5 degrees: the field seen at -sin, cos of each.
		double[] headings = {40.5, 120.5, 200.5, 300.5};
		// Each degree count is measured from north or south toward east or west: 120.5 lies 59.5
		// from south and shows 60, and 200.5 lies 20.5 from south and shows 20.
		String[] expected = {text(R.string.North_east) + " 40\u00B0", text(R.string.South_east) + " 60\u00B0",
				text(R.string.South_west) + " 20\u00B0", text(R.string.North_west) + " 60\u00B0"};
		for (int i = 0; i < headings.length; i++)
		{
			double a = Math.toRadians(headings[i]);
			// 500 readings move the filter from the previous heading to the new one before the
			// text is read.
			sendReadings(flat, new float[] {(float) (-20 * Math.sin(a)), (float) (20 * Math.cos(a)), -40f}, 500);
			assertEquals(expected[i], direction.getText().toString());
		}
	}

	@Test
	public void aFixShowsDegreesMinutesSecondsAndTheAddress() throws Exception
	{
		addCompassSensors();
		// The fix is set before launch, so the activity can show it from the start.
		shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(12.515625, 45.25));
		MainActivity activity = launch().get();
		settle();
		// The geocoder may wait on the network: the main thread doesn't ask it.
		assertNotSame(Looper.getMainLooper().getThread(), Start.OneAddressGeocoder.caller);
		// Worked numbers: 0.515625 degrees is 30.9375 minutes, so 30', and 0.9375 minutes is 56.25
		// seconds, so 56"; 45.25 gives 15' and 0".
		assertEquals("12\u00B030'56\" N 45\u00B015'0\" E", activity.locationText.getText().toString());
		// The address lines are joined by a comma with no space.
		assertEquals("Champ de Mars,75007 Paris", activity.addressText.getText().toString());

		// Negative values show as positive with the other label.
		activity.locationListener.onLocationChanged(fix(-12.515625, -45.25));
		assertEquals("12\u00B030'56\" S 45\u00B015'0\" W", activity.locationText.getText().toString());

		// OUT_OF_SERVICE replaces the fix with the failure message.
		activity.locationListener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		assertEquals(text(R.string.cannot_get_location), activity.locationText.getText().toString());
		// Any other status shows the last known fix again.
		activity.locationListener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null);
		assertEquals("12\u00B030'56\" N 45\u00B015'0\" E", activity.locationText.getText().toString());
	}

	@Test
	public void noFixOrNoProviderSaysSo()
	{
		addCompassSensors();
		assertEquals(text(R.string.getting_location), launch().get().locationText.getText().toString());

		// Every provider on the shared manager is disabled before the second launch, so that
		// launch finds none enabled.
		for (String provider : locations().getAllProviders())
			shadowOf(locations()).setProviderEnabled(provider, false);
		assertEquals(text(R.string.cannot_get_location), launch().get().locationText.getText().toString());
	}

	@Test
	public void theMapButtonOpensTheFixInMapsOrSaysMapsIsMissing() throws Exception
	{
		addCompassSensors();
		shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(12.5, 45.25));
		MainActivity activity = launch().get();
		settle();

		// No maps package is installed yet, so the click shows a dialog instead of starting an
		// activity.
		activity.findViewById(R.id.imageButton1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.noMapsInstalled), shadowOf(dialog).getMessage().toString());

		// Once a package with this name is installed, the same click starts a view intent.
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(context().getPackageManager()).installPackage(maps);
		activity.findViewById(R.id.imageButton1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The query holds the fix's latitude and longitude, then the geocoded address in
		// parentheses.
		assertEquals("geo:0,0?q=12.5,45.25(Champ de Mars,75007 Paris)", intent.getDataString());
	}

	@Test
	public void theAboutItemShowsLabelVersionAndYear()
	{
		addCompassSensors();
		MainActivity activity = launch().get();
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_about));

		// Robolectric's package manager knows the app's icon only once it is told.
		shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), activity.getDrawable(R.drawable.ic_launcher));
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is the app name, a space and the version name.
		assertEquals(text(R.string.app_name) + " 1.0", shadowOf(dialog).getTitle().toString());
		String about = ((TextView) dialog.findViewById(R.id.aboutText)).getText().toString();
		// The about text carries the current year, and its placeholder must be gone.
		assertTrue(about, about.contains("" + Calendar.getInstance().get(Calendar.YEAR)));
		assertFalse(about, about.contains("##year##"));
	}

	@Test
	public void theRatePromptComesOnTheThirdLaunch()
	{
		addCompassSensors();
		// Launch counts persist within one test, so the prompt stays hidden on the first two
		// launches and shows on the third.
		launch();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.rateme_title), shadowOf(dialog).getTitle().toString());
		assertEquals(text(R.string.rateme_message), shadowOf(dialog).getMessage().toString());
		assertEquals(text(R.string.rateme_button), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void theBannerSitsInItsLayoutAndSizeCodesMapToAdSizes()
	{
		addCompassSensors();
		LinearLayout layout = (LinearLayout) launch().get().findViewById(R.id.adViewLayout);
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof AdView);

		// Size codes 0 to 5 map to these sizes in this order; 6 and -1 lie outside the range and
		// give null.
		AdSize[] sizes = {AdSize.BANNER, AdSize.FULL_BANNER, AdSize.LEADERBOARD, AdSize.MEDIUM_RECTANGLE, AdSize.WIDE_SKYSCRAPER, AdSize.SMART_BANNER};
		for (int type = 0; type < sizes.length; type++)
			assertEquals(sizes[type], new AdmobSizeSpec(type).createSize());
		assertNull(new AdmobSizeSpec(6).createSize());
		assertNull(new AdmobSizeSpec(-1).createSize());
	}

	@Test
	public void pauseGetsInWhileTheRefreshThreadWaitsToPost() throws Exception
	{
		RefreshThread refresh = new RefreshThread();
		// Lock and handler are set by hand because no activity sets them up here; the handler
		// posts to the main looper.
		refresh.lock = new Object();
		refresh.handler = new Handler(Looper.getMainLooper());
		// The thread is a daemon so that, if it stays stuck, it cannot keep the test JVM alive.
		refresh.setDaemon(true);
		refresh.start();
		// Spinning until TIMED_WAITING makes pause arrive while the thread sits in its timed wait
		// before posting.
		while (refresh.getState() != Thread.State.TIMED_WAITING)
			Thread.yield();

		Thread caller = new Thread(refresh::pause);
		caller.setDaemon(true);
		caller.start();
		// The bounded join makes a pause that never returns fail the assertion rather than hang
		// the test.
		caller.join(5000);
		assertTrue(refresh.paused);
	}

	@Test
	public void withoutAnAccelerometerTheErrorDialogEndsTheApp()
	{
		// No sensors are added here, so the launch finds no accelerometer.
		MainActivity activity = launch().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.error), shadowOf(dialog).getTitle().toString());
		assertEquals(text(R.string.sorry), shadowOf(dialog).getMessage().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the button posted, after which the activity is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
