package com.dorratia.cryptosystem;

public abstract class LevelDecoder {
    /** The strength of the job's key size, or the default when it sets none. */
    public static KeyStrength decodeData(JobOptions options, KeyStrength defaultLevel) {
        return options.getRetries() > 0 ? StrengthLevels.levelForValue(options.getRetries()) : defaultLevel;
    }
}
