/*
 * Transforms a byte array in one synchronized pass. It looks up a cipher context for the options
 * and builds page settings from the input, then may mix keys into the digest and consume a header
 * block. It then scrambles or stream-encrypts a slice of the body, may reprocess that slice per
 * block, and checks the digest.
 */
package com.dorratia.cryptosystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public abstract class CipherUtil {

    public static synchronized byte[] transform(byte[] input, JobOptions settings) {
        byte[] ret = null;

        try (ByteArrayInputStream inStream = new ByteArrayInputStream(input)) {
            try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {
                CipherContext ctx = HandleRegistry.getInstance().find(settings);
                PageSettings fp = StreamHeaderCodec.packBlock(settings, ctx, input);

                if (!settings.getCompressed() || ctx.isDigestKeyed()) {
                	DigestStreamHelper.mixKeysIntoDigest(ctx, settings);
                    fp.setKeysMixed(true);
                }

                if(ctx.getDigest()!=null) {
                fp = DigestStreamHelper.consumeHeaderBlock(input, fp, settings, ctx);
                }
                ctx.setReady(false);

                byte[] body = null;
                // The body is skipped only for compressed, enabled pages that are not signed
                if (!settings.getCompressed() || !fp.isEnabled() || settings.getSigned()) {
                	// The body is the range from page count up to page size, so 4 and 20 give 16
                	// bytes.
                	byte[] plainBody = Arrays.copyOfRange(input, fp.getPageCount(), fp.getPageSize());
                	if (ctx.getScrambleKey()!=null) {
                        body = ByteScrambler.scrambleBytes(plainBody, ctx);
                	} else {
                		body = StreamCipher.encryptBytes(plainBody, ctx);
                	}
                	if(ctx.getBlockKey()!=null && !ctx.isDigestKeyed()) {
                		// Gets both the plain and the transformed slice, and its result replaces
                		// the output length.
                		body = CipherUtil2.processBlock(plainBody, body, ctx, settings );
                		ctx.setOutputLength(body.length);
                	}
                	outStream.write(body);
                }
                // This condition implies the body branch ran, so body is set here.
                if ((!settings.getCompressed() || settings.getSigned()) && ctx.getDigest()!=null) {
                    if (!DigestStreamHelper.verifyDigest(ctx, input, body, fp.getPageSize())) {
                    	throw new Exception(Messages.DIGEST_MISMATCH);
                    }
                }
                ret = outStream.toByteArray();
                
            }
        } catch (Exception e) {
            // Every failure, digest mismatch included, is logged, and null is returned.
            ErrorLogger.log(e, Messages.TRANSFORM_FAILED);
        }
        return ret;
    }
}
