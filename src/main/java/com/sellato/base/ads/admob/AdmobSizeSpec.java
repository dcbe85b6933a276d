/*
 * Maps an int code to an AdSize constant. For example, 0 gives BANNER and 5 gives SMART_BANNER,
 * and any code outside 0 to 5 gives null.
 */
package com.sellato.base.ads.admob;

import com.google.android.gms.ads.AdSize;
import com.sellato.base.ads.AdSizeSpec;

public class AdmobSizeSpec extends AdSizeSpec
{
	public AdmobSizeSpec(final int type)
	{
		setType(type);
	}

	@Override
	public Object createSize()
	{
		AdSize size = null;
		
		// Example: MainActivity calls createSize(0), so this switch yields AdSize.BANNER.
		switch(getType())
		{
			case 0:
				size = AdSize.BANNER; 
				break;
			case 1:
				size = AdSize.FULL_BANNER; 
				break;
			case 2:
				size = AdSize.LEADERBOARD; 
				break;
			case 3:
				size = AdSize.MEDIUM_RECTANGLE; 
				break;
			case 4:
				size = AdSize.WIDE_SKYSCRAPER; 
				break;
			case 5:
				size = AdSize.SMART_BANNER; 
				break;
			default:
				size = null;
				break;
		}

		return size;
	}
}
