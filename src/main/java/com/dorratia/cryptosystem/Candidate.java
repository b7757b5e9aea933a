/*
 * Candidate is a serializable record of flags (enabled, compressed), text fields and a timestamp,
 * read and written only through accessors. It has no getters for source or salt, so those two
 * values are set here but never read back by this class.
 */
package com.dorratia.cryptosystem;

import java.io.Serializable;

public class Candidate implements Serializable
{
	/**
	 * The fixed serialVersionUID keeps serialized instances readable across builds, as long as the
	 * field layout still matches.
	 */
	private static final long serialVersionUID = -1543797741694874355L;
	private boolean enabled;
	private boolean compressed;
	private String source;
	private String name;
	private String salt;
	private String description;
	private long timestamp;
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String n)
	{
		description = n;
	}

	public void setSalt(String salt)
	{
		this.salt = salt;
	}

	/**
	 * The parameter is stored as the source field.
	 */
	public void setSource(String pepper) 
	{
		this.source = pepper;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
	
	public void setEnabled(boolean b)
	{
		enabled = b;	
	}
	
	public boolean isCompressed()
	{
		return compressed;
	}
	
	public void setCompressed(boolean b)
	{
		compressed = b;	
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp) 
	{
		this.timestamp = timestamp;
	}
}
