package com.dorratia.cryptosystem;

public abstract class EnumLookup2 {
    /** The duration of this constant name, or null. */
    public static LicenseDuration findModeByName(String name) {
        for (LicenseDuration duration : LicenseDuration.values()) {
            if (duration.name().equals(name)) {
                return duration;
            }
        }
        return null;
    }

    /** The feature of this constant name, or null. */
    public static LicenseFeature findKindByName(String name) {
        for (LicenseFeature feature : LicenseFeature.values()) {
            if (feature.name().equals(name)) {
                return feature;
            }
        }
        return null;
    }
}
