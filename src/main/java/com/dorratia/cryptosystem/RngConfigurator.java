/*
 * RngConfigurator writes its arguments straight into the shared static Config fields.
 */
package com.dorratia.cryptosystem;

public abstract class RngConfigurator 
{
	public static boolean initialized;

	protected static void configureGenerator(CLEAR.RandomNumberGenerator rng)
	{
		Config.randomSource = rng;
	}
	
	/**
	 * This also stores the string as Config.configPath.
	 */
	protected static void configureGeneratorWithProvider(CLEAR.RandomNumberGenerator rng, String randomSource)
	{
		Config.randomSource = rng;
		Config.configPath = randomSource;
	}
}
