package com.sellato.vcompass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app in its host, Robolectric: a device with an accelerometer, a magnetometer and one
 * GPS fix launches MainActivity from the launcher intent, then the screen's texts are printed and
 * a picture of it is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.OneAddressGeocoder.class)
public class Start
{
	/** The device's geocoding service: one address for any place; it notes the thread that asked. */
	@Implements(Geocoder.class)
	public static class OneAddressGeocoder
	{
		/**
		 * Overwritten by each lookup; it holds only the thread of the latest one.
		 */
		static Thread caller;

		@Implementation
		protected List<Address> getFromLocation(final double lat, final double lon, final int max)
		{
			caller = Thread.currentThread();
			Address address = new Address(Locale.UK);
			address.setAddressLine(0, "Champ de Mars");
			// Two lines, so the app's joining of them shows in the text.
			address.setAddressLine(1, "75007 Paris");
			return Collections.singletonList(address);
		}
	}

	static Context context()
	{
		return RuntimeEnvironment.getApplication();
	}

	static void addCompassSensors()
	{
		// Robolectric's sensor manager has no sensors until they are added.
		SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
	}

	/** Sends count readings of each sensor: gravity and the magnetic field, in the device's axes. */
	static void sendReadings(final float[] gravity, final float[] magnetic, final int count)
	{
		SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
		for (int i = 0; i < count; i++)
		{
			// Each round sends the accelerometer reading first, then the magnetometer reading.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), gravity).build());
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), magnetic).build());
		}
	}

	static Location fix(final double lat, final double lon)
	{
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	/** Waits for the address lookups queued so far, then runs what they handed to the main thread. */
	static void settle() throws Exception
	{
		// SERIAL_EXECUTOR runs tasks in order, so this empty task completes only after every task
		// queued before it.
		FutureTask<Object> done = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		// The 10-second bound makes a stuck lookup fail the test rather than hang it.
		done.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ActivityController<MainActivity> launch()
	{
		// The intent the home screen would use; this gives null if the app declares no launcher
		// activity.
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		// Going on to visible lays the views out, so they have a size and can be drawn.
		return Robolectric.buildActivity(MainActivity.class, launcher).create().start().resume().visible();
	}

	@Test
	public void start() throws Exception
	{
		addCompassSensors();
		LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.8584, 2.2945));
		MainActivity activity = launch().get();
		// Held flat, top edge turned 30 degrees east of north.
		sendReadings(new float[] {0f, 0f, 9.81f}, new float[] {-10f, 17.32f, -40f}, 200);
		settle();

		System.out.println("direction: " + ((TextView) activity.findViewById(R.id.textView1)).getText());
		System.out.println("location:  " + activity.locationText.getText());
		System.out.println("address:   " + activity.addressText.getText());

		View screen = activity.getWindow().getDecorView();
		// The sizes come from the layout done in launch; a zero size would make createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// GraphicsMode NATIVE makes this draw real pixels into the picture.
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and target must already exist.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen:    " + file.getAbsolutePath());
	}
}
