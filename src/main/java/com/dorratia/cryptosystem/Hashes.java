/*
 * Produces an encoded message digest of a string or of a file's contents, using the algorithm
 * named by StreamHeaderCodec.label and ByteEncoder for the text form.
 */
package com.dorratia.cryptosystem;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import lombok.SneakyThrows;

public abstract class Hashes {
    /**
     * SneakyThrows lets a checked exception, such as an unknown algorithm name, escape unchecked;
     * the string becomes bytes in the platform default charset.
     */
    @SneakyThrows
    public static String hashString(String str) {
            MessageDigest digest = MessageDigest.getInstance(StreamHeaderCodec.label);
            digest.update(str.getBytes());
            byte[] hashBytes = digest.digest();
            return ByteEncoder.encodeToString(hashBytes);
    }
    public static String hashFile(File file) {
            String result = null;
            // A null or empty file yields null. Files above 536,870,912 bytes (512 MiB) are read
            // in 1024-byte chunks instead of loaded whole; both routes feed the same bytes to the
            // digest, so the result does not depend on the route.
            if (file != null && file.length() > 0) {
                            if (file.length() > 512 * 1024 * 1024) return hashFileStream(file);
                            else result = hashFileBytes(file);
            }
            return result;
    }
    @SneakyThrows
    private static String hashFileBytes(File file) {
            MessageDigest digest = MessageDigest.getInstance(StreamHeaderCodec.label);
        byte[] fileBytes = Files.readAllBytes(Paths.get(file.getAbsolutePath()));
                            byte[] hashBytes = digest.digest(fileBytes);
                    return ByteEncoder.encodeToString(hashBytes);
    }
    @SneakyThrows
    private static String hashFileStream(File file) {
            MessageDigest digest = MessageDigest.getInstance(StreamHeaderCodec.label);
        try (InputStream fis = Files.newInputStream(Paths.get(file.getAbsolutePath()))) {
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = fis.read(buffer)) != -1) {
                                    digest.update(buffer, 0, bytesRead);
                            }
            }
            byte[] hashBytes = digest.digest();
            return ByteEncoder.encodeToString(hashBytes);
    }
}
