/*
 * Holds an int size code, which subclasses turn into a platform size object in createSize.
 */
package com.sellato.base.ads;

public abstract class AdSizeSpec
{
	
	/**
	 * Zero by default, which AdmobSizeSpec maps to AdSize.BANNER.
	 */
	private int type = 0;

	public AdSizeSpec()
	{
	}

	public abstract Object createSize();

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
