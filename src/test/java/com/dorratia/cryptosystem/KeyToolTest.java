/*
 * Checks CLEAR.clearKeyTool. Keys from genKey must differ and each must work as a supplied key for
 * a string round trip. A size of 100 must give an error string, and genUGK must give the same key
 * material as a pass-phrase string encryption. The hyper key test runs against HyperKeyServerStub
 * on a free local port and follows the ACL counts step by step.
 */
package com.dorratia.cryptosystem;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KeyToolTest {
    private final CLEARKeyTool keys = CLEAR.clearKeyTool();

    @Test
    void generatedKeysDifferAndEachWorks() {
        String a = keys.genKey(256 * 2), b = keys.genKey(512);
        assertNotEquals(a, b);
        for (String key : new String[] {a, b}) {
            CLEARResult r = CLEAR.clearString().encryptUSK("text", key,
                    CLEARMode.SingleJobEncryptionUserSuppliedKeyMode.SINGLE_JOB_USER_SUPPLIED_KEY);
            assertEquals("text", CLEAR.clearString().decrypt(r.getCipherTextString(), key,
                    CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY).getClearTextString());
        }
        assertTrue(keys.genKey(100).startsWith("Error:"));
        assertEquals(keys.genUGK("phrase"), CLEAR.clearString().encryptUGK("t", "phrase",
                CLEARMode.SingleJobEncryptionUserGenKeyMode.SINGLE_JOB_USER_GEN_KEY).getKeyMaterial());
    }

    @Test
    void hyperKeyAclFollowsEachStep() throws Exception {
        HyperKeyServerStub server = HyperKeyServerStub.start(0);
        // Config.baseUrl is shared state, so the old value is kept here and put back in finally,
        // even when an assertion fails.
        String saved = Config.baseUrl;
        Config.baseUrl = "http://127.0.0.1:" + server.port();
        try {
            byte[] mfa = {1, 2, 3};
            String hyperKey = keys.createHyperKey("team", mfa);
            assertFalse(hyperKey.startsWith("Error:"), hyperKey);
            assertTrue(keys.addHyperKeyACL(hyperKey, "alice", mfa).startsWith("added 1"));
            // Adding the same entry again must report 0 added, and an MFA code other than the
            // creator's must be refused with an error.
            assertTrue(keys.addHyperKeyACL(hyperKey, "alice", mfa).startsWith("added 0"));
            assertTrue(keys.addHyperKeyACL(hyperKey, "bob", new byte[] {9}).startsWith("Error:"));
            assertTrue(keys.removeHyperKeyACL(hyperKey, "alice", mfa).startsWith("removed 1"));
            assertTrue(keys.removeHyperKeyACL(hyperKey, "alice", mfa).startsWith("Error:"));
        } finally {
            Config.baseUrl = saved;
            server.stop();
        }
    }
}
