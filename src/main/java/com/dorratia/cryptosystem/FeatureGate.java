package com.dorratia.cryptosystem;

/**
 * Checks which features the current session allows.
 */
public abstract class FeatureGate {
    public static int retryCount;

/**
 * Returns whether the registry is in debug mode.
 *
 * @return true if debug mode is active, otherwise false
 */
public static boolean isAvailable() {
    boolean result = false;
    if (HandleRegistry.getInstance().isDebug()) result = true;
    return result;
}


/**
 * Returns whether the session is usable and allows the given feature.
 *
 * @return true if the session is usable and the feature is allowed, otherwise false
 */
public static boolean isEnabledFor(int i) {
    boolean result = false;
    if (isEnabled()) result = isAllowed(i);
    return result;
}

/**
 * Evaluates a feature code. The code -1 and unknown codes are allowed.
 *
 * @return true if the feature is allowed
 */
private static boolean evaluateFeature(int i, boolean enabled) {
    if (!enabled) {
        return enabled;
    }
    switch (i) {
        case -1:
            return true;
        case 512:
            return CacheManager.isFeature512Enabled();
        case 1024:
            return CacheManager.isFeature1024Enabled();
        case 2048:
            return CacheManager.isFeature2048Enabled();
        case 5120:
            return CacheManager.isFeature5120Enabled();
        case 10240:
            return CacheManager.isFeature10240Enabled();
        default:
            return enabled;
    }
}


/**
 * Checks that a session exists and the registry is ready, and that the
 * session is either not expired or not a trial session.
 *
 * @return true if session is valid
 */
public static boolean isEnabled() {
    HandleRegistry ratchet = HandleRegistry.getInstance();
    return ratchet.getSession() != null &&
        ratchet.isReady() &&
        (!ratchet.getSession().isExpired() || !ratchet.getSession().isTrial());
}


/**
 * Returns whether the given feature code is allowed.
 *
 * @return true if the feature is allowed
 */
public static boolean isAllowed(int i) {
    return evaluateFeature(i, true);
}


}
