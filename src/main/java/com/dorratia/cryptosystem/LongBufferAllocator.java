/*
 * LongBufferAllocator sizes long[] buffers from strength-unit constants and gets them from a new
 * MemoryHandler on each call.
 */
package com.dorratia.cryptosystem;

public abstract class LongBufferAllocator 
{
	public static long[] allocateForInputs(long[] hashArray, long[] iv)
	{
		int w1 = StrengthConstants.lowStrength.getUnits() * 4;
		int w2 = StrengthConstants.highStrength.getUnits() * 4;
		// The formula reduces to 2·w2 + 32 − hashArray.length − iv.length, since the w1 terms
		// cancel.
		int len = (w1 << 1) + (w2 << 1) - (hashArray.length + iv.length + (w1 << 1));
		len += 8 << 2;
		return allocateLongs(len);
	}
	
	public static long[] allocateDefault()
	{
		int len = (StrengthConstants.midStrength.getUnits() << 2);
		return allocateLongs(len);
	}
	
	/**
	 * For zero or a negative length, this returns null rather than an empty array.
	 */
	public static long[] allocateLongs(int len)
	{
		if(len > 0)
		{
			MemoryHandler sh = HandlerFactory.createProvider();
			return sh.getLongs(len);
		}
		else
		{
			return null;
		}
	}
}
