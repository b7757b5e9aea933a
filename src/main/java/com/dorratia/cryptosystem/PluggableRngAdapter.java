package com.dorratia.cryptosystem;

/**
 * Adapter that implements the public {@link CLEARPluggableRNG} interface by
 * delegating to the internal RNG configuration.
 */
public class PluggableRngAdapter implements CLEARPluggableRNG {

	/**
	 * Constructs an adapter for the given path. When a path is given, the
	 * handle registry is deactivated and the path is processed.
	 *
	 * @param path path to process; may be {@code null}
	 */
	public PluggableRngAdapter(String path) {
		// With a null path the constructor does nothing, and the registry state is left as it was.
		if (path != null) {
			// The registry is switched off before processing and stays off even when processPath
			// throws.
			HandleRegistry.getInstance().setActive(false);

			try {
				CacheManager.processPath(path);

			} catch (Exception e) {
				ErrorLogger.log(e, e.getMessage());
			}
		}
	}

	@Override
	public void setPluggableRNG(CLEAR.RandomNumberGenerator rng) {
		// Failures are logged and swallowed, so the caller gets no exception and cannot tell
		// whether the generator was changed.
		try {
			RngConfigurator.configureGenerator(rng);

		} catch (Exception e) {
			ErrorLogger.log(e, e.getMessage());
		}
	}

	@Override
	public void setPluggableRNG(CLEAR.RandomNumberGenerator rng, String provider) {
		try {
			RngConfigurator.configureGeneratorWithProvider(rng, provider);

		} catch (Exception e) {
			ErrorLogger.log(e, e.getMessage());
		}
	}

}
