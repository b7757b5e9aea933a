/*
 * Encrypts or decrypts a whole file by feeding it to a CLEARStream in 64 KiB segments. Each public
 * method chooses how the first segment starts the stream, encryptFile or decryptFile names the
 * output files, and pipe reads, writes and continues the stream under the first segment's job
 * number. run either calls the job on the caller's thread or hands it to ThreadManager. Progress
 * is kept in a shared map keyed by job id, counting input bytes, which getBytesProcessed reads.
 * Failures inside a job come back as a result carrying the exception's message rather than as a
 * thrown exception.
 */
package com.dorratia.cryptosystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file jobs: a file is encrypted to FILE.clr (with its key material in FILE.key for generated
 * keys) and decrypted to CIPHERFILE.dec, segment by segment through the stream jobs. An overload
 * with a {@link CLEARASync} runs the job in the background under its job id.
 */
public class FileCipher implements CLEARFile {
    static final String CIPHER_SUFFIX = ".clr";
    static final String KEY_SUFFIX = ".key";
    static final String CLEAR_SUFFIX = ".dec";
    /**
     * Every read after the first takes this many bytes (65536); the first read takes 8 more when
     * decrypting.
     */
    private static final int SEGMENT = 64 * 1024;
    /**
     * Job id to input bytes consumed so far; pipe writes it after each segment and
     * getBytesProcessed reads it, from any thread.
     */
    private static final Map<Long, Long> progress = new ConcurrentHashMap<>();

    /** How a job's first segment starts its stream. */
    private interface FirstSegment {
        /**
         * isSegmented is true when more of the file follows this first segment, and false when the
         * segment holds the whole file.
         */
        CLEARResult start(CLEARStream stream, byte[] segment, boolean isSegmented);
    }

    /**
     * With no async handle the job runs on the caller's thread under id 0, and its own result is
     * returned.
     */
    private static CLEARResult run(CLEARASync async, java.util.concurrent.Callable<CryptoSegment> job) {
        if (async == null) {
            return call(job, 0L);
        }
        long id = async.getJobID();
        // Resets this id's progress to 0 before the job starts, so a poll right after the call
        // does not see a count left by an earlier job with the same id.
        progress.put(id, 0L);
        // The job runs on a ThreadManager thread under this id, the same id that JobManager
        // interrupts and pipe checks.
        ThreadManager.getInstance().submit(id, () -> call(job, id));
        // Returned at once, built with the job id before any segment is processed; the caller
        // follows the job through getBytesProcessed.
        return new CryptoSegment(null, null, true, id, null, 0, null);
    }

    /**
     * Any exception from the job, IO failures included, is logged and turned into a result whose
     * message is the exception's text, or "null" when it has none.
     */
    private static CryptoSegment call(java.util.concurrent.Callable<CryptoSegment> job, long id) {
        try {
            return job.call();
        } catch (Exception e) {
            ErrorLogger.log(e, e.getMessage());
            return new CryptoSegment(null, null, true, id, null, 0, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Streams a file through the stream jobs, segment by segment; the first segment's result (its
     * key material and message), or null when interrupted.
     */
    private static CLEARResult pipe(String in, String out, long id, FirstSegment first, boolean encrypting,
                               CLEARMode.FlexibleMode flexibleMode, CLEARMode.StreamingDecryptionMode decryptionMode)
            throws IOException {
        // An unresolvable input path fails the job before the output file is opened.
        String path = FilePaths.resolvePath(in);
        if (path == null) {
            throw new IOException(Messages.pathError + in);
        }
        CLEARStream stream = CLEAR.clearStream();
        long done = 0L;
        // Opening the output creates or truncates it, so a failure later on leaves a partial
        // output file behind.
        try (InputStream input = Files.newInputStream(Paths.get(path));
             OutputStream output = Files.newOutputStream(Paths.get(out))) {
            long size = new File(path).length();
            // Example: decrypting a 100000-byte file reads 65544 bytes first and then 34456; a
            // file shorter than the first segment is read whole.
            int firstLength = (int) Math.min(size, SEGMENT + (encrypting ? 0 : 8));
            byte[] segment = input.readNBytes(Math.max(firstLength, 0));
            // last compares bytes read with the size taken before reading; an empty file gives an
            // empty segment with last true, so the stream starts unsegmented and one output is
            // written.
            boolean last = done + segment.length >= size;
            CLEARResult firstResult = first.start(stream, segment, !last);
            CLEARResult result = firstResult;
            while (true) {
                // Encryption writes each result's cipher text and decryption its clear text; a
                // null there means the segment failed, and its message becomes the IOException.
                byte[] data = encrypting ? result.getCipherText() : result.getClearText();
                if (data == null) {
                    throw new IOException(result.getMessage());
                }
                output.write(data);
                // Progress counts input bytes, not output bytes, so it ends at the file size.
                done += segment.length;
                progress.put(id, done);
                // The first result is returned because it carries the job's key material and
                // message; later results are only written out.
                if (last) {
                    return firstResult;
                }
                // Interruption is checked only between segments, so the current segment is always
                // written first; null tells the caller that the job stopped.
                if (ThreadManager.isInterrupted(id)) {
                    return null;
                }
                segment = input.readNBytes(SEGMENT);
                // Example: encrypting 150000 bytes reads 65536, 65536 and 18928; done is 131072
                // before the third read, which makes that read the last.
                last = done + segment.length >= size;
                // Every continuation names the stream job that the first segment opened.
                long job = firstResult.getJobNumber();
                result = encrypting ? stream.encryptContinue(segment, job, flexibleMode, last)
                        : stream.decryptContinue(segment, job, decryptionMode, last);
            }
        }
    }

    private static CLEARResult encryptFile(String file, CLEARASync async, boolean writeKey, FirstSegment first,
                                           CLEARMode.FlexibleMode mode) {
        // Taken before run so that the lambda captures the same id that run uses.
        long id = async == null ? 0L : async.getJobID();
        return run(async, () -> {
            String cipherFile = file + CIPHER_SUFFIX;
            CLEARResult firstResult = pipe(file, cipherFile, id, first, true, mode, null);
            // When interrupted, no key file is written, and the result still names the partial
            // cipher file.
            if (firstResult == null) {
                return new CryptoSegment(null, null, true, id, null, 0, Messages.interrupted).withFiles(cipherFile, file, null);
            }
            String keyMaterial = firstResult.getKeyMaterial();
            String keyFile = null;
            // Key material is saved as UTF-8 text next to the input: encrypting a.txt gives
            // a.txt.clr and a.txt.key.
            if (writeKey) {
                keyFile = file + KEY_SUFFIX;
                Files.write(Paths.get(keyFile), keyMaterial.getBytes(StandardCharsets.UTF_8));
            }
            return new CryptoSegment(null, keyMaterial, true, id, null, 0, firstResult.getMessage())
                    .withFiles(cipherFile, file, keyFile);
        });
    }

    /** Key material given directly, or the content of the key file it names. */
    static String keyMaterialOf(String keyOrFile) throws IOException {
        File f = new File(keyOrFile);
        // A string naming an existing regular file is read and trimmed; anything else, a path that
        // does not exist included, is used as the key itself.
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim() : keyOrFile;
    }

    private static CLEARResult decryptFile(String cipherFile, String keyMaterial, byte[] mfa,
                                           CLEARMode.StreamingDecryptionMode mode, CLEARASync async) {
        long id = async == null ? 0L : async.getJobID();
        return run(async, () -> {
            // Resolved inside the job, so an unreadable key file becomes an error result rather
            // than an exception thrown from decrypt.
            String key = keyMaterialOf(keyMaterial);
            // Example: a.txt.clr decrypts to a.txt.dec, while data.bin, which lacks the suffix,
            // decrypts to data.bin.dec.
            String clearFile = (cipherFile.endsWith(CIPHER_SUFFIX)
                    ? cipherFile.substring(0, cipherFile.length() - CIPHER_SUFFIX.length()) : cipherFile) + CLEAR_SUFFIX;
            // The decrypt starts take the opposite flag to the encrypt starts: they get true when
            // this first segment is also the last.
            CLEARResult done = pipe(cipherFile, clearFile, id, (s, segment, segmented) -> mfa == null
                    ? s.decryptStart(segment, key, mode, !segmented)
                    : s.decryptWithMFAStart(segment, key, mfa, mode, !segmented), false, null, mode);
            // The result carries the resolved key and names both files; an interrupted job reports
            // Messages.interrupted.
            return new CryptoSegment(null, key, false, id, null, 0, done == null ? Messages.interrupted : done.getMessage())
                    .withFiles(cipherFile, clearFile, null);
        });
    }

    /**
     * Runs on the caller's thread even for background jobs; any IOException yields null, which is
     * passed on as the key to the stream start.
     */
    private static String readKey(String keyFileName) {
        try {
            return keyMaterialOf(keyFileName);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public CLEARResult encrypt(String clearTextFileName, int blockSize, CLEARMode.StreamingEncryptionSysGenKeyMode mode) {
        return encrypt(clearTextFileName, blockSize, mode, null);
    }

    @Override
    public CLEARResult encrypt(String clearTextFileName, int blockSize, CLEARMode.StreamingEncryptionSysGenKeyMode mode,
                               CLEARASync async) {
        // Generated keys are saved to FILE.key, and the segmented flag goes to encryptStart
        // unchanged.
        return encryptFile(clearTextFileName, async, true,
                (s, segment, segmented) -> s.encryptStart(segment, blockSize, mode, segmented), mode);
    }

    @Override
    public CLEARResult encryptWithMFA(String clearTextFileName, int blockSize, byte[] mfaUserPresence,
                                      CLEARMode.StreamingEncryptionSysGenKeyMode mode) {
        return encryptWithMFA(clearTextFileName, blockSize, mfaUserPresence, mode, null);
    }

    @Override
    public CLEARResult encryptWithMFA(String clearTextFileName, int blockSize, byte[] mfaUserPresence,
                                      CLEARMode.StreamingEncryptionSysGenKeyMode mode, CLEARASync async) {
        return encryptFile(clearTextFileName, async, true,
                (s, segment, segmented) -> s.encryptWithMFAStart(segment, blockSize, mfaUserPresence, mode, segmented), mode);
    }

    @Override
    public CLEARResult encryptUGK(String clearTextFileName, String passPhrase, CLEARMode.StreamingEncryptionUserGenKeyMode mode) {
        return encryptUGK(clearTextFileName, passPhrase, mode, null);
    }

    @Override
    public CLEARResult encryptUGK(String clearTextFileName, String passPhrase, CLEARMode.StreamingEncryptionUserGenKeyMode mode,
                                  CLEARASync async) {
        // Passphrase jobs also save the key material that the first segment returns to FILE.key.
        return encryptFile(clearTextFileName, async, true,
                (s, segment, segmented) -> s.encryptUGKStart(segment, passPhrase, mode, segmented), mode);
    }

    @Override
    public CLEARResult encryptUGKWithMFA(String clearTextFileName, String passPhrase, byte[] mfaUserPresence,
                                         CLEARMode.StreamingEncryptionUserGenKeyMode mode) {
        return encryptUGKWithMFA(clearTextFileName, passPhrase, mfaUserPresence, mode, null);
    }

    @Override
    public CLEARResult encryptUGKWithMFA(String clearTextFileName, String passPhrase, byte[] mfaUserPresence,
                                         CLEARMode.StreamingEncryptionUserGenKeyMode mode, CLEARASync async) {
        return encryptFile(clearTextFileName, async, true,
                (s, segment, segmented) -> s.encryptUGKWithMFAStart(segment, passPhrase, mfaUserPresence, mode, segmented), mode);
    }

    @Override
    public CLEARResult encryptUSK(String clearTextFileName, String keyFileName, CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode) {
        return encryptUSK(clearTextFileName, keyFileName, mode, null);
    }

    @Override
    public CLEARResult encryptUSK(String clearTextFileName, String keyFileName,
                                  CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode, CLEARASync async) {
        // The key file is read now, before the job is built, and writeKey is false, so no FILE.key
        // is written for a user-supplied key.
        String key = readKey(keyFileName);
        return encryptFile(clearTextFileName, async, false,
                (s, segment, segmented) -> s.encryptUSKStart(segment, key, mode, segmented), mode);
    }

    @Override
    public CLEARResult encryptUSKWithMFA(String clearTextFileName, String keyFileName, byte[] mfaUserPresence,
                                         CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode) {
        return encryptUSKWithMFA(clearTextFileName, keyFileName, mfaUserPresence, mode, null);
    }

    @Override
    public CLEARResult encryptUSKWithMFA(String clearTextFileName, String keyFileName, byte[] mfaUserPresence,
                                         CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode, CLEARASync async) {
        String key = readKey(keyFileName);
        return encryptFile(clearTextFileName, async, false,
                (s, segment, segmented) -> s.encryptUSKWithMFAStart(segment, key, mfaUserPresence, mode, segmented), mode);
    }

    @Override
    public CLEARResult decrypt(String cipherTextFileName, String keyMaterial, CLEARMode.StreamingDecryptionMode mode) {
        return decryptFile(cipherTextFileName, keyMaterial, null, mode, null);
    }

    @Override
    public CLEARResult decrypt(String cipherTextFileName, String keyMaterial, CLEARMode.StreamingDecryptionMode mode,
                               CLEARASync async) {
        return decryptFile(cipherTextFileName, keyMaterial, null, mode, async);
    }

    @Override
    public CLEARResult decryptWithMFA(String cipherTextFileName, String keyMaterial, byte[] mfaUserPresence,
                                      CLEARMode.StreamingDecryptionMode mode) {
        return decryptFile(cipherTextFileName, keyMaterial, mfaUserPresence, mode, null);
    }

    @Override
    public CLEARResult decryptWithMFA(String cipherTextFileName, String keyMaterial, byte[] mfaUserPresence,
                                      CLEARMode.StreamingDecryptionMode mode, CLEARASync async) {
        return decryptFile(cipherTextFileName, keyMaterial, mfaUserPresence, mode, async);
    }

    @Override
    public long getBytesProcessed(long jobID) {
        // Unknown ids give 0; synchronous jobs all share id 0, so concurrent ones overwrite each
        // other's count.
        return progress.getOrDefault(jobID, 0L);
    }
}
