/*
 * Checks single-job string encryption through CLEAR.clearString. All three key kinds must
 * round-trip both texts, and the compliance and headerless modes must decrypt with their matching
 * modes. A wrong key or empty cipher text must give a message and no clear text, and the HMAC and
 * MFA modes must report the licence state. The last test runs 200 jobs on eight threads to check
 * that each keeps its own settings.
 */
package com.dorratia.cryptosystem;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class StringJobTest {
    private final CLEARString strings = CLEAR.clearString();

    @Test
    void everyKeyKindRoundTrips() {
        String key = CLEAR.clearKeyTool().genKey(512);
        // The second text holds characters beyond Latin-1, so the round trip must keep multibyte
        // characters intact.
        for (String text : new String[] {"attack at dawn", "Grüße, 世界 — 2"}) {
            CLEARResult[] results = {
                strings.encrypt(text, 512, CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY),
                strings.encryptUGK(text, "pass phrase", CLEARMode.SingleJobEncryptionUserGenKeyMode.SINGLE_JOB_USER_GEN_KEY),
                strings.encryptUSK(text, key, CLEARMode.SingleJobEncryptionUserSuppliedKeyMode.SINGLE_JOB_USER_SUPPLIED_KEY)};
            for (CLEARResult r : results) {
                assertNotNull(r.getCipherText(), r.getMessage());
                assertFalse(new String(r.getCipherText(), StandardCharsets.UTF_16).contains(text));
                CLEARResult back = strings.decrypt(r.getCipherTextString(), r.getKeyMaterial(),
                        CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY);
                assertEquals(text, back.getClearTextString());
                // Decryption is expected to get its own job number, with a nonzero byte count.
                assertTrue(strings.getBytesProcessed(back.getJobNumber()) > 0);
            }
        }
    }

    @Test
    void complianceAndHeaderlessModesRoundTrip() {
        CLEARResult c = strings.encrypt("x", 512, CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY_WITH_COMPLIANCE);
        assertEquals("x", strings.decrypt(c.getCipherTextString(), c.getKeyMaterial(),
                CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY_WITH_COMPLIANCE).getClearTextString());
        CLEARResult h = strings.encrypt("y", 512, CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY_HEADERLESS);
        assertEquals("y", strings.decrypt(h.getCipherTextString(), h.getKeyMaterial(),
                CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY_HEADERLESS).getClearTextString());
    }

    @Test
    void wrongKeyOrEmptyCipherTextGivesAMessage() {
        CLEARResult r = strings.encrypt("secret", 512, CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY);
        CLEARResult wrong = strings.decrypt(r.getCipherTextString(), CLEAR.clearKeyTool().genKey(512),
                CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY);
        // A key from a fresh genKey call does not match, so decrypt must give null clear text and
        // wrongKey.
        assertNull(wrong.getClearTextString());
        assertEquals(Messages.wrongKey, wrong.getMessage());
        // Empty cipher text must also give no clear text and some message; the exact message is
        // left open.
        CLEARResult empty = strings.decrypt("", r.getKeyMaterial(), CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY);
        assertNull(empty.getClearText());
        assertNotNull(empty.getMessage());
    }

    @Test
    void hmacModeWithoutLicenceCarriesTheLicenceMessage() {
        CLEARResult r = strings.encrypt("z", 512, CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY_WITH_HMAC);
        // With no licence loaded, the HMAC mode must report cacheKeyMissing.
        assertEquals(Messages.cacheKeyMissing, r.getMessage());
    }

    @Test
    void mfaTokenTakesPartInTheKeyOnlyBehindALicence() {
        byte[] token = "token-1".getBytes(StandardCharsets.UTF_8);
        CLEARResult unlicensed = strings.encryptWithMFA("mfa text", 512, token,
                CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY);
        // Without a licence the result carries dataMissing, and the same token must still decrypt
        // it.
        assertEquals(Messages.dataMissing, unlicensed.getMessage());
        assertEquals("mfa text", strings.decryptWithMFA(unlicensed.getCipherTextString(), unlicensed.getKeyMaterial(),
                token, CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY).getClearTextString());
        // An empty LicenseInfo in the static CacheManager.license is enough for the token to join
        // the key; it is cleared in finally, so other tests see no licence.
        CacheManager.license = new LicenseInfo();
        try {
            CLEARResult r = strings.encryptWithMFA("mfa text", 512, token,
                    CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY);
            assertEquals("mfa text", strings.decryptWithMFA(r.getCipherTextString(), r.getKeyMaterial(), token,
                    CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY).getClearTextString());
            // Once the token is part of the key, a different token, or no token at all, must give
            // wrongKey and no clear text.
            CLEARResult[] refused = {
                strings.decryptWithMFA(r.getCipherTextString(), r.getKeyMaterial(),
                        "token-2".getBytes(StandardCharsets.UTF_8), CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY),
                strings.decrypt(r.getCipherTextString(), r.getKeyMaterial(), CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY)};
            for (CLEARResult bad : refused) {
                assertNull(bad.getClearTextString());
                assertEquals(Messages.wrongKey, bad.getMessage());
            }
        } finally {
            CacheManager.license = null;
        }
    }

    @Test
    void concurrentJobsKeepTheirOwnSettings() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            // Even n uses a pass-phrase key unique to n, and odd n a generated key in headerless
            // mode, so jobs of both kinds and settings interleave; each job checks that its own
            // text comes back.
            List<Callable<Boolean>> jobs = IntStream.range(0, 200).mapToObj(n -> (Callable<Boolean>) () -> {
                String text = "message " + n;
                CLEARResult r = n % 2 == 0
                        ? strings.encryptUGK(text, "phrase " + n, CLEARMode.SingleJobEncryptionUserGenKeyMode.SINGLE_JOB_USER_GEN_KEY)
                        : strings.encrypt(text, 512, CLEARMode.SingleJobEncryptionSysGenKeyMode.SINGLE_JOB_SYSTEM_GEN_KEY_HEADERLESS);
                return text.equals(strings.decrypt(r.getCipherTextString(), r.getKeyMaterial(), n % 2 == 0
                        ? CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY
                        : CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY_HEADERLESS).getClearTextString());
            }).toList();
            // invokeAll waits for all 200 jobs, and get rethrows any failure from inside a job.
            for (Future<Boolean> job : pool.invokeAll(jobs)) assertTrue(job.get());
        } finally {
            pool.shutdown();
        }
    }
}
