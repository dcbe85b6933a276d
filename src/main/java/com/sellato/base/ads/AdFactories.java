package com.sellato.base.ads;

/**
 * Makes the AdFactory named by its class name, so this base needs no ad SDK at compile time.
 */
public final class AdFactories
{
	public static AdFactory create(final String className)
	{
		try
		{
			// The class needs a public no-argument constructor; a wrong type fails the cast and is
			// wrapped too.
			return (AdFactory) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e)
		{
			throw new IllegalArgumentException("Cannot create ad factory " + className, e);
		}
	}
}
