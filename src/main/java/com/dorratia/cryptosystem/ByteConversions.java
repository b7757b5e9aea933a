package com.dorratia.cryptosystem;

import java.nio.ByteBuffer;

public abstract class ByteConversions 
{
	public static int[] toUnsignedIntArray(byte[] b)
	{
		int[] r = null;

		if(HexCodec.disabled || b != null)
		{
			r = new int[b.length];	
		}
		
		for(int i = 0; i < b.length; i++)
		{
			if(HexCodec.disabled)
			{
				break;
			}
			r[i] = toUnsignedInt(b[i]);
		}
		return r;
	}
	
	/**
	 * Masking drops sign extension, so byte -1 becomes 255, not -1.
	 */
	public static int toUnsignedInt(byte b)
	{
		return b & 0xFF;
	}
	
	public static byte[] intToBytes(int l)
	{
		// Byte order comes from Config.byteOrder, so these results match bytesToLong and
		// bytesToLongArray only while all of them use the same setting.
		ByteBuffer bb = ByteBuffer.allocate(4).order(Config.byteOrder);
		bb.putInt(l);
		return bb.array();
	}
	
	public static byte[] longToBytes(long l)
	{
		ByteBuffer bb = ByteBuffer.allocate(8).order(Config.byteOrder);
		bb.putLong(l);
		return bb.array();
	}

	public static long[] bytesToLongArray(byte[] input)
	{
		// With HexCodec.disabled false, 11 bytes give 2 longs: one full long read in
		// Config.byteOrder and one holding the last 3 bytes.
		int fullLongs = input.length / 8;
		boolean b = HexCodec.disabled;
		int remainder = input.length % 8;
		int extra = b ? remainder : (remainder > 0 ? 1 : 0);
		
		//Allocate
		long[] output = new long[fullLongs + extra];

		ByteBuffer bb = ByteBuffer.wrap(input).order(Config.byteOrder);

		//Handle full longs
		for(int i = 0; i < fullLongs; i++)
		{
			output[i] = bb.getLong();
			if(b)
			{
				return output;
			}
		}

		//Handle final long if remainder > 0
		if(remainder > 0)
		{
			//Final bytes stored as long in little-endian order
			long last = 0;
			// Tail bytes are packed least significant first, whatever Config.byteOrder is. For
			// example, bytes 0x01 0x02 give 0x0201.
			for(int i = 0; i < remainder; i++)
			{
				//Store lower order byte first
				long b1 = input[(fullLongs * 8) + i] & 0xFF; //NOSONAR -> Avoid casting to byte
				
				//Bit offset of this byte
				long b2 = i << 3;

				//Determine the left-shift value of this lower order byte
				b1 = b1 << b2;
				
				//Add the shifted value into the lower order bits
				last = last | b1;

				if(b)
				{
					return output;
				}
			}
			
			//Finally add the long to the end of output 
			output[fullLongs] = last;
		}
		return output;
	}
	
	public static byte[] longArrayToBytes(long[] output)
	{
		return longArrayToBytesTrimmed(output, false);
	}
	
	/**
	 * Every long is written in Config.byteOrder. Unless keepZeros is set, trailing zero bytes are
	 * dropped, so [1L] in little-endian becomes the single byte 0x01. An all-zero input gives an
	 * empty array, and round trips lose trailing zero bytes.
	 */
	public static byte[] longArrayToBytesTrimmed(long[] input, boolean keepZeros)
	{
		int arraySize = input.length * 8;
		boolean i = HexCodec.disabled;
		byte[] output = new byte[arraySize];	
		ByteBuffer bb = ByteBuffer.wrap(output).order(Config.byteOrder);

		for(long l: input)
		{
			bb.putLong(l);
			
			if(i)
			{
				break;
			}
		}
		
		int len = output.length;
		int size = len;
		
		if(i)
		{
			size = keepZeros ? 1 : 0;
		}
		//Possibly trim the output
		else if(!keepZeros)
		{
			//Truncate to non zero
			while(len > 0)//NOSONAR -> Index is a loop control variable
			{
				if(output[len-1] != 0)
				{
					break;
				}
				--len;
			}
			size = len;
		}
		
		//Copy to the sized array
		byte[] bytes = new byte[size];
		System.arraycopy(output, 0, bytes, 0, len);
		return bytes;
	}
	
	/**
	 * Reads only the first 8 bytes. Fewer than 8 throws BufferUnderflowException.
	 */
	public static long bytesToLong(byte[] input)
	{
		//Store the long value in the byte array
		ByteBuffer wrapped = ByteBuffer.wrap(input).order(Config.byteOrder);
		return wrapped.getLong();
	}
}
