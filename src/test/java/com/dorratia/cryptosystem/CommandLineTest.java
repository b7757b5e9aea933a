/*
 * Drives ArgumentParser.parse with typed argument arrays and checks the files it leaves.
 * Encrypting and then decrypting the .clr and .key files must give a .dec file equal to the input,
 * both with a generated key and with a pass phrase. An empty or unknown command must throw, while
 * a key size of 100 must only log a message with the unsupported prefix.
 */
package com.dorratia.cryptosystem;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandLineTest {
    @TempDir
    Path dir;

    @Test
    void encryptsAndDecryptsTypedFilesAndRefusesBadArguments() throws Exception {
        Path file = Files.writeString(dir.resolve("doc.txt"), "typed on the command line");
        ArgumentParser.parse(new String[] {"encrypt", file.toString()});
        ArgumentParser.parse(new String[] {"decrypt", file + ".clr", file + ".key"});
        assertEquals(Files.readString(file), Files.readString(Path.of(file + ".dec")));

        // Removes the first .dec, so the next check reads what the second decrypt wrote and not a
        // leftover.
        Files.delete(Path.of(file + ".dec"));
        ArgumentParser.parse(new String[] {"encrypt-pass", file.toString(), "my phrase"});
        ArgumentParser.parse(new String[] {"decrypt", file + ".clr", file + ".key"});
        assertEquals(Files.readString(file), Files.readString(Path.of(file + ".dec")));

        assertThrows(RuntimeException.class, () -> ArgumentParser.parse(new String[0]));
        assertThrows(RuntimeException.class, () -> ArgumentParser.parse(new String[] {"frobnicate"}));
        ArgumentParser.parse(new String[] {"encrypt", file.toString(), "100"});
        assertTrue(ErrorLogger.lastMessage.startsWith(ErrorMessages.UNSUPPORTED_PREFIX));
    }
}
