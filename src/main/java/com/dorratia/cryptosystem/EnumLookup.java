package com.dorratia.cryptosystem;

public abstract class EnumLookup {
    /** Key material prefix of the key hash; hidden in the original, blank in this copy. */
    public static String encodedPrefix = "";

    /** The cipher type of a name, ignoring case and surrounding blanks, or null. */
    public static CipherType parseNormalized(String name) {
        for (CipherType type : CipherType.values()) {
            if (type.name().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return null;
    }

    /** True when the name is one of the cipher types. */
    public static boolean matchesType(String name) {
        return name != null && parseNormalized(name) != null;
    }
}
