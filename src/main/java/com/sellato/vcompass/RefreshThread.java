package com.sellato.vcompass;

import android.os.Handler;
import android.os.Message;

/**
 * While not running, sends a message with what 1 to the handler about once a second; while
 * running, waits on lock.
 */
class RefreshThread extends Thread
{
	boolean running;
	Object lock;
	Handler handler;
	
	public void pause()
	{
		synchronized(lock)
		{
			running = false;
			lock.notifyAll();
		}
	}
	
	public void unpause()
	{
		synchronized(lock)
		{
			running = true;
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
				while(!running)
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
				while(running) try { lock.wait(); } catch (InterruptedException e) { e.printStackTrace(); }
			}
		}
	}
}
