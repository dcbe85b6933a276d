package com.sellato.base;

/**
 * Hears the user's choice in the rate prompt; the app takes no step of its own on either.
 */
public class RateChoiceListener implements com.a.a.a.Listener
{
	/**
	 * Both bodies stay empty, yet each must exist to satisfy the Listener interface.
	 */
	@Override
	public void onRate()
	{
	}

	@Override
	public void onDecline()
	{
	}
}
