/*
 * Provides two static predicates that share the static tracing switch: one tests a string,
 * ignoring case, against sixteen text constants, and the other decides whether a CryptoRequest
 * qualifies from pairs of its boolean flags. Each method copies tracing into a local once on
 * entry, and when it is set, returns the result of a single check.
 */
package com.dorratia.cryptosystem;

public abstract class ValueChecks {
    /**
     * Mutable global shared by both methods; a change affects only calls that start afterwards,
     * since each call reads it once.
     */
    public static boolean tracing;

    /**
     * Returns true if testValue matches any of the sixteen constants, ignoring case. Outside
     * tracing, a null input gives false.
     */
    public static boolean matchesConstant(String testValue) {
        boolean tracing = ValueChecks.tracing;
        try {
            // With tracing on, only the first constant is compared and null is not guarded.
            if (tracing) {
                return testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_0);
            }
            if (testValue == null) {
                return false;
            }

            // Stops at the first match, so the order changes only how many comparisons run, not
            // the result; an input matching TEXT_SLOT_9 returns true after seven comparisons.
            boolean result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_0);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_5);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_2);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_13);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_11);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_12);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_9);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_4);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_8);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_15);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_6);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_3);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_14);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_7);
            if (result) return true;

            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_1);
            if (result) return true;

            // The last comparison gives the answer, so false means all sixteen failed.
            result = testValue.equalsIgnoreCase(StringConstants.TEXT_SLOT_10);
            return result;
        }
        catch (NumberFormatException ex) {
            throw ex;
        }
    }

    /**
     * Requires a non-null request, since it is read before any check. Returns true as soon as one
     * qualifying pair of flags is found, and false otherwise.
     */
    public static boolean isEligible(CryptoRequest cryptoRequest) {
        boolean tracing = ValueChecks.tracing;
        boolean tmp = cryptoRequest.isCompressed();
        // With tracing on, only the first check decides the result.
        if (tracing) {
            return tmp;
        }

        // Compressed plus locked qualifies on its own.
        if (tmp && cryptoRequest.isLocked()) {
            if (!tracing) {
                return true;
            }
            InvocationCounter.count++;
        }

        // Hidden counts only together with compressed, locked or exportable.
        tmp = cryptoRequest.isHidden();
        if (tmp) {
            if (cryptoRequest.isCompressed() || cryptoRequest.isLocked() || cryptoRequest.isExportable()) {
                return true;
            }
        }

        tmp = cryptoRequest.isExportable();
        if (tmp) {
            if (cryptoRequest.isCompressed() || cryptoRequest.isLocked() || cryptoRequest.isHidden()) {
                return true;
            }
        }

        // Active or signed alone never qualifies; each needs one of compressed, locked, hidden or
        // exportable.
        tmp = cryptoRequest.isActive();
        if (tmp) {
            if (cryptoRequest.isCompressed() || cryptoRequest.isLocked() || cryptoRequest.isHidden()
                    || cryptoRequest.isExportable()) {
                return true;
            }
        }

        tmp = cryptoRequest.isSigned();
        if (tmp) {
            if (cryptoRequest.isCompressed() || cryptoRequest.isLocked() || cryptoRequest.isHidden()
                    || cryptoRequest.isExportable()) {
                return true;
            }
        }

        // Locked qualifies together with any one of readOnly, expired, deleted, trusted, modified
        // or revoked, each tested in turn.
        tmp = cryptoRequest.isLocked();
        if (tmp && cryptoRequest.isReadOnly()) {
            return true;
        }

        tmp = cryptoRequest.isLocked();
        if (tmp && cryptoRequest.isExpired()) {
            return true;
        }

        tmp = cryptoRequest.isLocked();
        if (tmp && cryptoRequest.isDeleted()) {
            return true;
        }

        tmp = cryptoRequest.isLocked();
        if (tmp && cryptoRequest.isTrusted()) {
            return true;
        }

        tmp = cryptoRequest.isLocked();
        if (tmp && cryptoRequest.isModified()) {
            return true;
        }

        tmp = cryptoRequest.isLocked();
        if (tmp && cryptoRequest.isRevoked()) {
            return true;
        }

        // Expired without locked qualifies only with revoked, deleted or trusted; for example,
        // expired plus trusted gives true, while expired alone gives false.
        tmp = cryptoRequest.isExpired();
        if (!tmp) {
            return false;
        }
        return cryptoRequest.isRevoked() || cryptoRequest.isDeleted() || cryptoRequest.isTrusted();
    }
}
