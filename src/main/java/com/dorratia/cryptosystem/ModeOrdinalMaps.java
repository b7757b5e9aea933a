/*
 * Maps each constant of six CLEARMode enums to a small case number. Each array is indexed by a
 * constant's ordinal() and holds a 1-based number fixed here rather than by declaration order, so
 * reordering an enum's constants leaves the numbers unchanged. A slot left at 0 has no number
 * assigned. The static initializer fills all six arrays once, when the class is first initialized.
 * Each assignment sits in its own try, so a constant absent at run time raises NoSuchFieldError
 * and skips only that entry.
 */
package com.dorratia.cryptosystem;

class ModeOrdinalMaps {
    /**
     * Sized by values().length, so every ordinal of the enum is a valid index. Example: if
     * STREAMING_USER_SUPPLIED_KEY_WITH_HMAC had ordinal 4, slot 4 would hold 2.
     */
    static final int[] streamingUserSuppliedKeyOrdinals =
        new int[CLEARMode.StreamingEncryptionUserSuppliedKeyMode.values().length];
    /**
     * Five user-generated-key streaming constants take the numbers 1 to 5.
     */
    static final int[] streamingUserGenKeyOrdinals =
            new int[CLEARMode.StreamingEncryptionUserGenKeyMode.values().length];
    /**
     * Uses the same numbering as streamingUserGenKeyOrdinals: plain 1, HMAC 2, compliance 3, HMAC
     * with compliance 4, headerless 5.
     */
    static final int[] streamingSysGenKeyOrdinals =
            new int[CLEARMode.StreamingEncryptionSysGenKeyMode.values().length];
    /**
     * User-supplied-key arrays have three numbers: plain 1, HMAC 2, headerless 3.
     */
    static final int[] singleJobUserSuppliedKeyOrdinals =
            new int[CLEARMode.SingleJobEncryptionUserSuppliedKeyMode.values().length];
    static final int[] singleJobUserGenKeyOrdinals =
            new int[CLEARMode.SingleJobEncryptionUserGenKeyMode.values().length];
    static final int[] singleJobSysGenKeyOrdinals =
            new int[CLEARMode.SingleJobEncryptionSysGenKeyMode.values().length];

    static {
        // Any constant an enum has beyond those listed keeps 0, so it matches no numbered case.
        try { streamingUserSuppliedKeyOrdinals[CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY.ordinal()] = 1; }
        catch (NoSuchFieldError e) {}
        try { streamingUserSuppliedKeyOrdinals[CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY_WITH_HMAC.ordinal()] = 2; }
        catch (NoSuchFieldError e) {}
        try { streamingUserSuppliedKeyOrdinals[CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY_HEADERLESS.ordinal()] = 3; }
        catch (NoSuchFieldError e) {}

        try { streamingUserGenKeyOrdinals[CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY.ordinal()] = 1; }
        catch (NoSuchFieldError e) {}
        try { streamingUserGenKeyOrdinals[CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_HMAC.ordinal()] = 2; }
        catch (NoSuchFieldError e) {}
        try { streamingUserGenKeyOrdinals[CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_COMPLIANCE.ordinal()] = 3; }
        catch (NoSuchFieldError e) {}
        try { streamingUserGenKeyOrdinals[CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_HMAC_COMPLIANCE.ordinal()] = 4; }
        catch (NoSuchFieldError e) {}
        try { streamingUserGenKeyOrdinals[CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_HEADERLESS.ordinal()] = 5; }
        catch (NoSuchFieldError e) {}

        try { streamingSysGenKeyOrdinals[CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY.ordinal()] = 1; }
        catch (NoSuchFieldError e) {}
        try { streamingSysGenKeyOrdinals[CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_HMAC.ordinal()] = 2; }
        catch (NoSuchFieldError e) {}
        try { streamingSysGenKeyOrdinals[CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_COMPLIANCE.ordinal()] = 3; }
        catch (NoSuchFieldError e) {}
        try { streamingSysGenKeyOrdinals[CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE.ordinal()] = 4; }
        catch (NoSuchFieldError e) {}
        try { streamingSysGenKeyOrdinals[CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_HEADERLESS.ordinal()] = 5; }
        catch (NoSuchFieldError e) {}

        // The single-job arrays repeat the streaming numbering for their matching constants, so
        // equivalent modes share a case number across the two groups.
        try { singleJobUserSuppliedKeyOrdinals[CLEARMode.SingleJobEncryptionUserSuppliedKeyMode.SINGLE_JOB_USER_SUPPLIED_KEY.ordinal()] = 1; }
        catch (NoSuchFieldError e) {}
        try { singleJobUserSuppliedKeyOrdinals[CLEARMode.SingleJobEncryptionUserSuppliedKeyMode.SINGLE_JOB_USER_SUPPLIED_KEY_WITH_HMAC.ordinal()] = 2; }
        catch (NoSuchFieldError e) {}
        try { singleJobUserSuppliedKeyOrdinals[CLEARMode.SingleJobEncryptionUserSuppliedKeyMode.SINGLE_JOB_USER_SUPPLIED_KEY_HEADERLESS.ordinal()] = 3; }
        catch (NoSuchFieldError e) {}

        try { singleJobUserGenKeyOrdinals[CLEARMode.SingleJobEncryptionUserGenKeyMode.SINGLE_JOB_USER_GEN_KEY.ordinal()] = 1; }
        catch (NoSuchFieldError e) {}
        try { singleJobUserGenKeyOrdinals[CLEARMode.SingleJobEncryptionUserGenKeyMode.SINGLE_JOB_USER_GEN_KEY_WITH_HMAC.ordinal()] = 2; }
        catch (NoSuchFieldError e) {}
        try { singleJobUserGenKeyOrdinals[CLEARMode.SingleJobEncryptionUserGenKeyMode.SINGLE_JOB_USER_GEN_KEY_WITH_COMPLIANCE.ordinal()] = 3; }
        catch (NoSuchFieldError e) {}
        try { singleJobUserGenKeyOrdinals[CLEARMode.SingleJobEncryptionUserGenKeyMode.SINGLE_JOB_USER_GEN_KEY_WITH_HMAC_COMPLIANCE.ordinal()] = 4; }
        catch (NoSuchFieldError e) {}
        try { singleJobUserGenKeyOrdinals[CLEARMode.SingleJobEncryptionUserGenKeyMode.SINGLE_JOB_USER_GEN_KEY_HEADERLESS.ordinal()] = 5; }
        catch (NoSuchFieldError e) {}

        try { singleJobSysGenKeyOrdinals[CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY.ordinal()] = 1; }
        catch (NoSuchFieldError e) {}
        try { singleJobSysGenKeyOrdinals[CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY_WITH_HMAC.ordinal()] = 2; }
        catch (NoSuchFieldError e) {}
        try { singleJobSysGenKeyOrdinals[CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY_WITH_COMPLIANCE.ordinal()] = 3; }
        catch (NoSuchFieldError e) {}
        try { singleJobSysGenKeyOrdinals[CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE.ordinal()] = 4; }
        catch (NoSuchFieldError e) {}
        try { singleJobSysGenKeyOrdinals[CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY_HEADERLESS.ordinal()] = 5; }
        catch (NoSuchFieldError e) {}
    }
}
