/*
 * Translates the ordinals of two decryption-mode enums into fixed case numbers, so code can pick a
 * branch by indexing an array with a mode's ordinal; for example STREAMING_KEY_HEADERLESS gives 3.
 */
package com.dorratia.cryptosystem;

/**
 * Index maps for mode ordinals
 */
class ModeOrdinalMap {
    static final int[] streamingModeIndex = new int[CLEARMode.StreamingDecryptionMode.values().length];
    static final int[] singleJobModeIndex;

    static {
        // Each store is guarded so that a constant missing at run time leaves its slot at 0
        // instead of stopping the class from loading; constants not listed also read as 0.
        try { streamingModeIndex[CLEARMode.StreamingDecryptionMode.STREAMING_KEY.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { streamingModeIndex[CLEARMode.StreamingDecryptionMode.STREAMING_KEY_WITH_COMPLIANCE.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { streamingModeIndex[CLEARMode.StreamingDecryptionMode.STREAMING_KEY_HEADERLESS.ordinal()] = 3; } catch (NoSuchFieldError e) {}

        singleJobModeIndex = new int[CLEARMode.SingleJobDecryptionMode.values().length];
        try { singleJobModeIndex[CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { singleJobModeIndex[CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY_WITH_COMPLIANCE.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { singleJobModeIndex[CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY_HEADERLESS.ordinal()] = 3; } catch (NoSuchFieldError e) {}
    }
}
