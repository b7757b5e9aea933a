/*
 * Encrypts a file through CLEAR using one of three key sources: a system-generated key whose size
 * is checked first, a user-generated key named by alias and label, or a user-supplied key named by
 * alias and path. Each public task reads a UserSettings, picks a CLEARMode from its revoked and
 * expired flags, and calls the MFA variant when the setting is temporary and carries a hash.
 * Compliance modes first log the HandleRegistry state through reportComplianceState. Every call
 * that reaches CLEAR ends in reportResult, which logs the result message.
 */
package com.dorratia.cryptosystem;

/**
 * File-encryption tasks of the CLEAR cryptosystem for system-generated, user-generated
 * and user-supplied keys.
 */
public abstract class FileEncryptionTasks {

    // -----------------------------------------------------------------------
    // Task 1 — encryptSystemGenKey
    //
    // Uses the system-generated key size (512 unless a source value is given),
    // validates the key size via KeySizeCheck before invoking CLEAR.
    // -----------------------------------------------------------------------
    public static void encryptSystemGenKey(UserSettings t) {
        // A null alias aborts the task before any size check or logging, so nothing is encrypted
        // and nothing is reported.
        String aliasOrSource = t.getAlias();
        // Default size used when the settings carry no source value.
        int keySize = 512;
        if (aliasOrSource == null) {
            return;
        }
        aliasOrSource = t.getSource();
        if (aliasOrSource != null) {
            // The source must be a decimal integer string; any other text makes Integer.valueOf
            // throw NumberFormatException out of this method.
            keySize = Integer.valueOf(t.getSource()).intValue();
        }
        // A rejected size is logged and stops the task before CLEAR is touched, so no file object
        // is created.
        if (!KeySizeCheck.isValidKeySize(keySize)) {
            ErrorLogger.log(ErrorMessages.UNSUPPORTED_PREFIX + " " + Messages.KEY_SIZE_LABEL + " " + keySize);
            return;
        }
        ErrorLogger.log(Messages.KEY_SIZE_LABEL + keySize);

        CLEARFile file     = CLEAR.clearFile();
        CLEARResult result = null;

        boolean revoked  = t.isRevoked();
        // True only when the key is both revoked and expired; for example revoked=true and
        // expired=false gives false, and the else branches then pick the HMAC mode.
        boolean compliance = revoked && t.isExpired();

        boolean temporary = t.isTemporary();
        // The MFA path needs both conditions; a temporary setting without a hash falls through to
        // the plain encrypt calls below.
        if (temporary && t.getHash() != null) {
            // Only modes containing COMPLIANCE are preceded by reportComplianceState, so the
            // registry notice is logged for them alone.
            if (compliance) {
                reportComplianceState();
                result = file.encryptWithMFA(t.getAlias(), keySize, MfaCodes.fromHash(t.getHash()),
                        CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE);
            } else {
                // The variable is reused to hold just the revoked flag; since the combined test
                // failed, revoked here implies not expired, so this selects HMAC without
                // compliance.
                compliance = t.isRevoked();
                if (compliance) {
                    result = file.encryptWithMFA(t.getAlias(), keySize, MfaCodes.fromHash(t.getHash()),
                            CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_HMAC);
                } else if (t.isExpired()) {
                    reportComplianceState();
                    result = file.encryptWithMFA(t.getAlias(), keySize, MfaCodes.fromHash(t.getHash()),
                            CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_COMPLIANCE);
                } else {
                    result = file.encryptWithMFA(t.getAlias(), keySize, MfaCodes.fromHash(t.getHash()),
                            CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY);
                }
            }
        } else {
            // Same four-way mode choice as the MFA branch, applied to the plain encrypt call.
            if (compliance) {
                reportComplianceState();
                result = file.encrypt(t.getAlias(), keySize,
                        CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE);
            } else {
                // Re-reading isRevoked gives the same choice as above: revoked alone selects HMAC,
                // expired alone selects compliance, neither selects the base mode.
                revoked = t.isRevoked();
                if (revoked) {
                    result = file.encrypt(t.getAlias(), keySize,
                            CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_HMAC);
                } else {
                    boolean expired = t.isExpired();
                    if (expired) {
                        reportComplianceState();
                        result = file.encrypt(t.getAlias(), keySize,
                                CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_COMPLIANCE);
                    } else {
                        result = file.encrypt(t.getAlias(), keySize,
                                CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY);
                    }
                }
            }
        }
        // Every branch above assigns result, so a missing message can only come from CLEAR
        // returning null or a result without a message.
        reportResult(result);
    }

    // -----------------------------------------------------------------------
    // Task 2 — encryptUserGenKey
    //
    // Reads alias and label from the UserSettings; does not validate a key size.
    // -----------------------------------------------------------------------
    public static void encryptUserGenKey(UserSettings t) {
        CLEARResult result = null;

        /* Both alias and label must be non-null to proceed. */
        String probe = t.getAlias();
        // The probe holds the label only when the alias is present, so a null alias or a null
        // label both leave it null and skip the task silently.
        if (probe != null) {
            probe = t.getLabel();
        }
        if (probe != null) {
            CLEARFile file = CLEAR.clearFile();
            boolean revoked    = t.isRevoked();
            // Same flag combination as encryptSystemGenKey; the mode choice below mirrors it with
            // the user-generated-key modes and the UGK calls.
            boolean compliance = revoked && t.isExpired();

            boolean temporary = t.isTemporary();
            // A temporary setting with a hash routes to encryptUGKWithMFA, passing codes derived
            // from the hash.
            if (temporary && t.getHash() != null) {
                if (compliance) {
                    reportComplianceState();
                    result = file.encryptUGKWithMFA(t.getAlias(), t.getLabel(), MfaCodes.fromHash(t.getHash()),
                            CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_HMAC_COMPLIANCE);
                } else {
                    // Reused flag: revoked without expired selects the HMAC mode.
                    compliance = t.isRevoked();
                    if (compliance) {
                        result = file.encryptUGKWithMFA(t.getAlias(), t.getLabel(), MfaCodes.fromHash(t.getHash()),
                                CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_HMAC);
                    } else if (t.isExpired()) {
                        reportComplianceState();
                        result = file.encryptUGKWithMFA(t.getAlias(), t.getLabel(), MfaCodes.fromHash(t.getHash()),
                                CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_COMPLIANCE);
                    } else {
                        result = file.encryptUGKWithMFA(t.getAlias(), t.getLabel(), MfaCodes.fromHash(t.getHash()),
                                CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY);
                    }
                }
            } else {
                // Non-MFA path with the same four outcomes, calling encryptUGK.
                if (compliance) {
                    reportComplianceState();
                    result = file.encryptUGK(t.getAlias(), t.getLabel(),
                            CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_HMAC_COMPLIANCE);
                } else {
                    revoked = t.isRevoked();
                    if (revoked) {
                        result = file.encryptUGK(t.getAlias(), t.getLabel(),
                                CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_HMAC);
                    } else {
                        boolean expired = t.isExpired();
                        if (expired) {
                            reportComplianceState();
                            result = file.encryptUGK(t.getAlias(), t.getLabel(),
                                    CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_COMPLIANCE);
                        } else {
                            result = file.encryptUGK(t.getAlias(), t.getLabel(),
                                    CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY);
                        }
                    }
                }
            }
            // Logged only inside the guard, so a missing alias or label produces no output at all.
            reportResult(result);
        }
    }

    // -----------------------------------------------------------------------
    // Task 3 — encryptUserSuppliedKey
    //
    // Uses the key path field instead of a key size; with a hash on a temporary
    // setting the MFA variants are used, otherwise the plain ones.
    // -----------------------------------------------------------------------
    public static void encryptUserSuppliedKey(UserSettings t) {
        // Despite its name this holds the key path, read only when the alias is present; both must
        // be non-null to continue.
        String label = null;
        CLEARResult result = null;

        if (t.getAlias() != null) {
            label = t.getPath();
        }
        if (label != null) {
            CLEARFile file     = CLEAR.clearFile();
            boolean   temporary = t.isTemporary();
            if (temporary && t.getHash() != null) {
                // Only the revoked flag matters for this key source: the expired flag is never
                // read and no compliance mode or registry notice is used.
                if (t.isRevoked()) {
                    result = file.encryptUSKWithMFA(t.getAlias(), t.getPath(), MfaCodes.fromHash(t.getHash()),
                            CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY_WITH_HMAC);
                } else {
                    result = file.encryptUSKWithMFA(t.getAlias(), t.getPath(), MfaCodes.fromHash(t.getHash()),
                            CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY);
                }
            } else {
                if (t.isRevoked()) {
                    result = file.encryptUSK(t.getAlias(), t.getPath(),
                            CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY_WITH_HMAC);
                } else {
                    result = file.encryptUSK(t.getAlias(), t.getPath(),
                            CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY);
                }
            }
            // The result is reported only after one of the four USK calls has run.
            reportResult(result);
        }
    }

    // -----------------------------------------------------------------------
    // Internal helpers
    // -----------------------------------------------------------------------

    /*
     * Logs one of two notices depending on whether the HandleRegistry is enabled.
     */
    private static void reportComplianceState() {
        // The registry state is read on each call, so the notice reflects the state at the moment
        // a compliance mode is chosen.
        HandleRegistry registry = HandleRegistry.getInstance();
        if (registry.isEnabled()) {
            ErrorLogger.log(Messages.REGISTRY_ENABLED_NOTICE);
        } else {
            ErrorLogger.log(Messages.REGISTRY_DISABLED_NOTICE);
        }
    }

    /*
     * Logs the message of a CLEAR operation result when both are non-null.
     */
    private static void reportResult(CLEARResult r) {
        // The message is read twice, once for the null check and once for logging.
        if (r != null && r.getMessage() != null) {
            ErrorLogger.log(r.getMessage());
        }
    }
}
