package com.sellato.vcompass;

import android.os.Handler;
import android.os.Message;

/**
 * While not paused, sends a message with what 1 to the handler about once a second; while
 * paused, waits on lock.
 */
class RefreshThread extends Thread
{
	boolean paused;
	Object lock;
	Handler handler;
	
	public void unpause()
	{
		synchronized(lock)
		{
			paused = false;
			lock.notifyAll();
		}
	}
	
	public void pause()
	{
		synchronized(lock)
		{
			paused = true;
			lock.notifyAll();
		}
	}
	
	@Override
	public void run() 
	{
		while(true)
		{
			synchronized(lock)
			{
				// Post a message every second until the flag is set, then wait
				while(!paused)
				{
					try 
					{
						lock.wait(1000);
					} catch (InterruptedException e) {}
					
					Message m = new Message();
					m.what = 1;
					handler.sendMessage(m);
				}
				
				// wait releases lock, so pause and unpause can change the flag and wake this
				// thread.
				while(paused) try { lock.wait(); } catch (InterruptedException e) { e.printStackTrace(); }
			}
		}
	}
}
