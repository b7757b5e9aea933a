/*
 * Checks licence handling. A missing or unreadable licence file must leave the no-licence state,
 * with nothing sealed and no session. LicenseChecker must accept a record started in the past
 * unless its limit is reached, and must refuse a future start time or null. FeatureGate must
 * follow the session held in HandleRegistry.
 */
package com.dorratia.cryptosystem;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenceTest {
    @TempDir
    Path dir;

    /**
     * HandleRegistry is a singleton, so the session a test sets is cleared after each test.
     */
    @AfterEach
    void noSession() {
        HandleRegistry.getInstance().setSession(null);
    }

    @Test
    void missingOrGarbageLicenceFileLeavesNoValidLicence() throws Exception {
        CacheManager.processPath(dir.resolve("absent.dat").toString());
        assertEquals(BitWriter.NO_LICENSE, CLEAR.clearLicenseInfo().getLicenseDetails());
        Path garbage = Files.writeString(dir.resolve("license.dat"), "0badc0ffee|not a licence");
        CacheManager.processPath(garbage.toString());
        assertEquals(BitWriter.NO_LICENSE, CLEAR.clearLicenseInfo().getLicenseDetails());
        assertFalse(CacheManager.isSealed());
        assertNull(HandleRegistry.getInstance().getSession());
    }

    @Test
    void checkerRefusesOverLimitAndFutureRecordsAndAcceptsAValidOne() {
        LicenseInfo valid = new LicenseInfo();
        valid.setStartTime(System.currentTimeMillis() - 1000L);
        assertTrue(LicenseChecker.checkLicense(valid));
        valid.setLimited(true);
        assertTrue(LicenseChecker.checkLicense(valid));

        valid.setLimitReached(true);
        assertFalse(LicenseChecker.checkLicense(valid));

        LicenseInfo future = new LicenseInfo();
        future.setStartTime(System.currentTimeMillis() + 48L * 60 * 60 * 1000);
        assertFalse(LicenseChecker.checkLicense(future));
        assertFalse(LicenseChecker.checkLicense(null));
    }

    @Test
    void featureGateRefusesAnExpiredTrialSession() {
        HandleRegistry registry = HandleRegistry.getInstance();
        // A session built with (0L, true, true) must disable features, and one built with (0L,
        // true, false) must enable them, though not for key size 512.
        registry.setSession(new SessionData(0L, true, true));
        assertFalse(FeatureGate.isEnabled());
        registry.setSession(new SessionData(0L, true, false));
        assertTrue(FeatureGate.isEnabled());
        assertFalse(FeatureGate.isEnabledFor(512));
    }
}
