/*
 * CipherState holds the working data of one cipher run in one serializable bean: key words, block
 * order, round count, block size, and arrays for round keys, counters, mask, state, nonce, digest,
 * tag and padding. Every setter keeps the array reference it is given and every getter returns
 * that same reference. A caller that changes an array it passed in or got back therefore changes
 * this object's state as well.
 */
package com.dorratia.cryptosystem;

import java.io.Serializable;

public class CipherState implements Serializable
{
	/**
	 * The fixed serialVersionUID lets saved states load again only while the field list here keeps
	 * the same shape.
	 */
	private static final long serialVersionUID = 6688795671149688925L;
	private int[] keyWords;
	private int[] blockOrder;
	private int rounds;
	private int blockSize;
	private long[] roundKeys;
	private long[] counters;
	private long[] mask;
	private long[] state;
	private long[] nonce;
	private long[] digest;
	private long[] tag;
	private long[] padding;

	/**
	 * The returned array is the stored one, not a copy.
	 */
	public int[] getKeyWords() 
	{
		return keyWords;
	}
	
	/**
	 * The argument array is stored as given, so later writes by the caller show up here.
	 */
	public void setKeyWords(int[] keyWords) 
	{
		this.keyWords = keyWords;
	}
	
	public int[] getBlockOrder() 
	{
		return blockOrder;
	}
	
	public void setBlockOrder(int[] blockOrder) 
	{
		this.blockOrder = blockOrder;
	}
	
	public int getRounds() 
	{
		return rounds;
	}
	
	public void setRounds(int rounds) 
	{
		this.rounds = rounds;
	}
	
	public int getBlockSize() 
	{
		return blockSize;
	}

	public void setBlockSize(int blockSize) 
	{
		this.blockSize = blockSize;
	}
	
	/**
	 * Like the other long[] accessors, this one shares the array with the caller.
	 */
	public long[] getRoundKeys()
	{
		return roundKeys;
	}
	
	public void setRoundKeys(long[] roundKeys)
	{
		this.roundKeys = roundKeys;
	}
	
	public long[] getCounters()
	{
		return counters;
	}
	
	public void setCounters(long[] counters)
	{
		this.counters = counters;
	}
	
	public long[] getMask()
	{
		return mask;
	}
	
	public void setMask(long[] mask)
	{
		this.mask = mask;
	}
	
	public long[] getState()
	{
		return state;
	}
	
	public void setState(long[] state)
	{
		this.state = state;
	}
	
	public long[] getNonce()
	{
		return nonce;
	}
	
	public void setNonce(long[] nonce)
	{
		this.nonce = nonce;
	}
	
	public long[] getDigest()
	{
		return digest;
	}
	
	public void setDigest(long[] digest)
	{
		this.digest = digest;
	}
	
	public long[] getTag()
	{
		return tag;
	}
	
	public void setTag(long[] tag)
	{
		this.tag = tag;
	}

	public long[] getPadding()
	{
		return padding;
	}

	public void setPadding(long[] padding)
	{
		this.padding = padding;
	}
}
