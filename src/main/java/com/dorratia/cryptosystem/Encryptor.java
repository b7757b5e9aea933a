/*
 * Builds encryption jobs for single-message, streaming and flexible modes. Each public method
 * resets the shared static settings, copies its arguments into them, maps its mode enum onto the
 * HMAC, compliance and headerless flags, then calls processData. processData turns those settings
 * into a JobOptions, adds error messages when the cache is not sealed or not pinned, and passes
 * everything to MessageBuilder.buildMessage. While the public counter loops is non-zero, the
 * methods return early with their extra byte array, options keep their defaults, and
 * encryptFlexible throws. Within this class only encryptStreamUserSuppliedKey raises loops, after
 * a call that leaves ErrorLogger.errorCount non-zero.
 */
package com.dorratia.cryptosystem;

import java.util.ArrayList;
import java.util.List;

/**
 * All job settings live in static fields shared by every caller. Each public entry point clears
 * them with resetState before setting its own, so no flag carries over from an earlier call; the
 * entry points are synchronized, so concurrent calls take turns instead of writing over each other.
 */
public abstract class Encryptor {


    /**
     * Passed to JobOptions.setCached; only the HEADERLESS mode cases set it.
     */
    private static boolean headerlessMode ;


    /**
     * Asks for verbose output in processData, but only when CacheManager reports the cache sealed.
     */
    private static boolean hmacMode;
    /**
     * Passed to setCompressed; every streaming and flexible entry point sets it.
     */
    private static boolean streamingMode ;
    /**
     * Passed to setSecure; supplied-key enums have no compliance case, so those jobs keep it
     * false.
     */
    private static boolean complianceMode;
    /**
     * Passed to setSigned.
     */
    private static boolean isLastPart;
    /**
     * Passed to setEncrypted; only the two user-supplied-key entry points set it.
     */
    private static boolean isUserDefinedKey;
    /**
     * Passed to setRetries; holds retryAttempts, or partsExpected in encryptStreamSysGenKey.
     */
    private static int     jobRetryCount;
    /**
     * Passed to setTimestamp.
     */
    private static long    streamOffset ;
    /**
     * Passed to setPassword; holds the userKey string in the stream methods that set it.
     */
    private static String  password;
    /**
     * Passed to setName.
     */
    private static String  userKeyId;
    /**
     * Becomes the JobOptions key, but only when the cache is pinned.
     */
    private static byte[]  rawData;

    // While non-zero, the job options are not applied and the mode switches are bypassed
    public static int loops=0;

    static {
        // Sets the fields to the values resetState gives before every call; these equal Java's
        // defaults, so the block only makes that starting state explicit.
        resetState();
    }

    /**
     * Combines the static settings into a JobOptions and an error list, then passes both with the
     * message to MessageBuilder.buildMessage. When loops is zero, a null message returns an empty
     * segment without calling the builder; when loops is non-zero, the null is passed on.
     */
    private static CryptoSegment processData(byte[] message) {

        JobOptions options = new JobOptions();
        List<String> errors = new ArrayList<>();

        // When loops is non-zero the whole block is skipped, so the builder gets a freshly
        // constructed JobOptions that none of these setters touched.
        if (loops == 0) {
            if (hmacMode) {

                // The HMAC is requested only while the cache is sealed. Otherwise the job
                // still runs, carrying the missing-cache-key message.
                if (CacheManager.isSealed()) {
                    options.setVerbose(hmacMode);
                } else {
                   errors.add(Messages.cacheKeyMissing);
                }
            }
            // Setter names differ from the fields: compliance goes to secure, headerless to
            // cached, streaming to compressed, offset to timestamp, last part to signed,
            // user-defined key to encrypted.
            options.setSecure(complianceMode);
            options.setCached(headerlessMode);
            options.setCompressed(streamingMode);
            options.setTimestamp(streamOffset);
            options.setSigned(isLastPart);
            options.setRetries(jobRetryCount);
            options.setPassword(password);
            options.setName(userKeyId);
            options.setEncrypted(isUserDefinedKey);
        }

        // Every entry point except encryptFlexible returns before assigning rawData when loops is
        // non-zero, so this branch only adds a key or an error on the normal path; a null rawData
        // adds neither.
        if (rawData!=null) {
            // If the cache is not pinned, the dataMissing message is queued and the job still goes
            // to the builder.
            boolean pinned = CacheManager.isPinned();
            if (loops == 0) {
                if (pinned) {
                    options.setKey(rawData);
                } else {
                    errors.add(Messages.dataMissing);
                }
            }
        }
        try {
            // errors is never null here, so it always becomes an array. For example, hmacMode with
            // an unsealed cache plus rawData with an unpinned cache gives two entries,
            // cacheKeyMissing then dataMissing; with both checks passing the array is empty.
            return  (loops == 0 && message==null)? (new CryptoSegment(null,null,true,0,null,0,null)):
                    (MessageBuilder.buildMessage(message,options, (errors==null? null: errors.stream().toArray(String[]::new))));
        } catch (Exception e)
        {
            // The exception is not rethrown. Callers get an empty segment identical to the
            // null-message result, so the failure shows only through ErrorLogger.
            ErrorLogger.log(null,e.getMessage());
            return new CryptoSegment(null,null,true,0,null,0,null);
        }
    }

    /**
     * Leaves loops untouched, so the counter is the only field here carried from one call to the
     * next.
     */
    private static void resetState() {
        complianceMode = false;
        hmacMode = false;
        streamingMode = false;
        headerlessMode = false;
        isLastPart = false;
        isUserDefinedKey = false;
        streamOffset = 0;
        jobRetryCount = 0;
        password = null;
        userKeyId = null;
        rawData = null;
    }

    /**
     * Throws any Throwable, including checked ones, without a throws clause. The cast to T is
     * erased at runtime and T is inferred as unchecked at the call site, so the compiler accepts
     * it. The RuntimeException return type lets callers write throw sneakyThrow(...), which ends
     * the branch for the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /*
     * JobMode 1 - Single Job Encryption without User Key
     */

    public static synchronized CryptoSegment encryptSingleJobSysGenKey(byte[] message, int retryAttempts, byte[] optionalData, CLEARMode.SingleJobEncryptionSysGenKeyMode mode) {
        resetState();
        jobRetryCount = retryAttempts;
        // On this path only resetState and the retry count have run. No mode flag or rawData is
        // set, and processData skips applying options, so the result depends only on optionalData.
        if (loops != 0) {
            // the extra data is processed in place of the message
            return processData(optionalData);
        }
        rawData= optionalData;
        // HMAC modes set hmacMode, COMPLIANCE modes set complianceMode, and
        // HEADERLESS sets headerlessMode. A null mode throws NullPointerException at the switch.
        switch (mode) {
            case SINGLE_JOB_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE:
                hmacMode = true;
                complianceMode = true;
                break;
            case SINGLE_JOB_SYSTEM_GEN_KEY_WITH_HMAC:
                hmacMode = true;
                break;
            case SINGLE_JOB_SYSTEM_GEN_KEY_HEADERLESS:
                headerlessMode = true;
                break;
            case SINGLE_JOB_SYSTEM_GEN_KEY_WITH_COMPLIANCE:
                complianceMode = true;
                break;
            // The plain mode leaves every flag at the false value resetState gave it.
            case SINGLE_JOB_SYSTEM_GEN_KEY:
                break;
        }

        return processData(message);
    }

    /*
     * JobMode 1 - Single Job Encryption with User Key
     */
    public static synchronized CryptoSegment encryptSingleJobUserGenKey(byte[] message, String userKey, byte[] optionalData, CLEARMode.SingleJobEncryptionUserGenKeyMode mode) {
        resetState();
        userKeyId = userKey;
        if (loops != 0) {
            return processData(optionalData);
        }
        rawData= optionalData;
        // Same mapping as the system-key variant; the user key only changes the name passed to
        // JobOptions.
        switch (mode) {
            case SINGLE_JOB_USER_GEN_KEY_WITH_HMAC_COMPLIANCE:
                hmacMode = true;
                complianceMode = true;
                break;
            case SINGLE_JOB_USER_GEN_KEY_WITH_HMAC:
                hmacMode = true;
                break;
            case SINGLE_JOB_USER_GEN_KEY_HEADERLESS:
                headerlessMode = true;
                break;
            case SINGLE_JOB_USER_GEN_KEY_WITH_COMPLIANCE:
                complianceMode = true;
                break;
            case SINGLE_JOB_USER_GEN_KEY:
                break;
        }

        return processData(message);
    }

    /*
     * JobMode 1 - Single Job Encryption with User provided Key
     */
    public static synchronized CryptoSegment encryptSingleJobUserSuppliedKey(byte[] message, String userKey, byte[] passwordInput, CLEARMode.SingleJobEncryptionUserSuppliedKeyMode mode) {
        resetState();
        userKeyId = userKey;
        // The supplied-key enum has no compliance case, so complianceMode stays false for these
        // jobs.
        isUserDefinedKey = true;
        if (loops != 0) {
            return processData(passwordInput);
        }
        // passwordInput serves as the key bytes: it becomes rawData and, if the cache is pinned,
        // the JobOptions key.
        rawData = passwordInput;
        switch (mode) {
            case SINGLE_JOB_USER_SUPPLIED_KEY_WITH_HMAC:
                hmacMode = true;
                break;
            case SINGLE_JOB_USER_SUPPLIED_KEY_HEADERLESS:
                headerlessMode = true;
                break;
            case SINGLE_JOB_USER_SUPPLIED_KEY:
                break;
        }

        return processData(message);
    }


    /*
     * JobMode 2 - Stream Encryption  without User Key
     */

    public static synchronized CryptoSegment encryptStreamSysGenKey(byte[] inputBuffer, int partsExpected, long partsOffset, byte[] passwordInput, CLEARMode.StreamingEncryptionSysGenKeyMode mode, boolean lastPart) {
        resetState();
        // The retry setting comes from partsExpected here, as there is no retry argument.
        jobRetryCount = partsExpected;
        streamOffset = partsOffset;
        streamingMode= true;
        // A part passed with lastPart true is built with the signed option set.
        isLastPart = lastPart;
        if (loops != 0) {
            return processData(passwordInput);
        }
        rawData = passwordInput;
        switch (mode) {
            case STREAMING_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE:
                hmacMode = true;
                complianceMode = true;
                break;
            case STREAMING_SYSTEM_GEN_KEY_WITH_HMAC:
                hmacMode = true;
                break;
            case STREAMING_SYSTEM_GEN_KEY_HEADERLESS:
                headerlessMode = true;
                break;
            case STREAMING_SYSTEM_GEN_KEY_WITH_COMPLIANCE:
                complianceMode = true;
                break;
            case STREAMING_SYSTEM_GEN_KEY:
                break;
        }

        return processData(inputBuffer);
    }


    /*
     * JobMode 2 - Stream Encryption without User Key, with a password
     */

    public static synchronized CryptoSegment encryptStreamSysGenKeyWithName(byte[] inputBuffer, String userKey, long partsOffset, byte[] optionalData, CLEARMode.StreamingEncryptionSysGenKeyMode mode, boolean lastPart) {
        resetState();
        // Unlike encryptStreamSysGenKey, this variant sets no retry count, and it sends the
        // userKey string as the password, not as the name.
        password = userKey;
        streamOffset = partsOffset;
        streamingMode = true;
        isLastPart = lastPart;

        if (loops != 0) {
            return processData(optionalData);
        }
        rawData = optionalData;
        switch (mode) {
            case STREAMING_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE:
                hmacMode = true;
                complianceMode = true;
                break;
            case STREAMING_SYSTEM_GEN_KEY_WITH_HMAC:
                hmacMode = true;
                break;
            case STREAMING_SYSTEM_GEN_KEY_HEADERLESS:
                headerlessMode = true;
                break;
            case STREAMING_SYSTEM_GEN_KEY_WITH_COMPLIANCE:
                complianceMode = true;
                break;
            case STREAMING_SYSTEM_GEN_KEY:
                break;
        }

        return processData(inputBuffer);
    }


    /*
     * JobMode 2 - Stream Encryption with User Key
     */
    public static synchronized CryptoSegment encryptStreamUserGenKey(byte[] inputBuffer, String userKey, boolean storeKey, long partsOffset, byte[] passwordInput, CLEARMode.StreamingEncryptionUserGenKeyMode mode, boolean lastPart) {
        resetState();
        userKeyId = userKey;
        // This early return runs before the offset, streaming and last-part values are stored.
        // Unlike the other entry points, it processes inputBuffer rather than the extra bytes.
        if (loops != 0) {
            return processData(inputBuffer);
        }
        // With storeKey true the same string reaches both setName and setPassword; with false the
        // password stays null.
        if (storeKey) {
            password = userKey;
        }
        streamOffset = partsOffset;
        streamingMode = true;
        isLastPart = lastPart;
        rawData = passwordInput;
        switch (mode) {
            case STREAMING_USER_GEN_KEY_WITH_HMAC_COMPLIANCE:
                hmacMode = true;
                complianceMode = true;
                break;
            case STREAMING_USER_GEN_KEY_WITH_HMAC:
                hmacMode = true;
                break;
            case STREAMING_USER_GEN_KEY_HEADERLESS:
                headerlessMode = true;
                break;
            case STREAMING_USER_GEN_KEY_WITH_COMPLIANCE:
                complianceMode = true;
                break;
            case STREAMING_USER_GEN_KEY:
                break;
        }

        return processData(inputBuffer);
    }


    /*
     * JobMode 2 - Stream Encryption with User Key Provided
     */
    public static synchronized CryptoSegment encryptStreamUserSuppliedKey(byte[] inputBuffer, String userKey, long partsOffset, byte[] optionalData, CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode, boolean lastPart) {
        resetState();
        // The user key fills both the password and the name here.
        password = userKey;
        userKeyId = userKey;
        isUserDefinedKey = true;
        streamOffset = partsOffset;
        streamingMode = true;
        isLastPart = lastPart;
        CryptoSegment segment;
        // On the loops path the mode is never read and optionalData is processed in place of
        // inputBuffer.
        if (loops != 0) {
            segment = processData(optionalData);
        } else {
            rawData = optionalData;
            switch (mode) {
                case STREAMING_USER_SUPPLIED_KEY_WITH_HMAC:
                    hmacMode = true;
                    break;
                case STREAMING_USER_SUPPLIED_KEY_HEADERLESS:
                    headerlessMode = true;
                    break;
                case STREAMING_USER_SUPPLIED_KEY:
                    break;
            }
            segment = processData(inputBuffer);
        }
        // This reads the counter's current value, not its change during this call. Since
        // resetState never clears loops, one increment makes later calls take their loops path;
        // for example, the next encryptFlexible throws unless other code resets the public field.
        if (ErrorLogger.errorCount !=0) loops++;
        return segment;
    }

    public static synchronized CryptoSegment encryptFlexible(byte[] message,long partsOffset, byte[] buffer, CLEARMode.FlexibleMode mode, boolean lastPart) {

        resetState();
        streamOffset = partsOffset;
        streamingMode = true;
        isLastPart = lastPart;
        // rawData is set before the loops check, unlike the other entry points, but the loops
        // branch throws before processData can use it.
        rawData = buffer;

        if (loops != 0) {
            // a system generated key mode is handled as a user supplied key mode here and fails the cast
            if (mode instanceof CLEARMode.StreamingEncryptionSysGenKeyMode) {
                // For a system-generated mode this cast throws ClassCastException, so that
                // exception reaches the caller instead of the unsupported-mode one; other modes go
                // on to the throw below.
                CLEARMode.StreamingEncryptionUserSuppliedKeyMode.class.cast(mode);
            }
            // The checked Exception escapes although this method declares none; sneakyThrow never
            // returns, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(new Exception(Messages.unsupportedMode));
        }

        // mode is tested in turn against the three streaming enum types, and each switch maps
        // cases exactly as the dedicated stream method for that enum does.
        if (mode instanceof CLEARMode.StreamingEncryptionSysGenKeyMode) {
            switch ((CLEARMode.StreamingEncryptionSysGenKeyMode) mode) {

                case STREAMING_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE:
                    hmacMode = true;
                    complianceMode = true;
                    break;
                case STREAMING_SYSTEM_GEN_KEY_WITH_HMAC:
                    hmacMode = true;
                    break;
                case STREAMING_SYSTEM_GEN_KEY_HEADERLESS:
                    headerlessMode = true;
                    break;
                case STREAMING_SYSTEM_GEN_KEY_WITH_COMPLIANCE:
                    complianceMode = true;
                    break;
                case STREAMING_SYSTEM_GEN_KEY:
                    break;
            }
        } else if (mode instanceof CLEARMode.StreamingEncryptionUserGenKeyMode) {
            switch ((CLEARMode.StreamingEncryptionUserGenKeyMode) mode) {
                case STREAMING_USER_GEN_KEY_WITH_HMAC_COMPLIANCE:
                    hmacMode = true;
                    complianceMode = true;
                    break;
                case STREAMING_USER_GEN_KEY_WITH_HMAC:
                    hmacMode = true;
                    break;
                case STREAMING_USER_GEN_KEY_HEADERLESS:
                    headerlessMode = true;
                    break;
                case STREAMING_USER_GEN_KEY_WITH_COMPLIANCE:
                    complianceMode = true;
                    break;
                case STREAMING_USER_GEN_KEY:
                    break;
            }
        } else if (mode instanceof CLEARMode.StreamingEncryptionUserSuppliedKeyMode) {
            // Unlike encryptStreamUserSuppliedKey, this path leaves isUserDefinedKey false and
            // sets no name or password.
            switch ((CLEARMode.StreamingEncryptionUserSuppliedKeyMode) mode) {
                case STREAMING_USER_SUPPLIED_KEY_WITH_HMAC:
                    hmacMode = true;
                    break;
                case STREAMING_USER_SUPPLIED_KEY_HEADERLESS:
                    headerlessMode = true;
                    break;
                case STREAMING_USER_SUPPLIED_KEY:
                    break;
            }
        } else
        throw sneakyThrow(new Exception(Messages.unsupportedMode));
        // Retry count, name and password keep their reset values, so only the flags, offset,
        // last-part value and buffer reach JobOptions.
        return processData(message);
    }
}
