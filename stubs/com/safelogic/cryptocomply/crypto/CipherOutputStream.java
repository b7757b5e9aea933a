package com.safelogic.cryptocomply.crypto;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import javax.crypto.Cipher;

/**
 * Stand-in for the commercial FIPS library's cipher output stream, which no registry here serves.
 * It holds only the members this project calls and hands the work on to the JDK's
 * {@link javax.crypto.CipherOutputStream}.
 */
public class CipherOutputStream extends OutputStream {
    private final javax.crypto.CipherOutputStream out;

    public CipherOutputStream(OutputStream target, Cipher cipher) {
        this.out = new javax.crypto.CipherOutputStream(target, cipher);
    }

    /** Encrypts these bytes into the target stream. */
    public void update(byte[] data) {
        try {
            out.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void write(int b) {
        update(new byte[] {(byte) b});
    }

    @Override
    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
