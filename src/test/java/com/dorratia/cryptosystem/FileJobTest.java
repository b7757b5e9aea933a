/*
 * Checks file encryption through CLEAR.clearFile. Text and binary inputs must round-trip byte for
 * byte with a generated key, a pass-phrase key and a key file. A job given a job-number supplier
 * must finish in the background with its bytes counted. A missing path, or an MFA code without a
 * licence, must show up as the result's message.
 */
package com.dorratia.cryptosystem;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileJobTest {
    @TempDir
    Path dir;

    /**
     * key is what decryption of that kind needs: the key file path for generated and supplied
     * keys, and the key material itself for a pass-phrase key.
     */
    private void assertDecrypts(CLEARResult encrypted, String key, Path original) throws Exception {
        assertNull(encrypted.getMessage());
        CLEARResult back = CLEAR.clearFile().decrypt(encrypted.getCipherTextFile(), key,
                CLEARMode.StreamingDecryptionMode.STREAMING_KEY);
        assertNull(back.getMessage());
        assertArrayEquals(Files.readAllBytes(original), Files.readAllBytes(Path.of(back.getClearTextFile())));
    }

    @Test
    void filesRoundTripWithEveryKeyKind() throws Exception {
        Path text = Files.writeString(dir.resolve("notes.txt"), "plain text\n".repeat(50));
        byte[] bytes = new byte[300_000];
        new Random(1).nextBytes(bytes);
        Path binary = Files.write(dir.resolve("data.bin"), bytes);
        Path keyFile = Files.writeString(dir.resolve("user.key"), CLEAR.clearKeyTool().genKey(1024));
        CLEARFile files = CLEAR.clearFile();
        for (Path p : new Path[] {text, binary}) {
            CLEARResult sys = files.encrypt(p.toString(), 512, CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY);
            // ISO-8859-1 maps each byte to one char, so any cipher bytes decode and the plain text
            // can be searched for.
            assertFalse(Files.readString(Path.of(sys.getCipherTextFile()), java.nio.charset.StandardCharsets.ISO_8859_1).contains("plain text"));
            assertDecrypts(sys, sys.getKeyFile(), p);
            CLEARResult ugk = files.encryptUGK(p.toString(), "phrase", CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY);
            assertDecrypts(ugk, ugk.getKeyMaterial(), p);
            CLEARResult usk = files.encryptUSK(p.toString(), keyFile.toString(),
                    CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY);
            assertDecrypts(usk, keyFile.toString(), p);
        }
    }

    @Test
    void asyncJobRunsInTheBackground() throws Exception {
        byte[] bytes = new byte[200_000];
        new Random(2).nextBytes(bytes);
        Path binary = Files.write(dir.resolve("async.bin"), bytes);
        CLEARFile files = CLEAR.clearFile();
        // The supplier fixes the job number at 41, which the result must carry; the test then
        // waits for the job instead of using this result's output.
        CLEARResult started = files.encrypt(binary.toString(), 512,
                CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY, () -> 41L);
        assertEquals(41L, started.getJobNumber());
        while (ThreadManager.getInstance().hasTasks()) Thread.sleep(20);
        // The poll above ends only once ThreadManager's running map is empty, that is, after the
        // job's runner has called finished; all 200,000 bytes must then be counted under 41.
        assertEquals(bytes.length, files.getBytesProcessed(41L));
        // The names come from FileCipher's suffixes, so decrypt reads the files job 41 wrote; it
        // runs as job 42 and is waited for the same way.
        CLEARResult back = files.decrypt(binary + FileCipher.CIPHER_SUFFIX, binary + FileCipher.KEY_SUFFIX,
                CLEARMode.StreamingDecryptionMode.STREAMING_KEY, () -> 42L);
        while (ThreadManager.getInstance().hasTasks()) Thread.sleep(20);
        assertArrayEquals(bytes, Files.readAllBytes(Path.of(binary + FileCipher.CLEAR_SUFFIX)));
        assertNull(back.getMessage());
    }

    @Test
    void fileResultsCarryTheirMessage() throws Exception {
        CLEARResult r = CLEAR.clearFile().encrypt(dir.resolve("absent.txt").toString(), 512,
                CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY);
        assertTrue(r.getMessage().startsWith(Messages.pathError));
        Path text = Files.writeString(dir.resolve("mfa.txt"), "code not used without a licence");
        // Without a licence the code is not used: the result reports dataMissing, yet
        // decryptWithMFA with the same code must still restore the text.
        byte[] code = {7, 7};
        CLEARResult mfa = CLEAR.clearFile().encryptWithMFA(text.toString(), 512, code,
                CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY);
        assertEquals(Messages.dataMissing, mfa.getMessage());
        CLEARResult back = CLEAR.clearFile().decryptWithMFA(mfa.getCipherTextFile(), mfa.getKeyFile(), code,
                CLEARMode.StreamingDecryptionMode.STREAMING_KEY);
        assertArrayEquals(Files.readAllBytes(text), Files.readAllBytes(Path.of(back.getClearTextFile())));
    }
}
