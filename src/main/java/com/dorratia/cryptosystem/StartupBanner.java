package com.dorratia.cryptosystem;

public abstract class StartupBanner {

	public static boolean verbose = false;

	/**
	 * Prints the startup banner and then applies the decoded RNG preference.
	 *
	 * <p>
	 * A missing preference and the preference {@code "C"} are only reported.
	 * Any other value is stored in {@code Config.configPath}, and the external
	 * TRNG provider is selected when {@link ValueListParser} reports a positive
	 * value.
	 * </p>
	 */
	public static void printBanner() {
		ErrorLogger.log(AesHelper.SEPARATOR);
		ErrorLogger.log(Messages.BANNER_TITLE);
		ErrorLogger.log(AesHelper.SEPARATOR);

		ErrorLogger.log(Messages.BANNER_INTRO + "\n");
		ErrorLogger.log(Messages.BANNER_DETAILS + "\n");
		ErrorLogger.log(Messages.BANNER_CLOSING + "\n");
		ErrorLogger.log(AesHelper.SEPARATOR);
		ErrorLogger.log("");

		String preferred = Decoder.decode(Messages.PREFERENCE_KEY);

		// Verbose mode only echoes the decoded preference, even when it is null. It never stores
		// configPath or changes the generator.
		if (verbose) {
			// Only echo the decoded preference
			ErrorLogger.log(preferred);
			return;
		}

		if (preferred == null) {
			ErrorLogger.log(Messages.NO_PREFERENCE_NOTICE);
			return;
		}

		// "C" in any letter case is only reported, and configPath keeps whatever value it had
		// before.
		if (preferred.equalsIgnoreCase("C")) {
			ErrorLogger.log(Messages.MODE_C_NOTICE);
			return;
		}
		Config.configPath = preferred;

		ValueListParser parser = new ValueListParser();

		// Only a strictly positive first value selects the external TRNG provider. Zero or a
		// negative value only logs the default notice.
		if (parser.getFirstValue() > 0L) {
			CLEARPluggableRNG rng = CLEAR.clearPluggableRNG();
			rng.setPluggableRNG(
					CLEAR.RandomNumberGenerator.RNG_TRNG_EXTERNAL_PROVIDER);
			ErrorLogger.log(Messages.EXTERNAL_TRNG_NOTICE);
		} else {
			ErrorLogger.log(Messages.DEFAULT_RNG_NOTICE);
		}
	}

}
