/*
 * Checks the management extension and the random source switch. Interrupting a running file job
 * must stop it early and keep its id marked until reset. Every RandomNumberGenerator value must
 * give distinct keys that work for a string round trip.
 */
package com.dorratia.cryptosystem;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManagementTest {
    @TempDir
    Path dir;

    @Test
    void interruptStopsAnAsyncFileJobAndResetClearsIt() throws Exception {
        // The 40 MiB file of zeros is what lets job 77 still be running when the interrupt comes
        // on the next lines.
        Path big = Files.write(dir.resolve("big.bin"), new byte[40 * 1024 * 1024]);
        CLEARManagementExtension management = CLEAR.clearManagementExtension();
        CLEARFile files = CLEAR.clearFile();
        files.encrypt(big.toString(), 512, CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY, () -> 77L);
        management.interrupt(77L);
        while (ThreadManager.getInstance().hasTasks()) Thread.sleep(20);
        // The mark outlasts the job, so 77 still reads as interrupted after the wait, while 78 was
        // never marked.
        assertTrue(management.isInterrupt(77L));
        assertFalse(management.isInterrupt(78L));
        // A count below the file size shows the job stopped before the end.
        assertTrue(files.getBytesProcessed(77L) < Files.size(big));

        // After reset no mark remains, and a new job must then run to completion with no message.
        management.reset();
        assertFalse(management.isInterrupt(77L));
        Path small = Files.writeString(dir.resolve("small.txt"), "after reset");
        CLEARResult r = files.encrypt(small.toString(), 512, CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY);
        assertNull(r.getMessage());
    }

    @Test
    void everyRandomSourceGivesWorkingDifferentKeys() {
        CLEARPluggableRNG rng = CLEAR.clearPluggableRNG();
        try {
            for (CLEAR.RandomNumberGenerator source : CLEAR.RandomNumberGenerator.values()) {
                rng.setPluggableRNG(source);
                assertEquals(source, Config.randomSource);
                String a = CLEAR.clearKeyTool().genKey(512), b = CLEAR.clearKeyTool().genKey(512);
                assertNotEquals(a, b);
                CLEARResult r = CLEAR.clearString().encryptUSK("rng", a,
                        CLEARMode.SingleJobEncryptionUserSuppliedKeyMode.SINGLE_JOB_USER_SUPPLIED_KEY);
                assertEquals("rng", CLEAR.clearString().decrypt(r.getCipherTextString(), a,
                        CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY).getClearTextString());
            }
        } finally {
            // The default source is put back in finally because Config.randomSource is shared with
            // later tests.
            rng.setPluggableRNG(CLEAR.RandomNumberGenerator.RNG_DEFAULT);
        }
    }
}
