/*
 * Drives a compass needle from the accelerometer and magnetometer. onSensorChanged smooths both
 * readings, derives the azimuth in degrees from 0 to 360 and calls updateDisplay. updateDisplay
 * animates the arrow and writes a heading label. The caller must set arrow and directionText and
 * then call start, and stop unregisters the listener. If the device has no accelerometer, an error
 * dialog is shown whose button finishes the activity.
 */
package com.sellato.vcompass;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class CompassSensor implements SensorEventListener
{
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;

	public ImageView arrow = null;
	public TextView directionText = null;
	Context context = null;

	/**
	 * Running low-pass averages of the raw sensor vectors, starting at zero and refined with each
	 * event.
	 */
	private float[] gravity = new float[3];
	private float[] geomagnetic = new float[3];
	/**
	 * The latest heading in degrees, in the range 0 to under 360, normalised in onSensorChanged.
	 */
	private float azimuth = 0f;
	/**
	 * The heading the arrow was last animated to, used as the start angle of the next rotation.
	 */
	private float currentAzimuth = 0f;

	public CompassSensor(final Context context)
	{
		super();
		this.context = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		if (accelerometer == null)
		{
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(R.string.error);
			alertDialog.setMessage(context.getResources().getString(R.string.sorry));
			// ExitListener casts the context to MainActivity, so this constructor needs a
			// MainActivity as its context.
			alertDialog.setButton("OK", new ExitListener(this, context));
			alertDialog.show();
		}
	}

	
	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy)
	{
		//empty
	}

	/**
	 * Each event updates only the vector for its own sensor type, but the rotation matrix is
	 * recomputed from both stored vectors every time. The display therefore changes only when
	 * getRotationMatrix reports success.
	 */
	@Override
	public void onSensorChanged(final SensorEvent event)
	{

		// Holding the monitor keeps one call's filter updates and azimuth computation from
		// interleaving with another's.
		synchronized(this) {

		final float alpha = 0.97f;

		// Isolate the force of gravity with the low-pass filter.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		{
			// Each new sample counts for 3 percent. For example, a first reading of 9.81 moves 0
			// to 0.2943, so the filter needs many events before it settles.
			gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
			gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
			gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
		}

		// Smooth the magnetic field with the low-pass filter.
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
		{
			geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0];
			geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1];
			geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2];
		}

		float R[] = new float[9];
		float I[] = new float[9];
		boolean success = SensorManager.getRotationMatrix(R, I, gravity, geomagnetic);

		if (success)
		{
			float[] orientation = new float[3];
			SensorManager.getOrientation(R, orientation);
			// at this point, orientation contains the azimuth(direction), pitch
			// and roll values.
			azimuth = (float) Math.toDegrees(orientation[0]);
			// getOrientation gives an angle from -180 to 180 degrees, and this step maps it to the
			// range 0 to under 360. For example, -90 becomes 270, and 45 stays 45.
			azimuth = (azimuth + 360) % 360;
			updateDisplay();
		}

		}
	}

	/**
	 * Does nothing but log if arrow is unset. Otherwise it animates the arrow from the previous
	 * heading to the new one and labels the heading, using the exact cardinal name at 0, 90, 180
	 * or 270 and an intercardinal name with the offset from north or south in between.
	 */
	private void updateDisplay()
	{
		
		if(arrow == null)
	       Log.i("Compass", "arrow view is not set");
		else
		{
			Log.i("Compass", "will set rotation from " + currentAzimuth + " to " + azimuth);
	
			// Angles are negated so the arrow turns against the device heading and keeps pointing
			// north; it pivots on its centre and turns the short way round, e.g. 359 to 1 is 2 degrees.
			float turnTo = currentAzimuth + ((azimuth - currentAzimuth + 540) % 360 - 180);
			Animation an = new RotateAnimation(-currentAzimuth, -turnTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// The stored value is the wrapped azimuth, not turnTo. From 359 to 1, the arrow
			// animates from -359 to -361, and the next animation starts at -1, which is the same
			// angle.
			currentAzimuth = azimuth;
	
			an.setDuration(500);
			an.setRepeatCount(0);
			// fillAfter keeps the arrow at the end angle once the 500 ms animation finishes
			// instead of snapping back.
			an.setFillAfter(true);
	
			arrow.startAnimation(an);
	
			// Truncation turns 45.7 into 45, so that heading reads North_east 45°.
			int azi = (int) azimuth;
	
			String dir = "";
	
			switch (azi)
			{
				case 0:
					dir = context.getText(R.string.North).toString();
					break;
				case 90:
					dir = context.getText(R.string.East).toString();
					break;
				case 180:
					dir = context.getText(R.string.South).toString();
					break;
				case 270:
					dir = context.getText(R.string.West).toString();
					break;
				default:
					if (azi > 0 && azi < 90)
					{
						dir = context.getText(R.string.North_east).toString() + " " + azi + '\u00B0';
					}
					if (azi > 90 && azi < 180)
					{
						// The offset is measured from south. For example, azi 135 gives South_east
						// 45°, and azi 200 later gives South_west 20°.
						dir = context.getText(R.string.South_east).toString() + " " + (180 - azi) + '\u00B0';
					}
					if (azi > 180 && azi < 270)
					{
						dir = context.getText(R.string.South_west).toString() + " " + (azi - 180) + '\u00B0';
					}
					if (azi > 270 && azi < 360)
					{
						dir = context.getText(R.string.North_west).toString() + " " + (360 - azi) + '\u00B0';
					}
			}
			directionText.setText(dir);
		}
	}

	public void start()
	{
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);

	}

	public void stop()
	{
		sensorManager.unregisterListener(this);
	}
}
