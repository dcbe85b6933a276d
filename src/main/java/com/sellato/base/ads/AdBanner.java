/*
 * Base type for an ad banner that stores an untyped view and request object, and requires
 * subclasses to pause and resume the view.
 */
package com.sellato.base.ads;

public abstract class AdBanner
{
	/**
	 * Typed as Object so that each ad platform's subclass can cast it back to its own view class.
	 */
	private Object view;
	private Object request;

	public AdBanner()
	{
	}

	public Object getView()
	{
		return view;
	}

	public void setView(Object view)
	{
		this.view = view;
	}

	public Object getRequest()
	{
		return request;
	}

	public void setRequest(Object request)
	{
		this.request = request;
	}

	public abstract void pause();

	public abstract void resume();
}
