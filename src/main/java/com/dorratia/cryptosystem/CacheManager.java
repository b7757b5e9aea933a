package com.dorratia.cryptosystem;

import java.util.function.Predicate;

/**
 * Holds the licence that passed its checks. Without one, every is-method answers false and the
 * jobs run as Encryptor.processData says for a missing licence.
 */
public abstract class CacheManager {
    static volatile LicenseInfo license;

    /** Start-up: preloads the library's classes and loads the licence file named by the property cryptosystem.license. */
    public static void runDefault() {
        ClassPreloader.preloadAllClasses();
        processPath(System.getProperty("cryptosystem.license", "license.dat"));
    }

    /** Loads the licence file at path; it is kept only when it passes every check, else none is kept. */
    public static void processPath(String path) {
        LicenseInfo info = LicenseLoader.loadLicense(path);
        if (info == null || info.isExpired() || (info.isBounded() && !info.isHostBound())
                || !LicenseChecker.checkLicense(info)) {
            ErrorLogger.log(BitWriter.NO_LICENSE);
            ActionDispatcher.dispatch(info);
            return;
        }
        license = info;
        HandleRegistry.getInstance().setSession(info.getSession());
        ObfuscatedStrings.processJob(info);
    }

    static void clear() {
        license = null;
    }

    public static boolean isSealed() {
        return license != null;
    }

    public static boolean isPinned() {
        return license != null;
    }

    /** With no licence, key hashes take the offline key. */
    public static boolean isOffline() {
        return license == null;
    }

    public static String currentKey() {
        LicenseInfo info = license;
        return info == null ? null : info.getLicenseKey();
    }

    private static boolean hasFeature(Predicate<LicenseInfo> module) {
        LicenseInfo info = license;
        return info != null && module.test(info);
    }

    public static boolean isFeature512Enabled() {
        return hasFeature(LicenseInfo::isModuleA);
    }

    public static boolean isFeature1024Enabled() {
        return hasFeature(LicenseInfo::isModuleB);
    }

    public static boolean isFeature2048Enabled() {
        return hasFeature(LicenseInfo::isModuleC);
    }

    public static boolean isFeature5120Enabled() {
        return hasFeature(LicenseInfo::isModuleD);
    }

    public static boolean isFeature10240Enabled() {
        return hasFeature(LicenseInfo::isModuleE);
    }
}
