package com.dorratia.cryptosystem;

public abstract class Resolver {
    /** The strength of the first key size in a list such as "[2048,...]". */
    public static KeyStrength resolve(String value, JobOptions options) {
        String list = value.substring(value.indexOf('[') + 1, value.lastIndexOf(']'));
        return StrengthLevels.levelForValue(Integer.parseInt(list.split(",")[0].trim()));
    }
}
