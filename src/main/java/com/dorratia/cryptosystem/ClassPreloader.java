/*
 * Looks up each listed library type through the system class loader under the name
 * NameRemapper.remapType gives for it, group by group in a fixed order, then records success in
 * the HandleRegistry singleton. preloadAllClasses is the entry point and calls the eleven private
 * group loaders in sequence. Each group loader rethrows the first lookup failure. That failure
 * stops every later group, leaves the registry's verified flag unset and is only logged, so no
 * exception reaches the caller.
 */
package com.dorratia.cryptosystem;

/**
 * Declared abstract with only static members, so it is used through its static method and is not
 * instantiated directly.
 */
public abstract class ClassPreloader
{
    /**
     * Loads every library class through the system class loader under its
     * remapped name, then marks the handle registry as verified.
     */
    protected static void preloadAllClasses()
    {
        // This outer try turns any failure into a log entry. Nothing escapes the method, so the
        // only visible sign of failure is that the verified flag stays unset.
        try
        {
            // Every group loader receives this same loader, so all remapped names are resolved
            // through the system class loader, whichever loader defined this class.
            ClassLoader cl = ClassLoader.getSystemClassLoader();

            try
            {
                // Groups run strictly in this order and stop at the first exception. For example,
                // if a name in the stream group cannot be found, the key, singleton, codec,
                // encoding, model and api groups are never attempted. Classes already loaded by
                // the core, settings, logging and cipher groups stay loaded.
                preloadCoreClasses(cl);
                preloadSettingsClasses(cl);
                preloadLoggingClasses(cl);
                preloadCipherClasses(cl);
                preloadStreamClasses(cl);
                preloadKeyClasses(cl);
                preloadSingletonClasses(cl);
                preloadCodecClasses(cl);
                preloadEncodingClasses(cl);
                preloadModelClasses(cl);
                preloadApiClasses(cl);

                // Reached only when all eleven groups finished without throwing, and the message
                // is written only when Config.verbose is set.
                if (Config.verbose) ErrorLogger.log(ResourceStrings.preloadComplete);
            }
            catch (Exception ex)
            {
                // Rethrowing hands the exception to the outer catch, which also means the
                // setVerified call below is skipped.
                throw ex;
            }

            // The flag is set only after every group has loaded, so a true value means each
            // remapped name was found.
            HandleRegistry.getInstance().setVerified(true);
        }
        catch (Exception ex)
        {
            // The exception is logged with its own message and the method then returns normally.
            ErrorLogger.logException(ex, ex.getMessage());
        }
    }

    /**
     * The throws clause can name only ClassNotFoundException because the catch-and-rethrow of a
     * final-in-effect variable lets the compiler see that the try body throws no other checked
     * type. Unchecked exceptions also pass straight through to the caller.
     */
    private static void preloadCoreClasses(ClassLoader cl) throws ClassNotFoundException
    {

            try
            {
                // Each line maps the compile-time class name through NameRemapper.remapType and
                // asks the loader for the result. The returned Class is discarded.
                // ClassLoader.loadClass loads without running static initializers, so this step
                // checks that the name resolves and leaves the class loaded.
                cl.loadClass(NameRemapper.remapType(ArchiveEntry.class.getName()));
                cl.loadClass(NameRemapper.remapType(ArrayUtils2.class.getName()));
                cl.loadClass(NameRemapper.remapType(ByteEncoder.class.getName()));
                cl.loadClass(NameRemapper.remapType(HexCodec.class.getName()));
                cl.loadClass(NameRemapper.remapType(TaskRunner.class.getName()));
                cl.loadClass(NameRemapper.remapType(ChecksumUtil.class.getName()));
                cl.loadClass(NameRemapper.remapType(ByteSink.class.getName()));
                cl.loadClass(NameRemapper.remapType(BlockCipher2.class.getName()));
                cl.loadClass(NameRemapper.remapType(Hashes.class.getName()));
                cl.loadClass(NameRemapper.remapType(Stopwatch.class.getName()));
                cl.loadClass(NameRemapper.remapType(ByteConversions.class.getName()));
                cl.loadClass(NameRemapper.remapType(FileSecurity.class.getName()));
            }
            catch (Exception ex)
            {
                // The exception is rethrown unchanged, so the first missing name ends this group
                // and the remaining lines in it are skipped.
                throw ex;
            }
    }

    /**
     * The settings group runs second. Its list includes Config, whose verbose flag
     * preloadAllClasses reads only after all groups finish.
     */
    private static void preloadSettingsClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(Config.class.getName()));
            cl.loadClass(NameRemapper.remapType(BitReader.class.getName()));
            cl.loadClass(NameRemapper.remapType(BitWriter.class.getName()));
            cl.loadClass(NameRemapper.remapType(ErrorMessages.class.getName()));
            cl.loadClass(NameRemapper.remapType(CipherStrings.class.getName()));
            cl.loadClass(NameRemapper.remapType(StrengthConstants.class.getName()));
            cl.loadClass(NameRemapper.remapType(ResourceStrings.class.getName()));
            cl.loadClass(NameRemapper.remapType(CLEARMode.class.getName()));
            cl.loadClass(NameRemapper.remapType(StrengthLevels.class.getName()));
            cl.loadClass(NameRemapper.remapType(AesHelper.class.getName()));
        }
        catch (Exception ex)
        {
            // A failure here stops the logging group and every group after it from running.
            throw ex;
        }
    }

    /**
     * The logging group runs third, after core and settings, and includes ErrorLogger, the logger
     * preloadAllClasses uses for both its completion message and its failure report.
     */
    private static void preloadLoggingClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(FileUtils.class.getName()));
            cl.loadClass(NameRemapper.remapType(ErrorLogger.class.getName()));
            cl.loadClass(NameRemapper.remapType(HttpHelper.class.getName()));
            cl.loadClass(NameRemapper.remapType(FileIoUtil.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * The cipher group runs fourth and has the same stop-at-first-failure behaviour as the other
     * groups.
     */
    private static void preloadCipherClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(JobOptions.class.getName()));
            cl.loadClass(NameRemapper.remapType(Policy.class.getName()));
            cl.loadClass(NameRemapper.remapType(PageSettings.class.getName()));
            cl.loadClass(NameRemapper.remapType(CryptoSegment.class.getName()));
            cl.loadClass(NameRemapper.remapType(ClearResultBase.class.getName()));
            cl.loadClass(NameRemapper.remapType(CryptoJobRequest.class.getName()));
            cl.loadClass(NameRemapper.remapType(CryptoResult.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * The stream group runs fifth. A missing name anywhere in its list skips the six groups after
     * it.
     */
    private static void preloadStreamClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(HeaderParser.class.getName()));
            cl.loadClass(NameRemapper.remapType(ByteReader.class.getName()));
            cl.loadClass(NameRemapper.remapType(LongMixer.class.getName()));
            cl.loadClass(NameRemapper.remapType(Base64Codec.class.getName()));
            cl.loadClass(NameRemapper.remapType(Checksum.class.getName()));
            cl.loadClass(NameRemapper.remapType(ChecksumCalculator.class.getName()));
            cl.loadClass(NameRemapper.remapType(LongMixer.class.getName()));
            cl.loadClass(NameRemapper.remapType(VersionInfo.class.getName()));
            cl.loadClass(NameRemapper.remapType(SplitMixer.class.getName()));
            cl.loadClass(NameRemapper.remapType(HashMixer.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * The key group runs sixth, before the singleton group.
     */
    private static void preloadKeyClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(ArrayAllocator.class.getName()));
            cl.loadClass(NameRemapper.remapType(HandlerFactory.class.getName()));
            cl.loadClass(NameRemapper.remapType(SecureRandomSource.class.getName()));
            cl.loadClass(NameRemapper.remapType(ValueListParser.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * The singleton group loads HandleRegistry, the type whose instance preloadAllClasses marks
     * verified. Loading it here does not by itself set that flag.
     */
    private static void preloadSingletonClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(HandleRegistry.class.getName()));
            cl.loadClass(NameRemapper.remapType(CipherContext.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * The codec group runs eighth, and its failures propagate like every other group's.
     */
    private static void preloadCodecClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(DigestStreamHelper.class.getName()));
            cl.loadClass(NameRemapper.remapType(StreamHeaderCodec.class.getName()));
            cl.loadClass(NameRemapper.remapType(KeystreamCipher.class.getName()));
            cl.loadClass(NameRemapper.remapType(StreamCipher.class.getName()));
            cl.loadClass(NameRemapper.remapType(ByteTransformer.class.getName()));
            cl.loadClass(NameRemapper.remapType(CipherUtil.class.getName()));
            cl.loadClass(NameRemapper.remapType(MessageBuilder.class.getName()));
            cl.loadClass(NameRemapper.remapType(CryptoService.class.getName()));
            cl.loadClass(NameRemapper.remapType(ConfigFlags.class.getName()));
            cl.loadClass(NameRemapper.remapType(ByteScrambler.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * The encoding group runs ninth, between codec and model.
     */
    private static void preloadEncodingClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(Normalizer.class.getName()));
            cl.loadClass(NameRemapper.remapType(EncryptedByteHelper.class.getName()));
            cl.loadClass(NameRemapper.remapType(Converter.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * The model group runs tenth, so the api group below depends on it completing without error.
     */
    private static void preloadModelClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(NumericEncoder.class.getName()));
            cl.loadClass(NameRemapper.remapType(HexDigest.class.getName()));
            cl.loadClass(NameRemapper.remapType(CipherEngine.class.getName()));
            cl.loadClass(NameRemapper.remapType(Finalizer.class.getName()));
            cl.loadClass(NameRemapper.remapType(StringCipher2.class.getName()));
            cl.loadClass(NameRemapper.remapType(CertificateLoader.class.getName()));
            cl.loadClass(NameRemapper.remapType(LongBufferAllocator.class.getName()));
            cl.loadClass(NameRemapper.remapType(Resolver.class.getName()));
            cl.loadClass(NameRemapper.remapType(ResponseParser2.class.getName()));
            cl.loadClass(NameRemapper.remapType(BuildFlags.class.getName()));
            cl.loadClass(NameRemapper.remapType(DataDecoder.class.getName()));
            cl.loadClass(NameRemapper.remapType(CacheEntryFactory.class.getName()));
            cl.loadClass(NameRemapper.remapType(CipherHeader.class.getName()));
            cl.loadClass(NameRemapper.remapType(CipherState.class.getName()));
            cl.loadClass(NameRemapper.remapType(StringCipher.class.getName()));
            cl.loadClass(NameRemapper.remapType(KeyStreamDecoder.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * The api group runs last, so its classes are looked up only after all ten earlier groups
     * succeed. A failure here still leaves the verified flag unset even though every other group
     * loaded.
     */
    private static void preloadApiClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remapType(CLEARResult.class.getName()));
            cl.loadClass(NameRemapper.remapType(CLEARFile.class.getName()));
            cl.loadClass(NameRemapper.remapType(CLEARKeyTool.class.getName()));
            cl.loadClass(NameRemapper.remapType(CLEARStream.class.getName()));
            cl.loadClass(NameRemapper.remapType(CLEARString.class.getName()));
            cl.loadClass(NameRemapper.remapType(Encryptor.class.getName()));
            cl.loadClass(NameRemapper.remapType(DecryptionContext.class.getName()));
            cl.loadClass(NameRemapper.remapType(StreamEncryptor.class.getName()));
            cl.loadClass(NameRemapper.remapType(TextEncryptor.class.getName()));
            cl.loadClass(NameRemapper.remapType(DecryptionHelper.class.getName()));
            cl.loadClass(NameRemapper.remapType(TextCipher.class.getName()));
            cl.loadClass(NameRemapper.remapType(StreamingCipherFacade.class.getName()));
            cl.loadClass(NameRemapper.remapType(DirectoryWalker.class.getName()));
            cl.loadClass(NameRemapper.remapType(BufferSizer.class.getName()));
            cl.loadClass(NameRemapper.remapType(CipherSpecs.class.getName()));
            cl.loadClass(NameRemapper.remapType(ChecksumVerifier.class.getName()));
            cl.loadClass(NameRemapper.remapType(ChecksumWriter.class.getName()));
            cl.loadClass(NameRemapper.remapType(CipherUtils.class.getName()));
            cl.loadClass(NameRemapper.remapType(KeyToolImpl.class.getName()));
        }
        catch (Exception ex)
        {
            // This final rethrow reaches preloadAllClasses' inner catch, which passes it on to the
            // outer catch for logging.
            throw ex;
        }
    }

}
