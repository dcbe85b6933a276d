package com.sellato.vcompass;

/**
 * Made last in onCreate; keeps the activity it is given.
 */
class StartupAction
{
	final MainActivity activity;

	/**
	 * Keeps a strong reference, so the activity stays reachable while this object does.
	 */
	StartupAction(final MainActivity activity)
	{
		this.activity = activity;
	}
}
