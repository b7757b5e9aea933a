package com.dorratia.cryptosystem;

import java.util.Arrays;

/**
 * The decryption side of the cipher core: runs {@link CipherUtil#transform} backwards and checks
 * the header, so a wrong key gives a message instead of clear text.
 */
public abstract class CryptoService {

    public static CryptoSegment encrypt(byte[] input, JobOptions options) {
        HandleRegistry.decrypting.set(true);
        try {
            byte[] clear = CipherUtil.transform(input, options);
            CipherContext ctx = HandleRegistry.getInstance().current();
            if (clear == null || ctx == null) {
                return new CryptoSegment(null, null, false, 0L, null, 0, ErrorLogger.lastMessage);
            }
            if (!options.getCached() && (!options.getCompressed() || ctx.isPadded())
                    && !Arrays.equals(KeystreamCipher.applyKeystream(Arrays.copyOf(input, 8), ctx),
                            StreamHeaderCodec.createHeader(options))) {
                ErrorLogger.log(Messages.wrongKey);
                return new CryptoSegment(null, null, false, ctx.getJobNumber(), null, 0, Messages.wrongKey);
            }
            return new CryptoSegment(clear, ctx.getKeyMaterial(), false, ctx.getJobNumber(), ctx.getDigest(), 0, null);
        } finally {
            HandleRegistry.decrypting.set(false);
        }
    }
}
