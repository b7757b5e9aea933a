package com.dorratia.cryptosystem;

/**
 * Static-only holder for the preload step. Being abstract, it cannot be instantiated directly.
 */
public abstract class ClassPreloader
{
    /**
     * Loads every library class through the system class loader under its
     * remapped name, then marks the handle registry as verified.
     */
    protected static void preloadAllClasses()
    {
        // The outer catch keeps any failure from reaching the caller. It is logged and the method
        // returns without marking the registry verified.
        try
        {
            // Every class below is resolved by its remapped name through this one loader. A name
            // it cannot find stops the whole sequence.
            ClassLoader cl = ClassLoader.getSystemClassLoader();

            try
            {
                // The groups run in this fixed order. The first group that throws skips every
                // group after it, so a failure leaves a partial set of classes loaded.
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

                // This is reached only after all eleven groups finished without throwing, so the
                // message never appears for a partial preload.
                if (Config.verbose) ErrorLogger.log(ResourceStrings.preloadComplete);
            }
            catch (Exception ex)
            {
                // Rethrowing hands the failure to the outer catch. That skips the verified flag
                // below.
                throw ex;
            }

            // Reached only when every group succeeded. This is the single place that sets the
            // flag, and no path here clears it. ClassLoader.loadClass does not run static
            // initializers, so this call, not the preload, may be what first initializes
            // HandleRegistry.
            HandleRegistry.getInstance().setVerified(true);
        }
        catch (Exception ex)
        {
            // The message passed here can be null for exceptions created without one.
            ErrorLogger.logException(ex, ex.getMessage());
        }
    }

    /**
     * Each helper loads one group in listed order and stops at the first missing name. Because the
     * try body throws only ClassNotFoundException or unchecked exceptions, rethrowing the caught
     * Exception still compiles against this narrower throws clause.
     */
    private static void preloadCoreClasses(ClassLoader cl) throws ClassNotFoundException
    {

            try
            {
                // The remapped form of the compiled name is what gets looked up. Renaming or
                // moving a class changes the name passed to the remapper.
                cl.loadClass(NameRemapper.remap(ArchiveEntry.class.getName()));
                cl.loadClass(NameRemapper.remap(ArrayUtils2.class.getName()));
                cl.loadClass(NameRemapper.remap(Base64Codec2.class.getName()));
                cl.loadClass(NameRemapper.remap(HexCodec.class.getName()));
                cl.loadClass(NameRemapper.remap(TaskRunner.class.getName()));
                cl.loadClass(NameRemapper.remap(ChecksumUtil.class.getName()));
                cl.loadClass(NameRemapper.remap(ByteSink.class.getName()));
                cl.loadClass(NameRemapper.remap(BlockCipher2.class.getName()));
                cl.loadClass(NameRemapper.remap(Hashes.class.getName()));
                cl.loadClass(NameRemapper.remap(Stopwatch.class.getName()));
                cl.loadClass(NameRemapper.remap(ByteConversions.class.getName()));
                cl.loadClass(NameRemapper.remap(FileSecurity.class.getName()));
            }
            catch (Exception ex)
            {
                throw ex;
            }
    }

    private static void preloadSettingsClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remap(Config.class.getName()));
            cl.loadClass(NameRemapper.remap(BitReader.class.getName()));
            cl.loadClass(NameRemapper.remap(BitWriter.class.getName()));
            cl.loadClass(NameRemapper.remap(ErrorMessages.class.getName()));
            cl.loadClass(NameRemapper.remap(CipherStrings.class.getName()));
            cl.loadClass(NameRemapper.remap(StrengthConstants.class.getName()));
            cl.loadClass(NameRemapper.remap(ResourceStrings.class.getName()));
            cl.loadClass(NameRemapper.remap(CLEARMode.class.getName()));
            cl.loadClass(NameRemapper.remap(StrengthLevels.class.getName()));
            cl.loadClass(NameRemapper.remap(AesHelper.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadLoggingClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remap(FileUtils.class.getName()));
            cl.loadClass(NameRemapper.remap(ErrorLogger.class.getName()));
            cl.loadClass(NameRemapper.remap(HttpHelper.class.getName()));
            cl.loadClass(NameRemapper.remap(FileIoUtil.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadCipherClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remap(JobOptions.class.getName()));
            cl.loadClass(NameRemapper.remap(Policy.class.getName()));
            cl.loadClass(NameRemapper.remap(PageSettings.class.getName()));
            cl.loadClass(NameRemapper.remap(CryptoSegment.class.getName()));
            cl.loadClass(NameRemapper.remap(ClearResultBase.class.getName()));
            cl.loadClass(NameRemapper.remap(CryptoJobRequest.class.getName()));
            cl.loadClass(NameRemapper.remap(CryptoResult.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadStreamClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remap(HeaderParser.class.getName()));
            cl.loadClass(NameRemapper.remap(ByteReader.class.getName()));
            cl.loadClass(NameRemapper.remap(LongMixer.class.getName()));
            cl.loadClass(NameRemapper.remap(Base64Codec.class.getName()));
            cl.loadClass(NameRemapper.remap(Checksum.class.getName()));
            cl.loadClass(NameRemapper.remap(ChecksumCalculator.class.getName()));
            cl.loadClass(NameRemapper.remap(ArrayMixer.class.getName()));
            cl.loadClass(NameRemapper.remap(VersionInfo.class.getName()));
            cl.loadClass(NameRemapper.remap(SplitMixer.class.getName()));
            cl.loadClass(NameRemapper.remap(HashMixer.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadKeyClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remap(ArrayAllocator.class.getName()));
            cl.loadClass(NameRemapper.remap(HandlerFactory.class.getName()));
            cl.loadClass(NameRemapper.remap(SecureRandomLongSource.class.getName()));
            cl.loadClass(NameRemapper.remap(ValueListParser.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadSingletonClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            // Listing HandleRegistry here only loads it. Its static state is set up no earlier
            // than the getInstance call after all groups finish.
            cl.loadClass(NameRemapper.remap(HandleRegistry.class.getName()));
            cl.loadClass(NameRemapper.remap(CipherContext.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadCodecClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remap(DigestStreamHelper.class.getName()));
            cl.loadClass(NameRemapper.remap(StreamHeaderCodec.class.getName()));
            cl.loadClass(NameRemapper.remap(KeystreamCipher.class.getName()));
            cl.loadClass(NameRemapper.remap(StreamCipher.class.getName()));
            cl.loadClass(NameRemapper.remap(ByteTransformer.class.getName()));
            cl.loadClass(NameRemapper.remap(CipherUtil.class.getName()));
            cl.loadClass(NameRemapper.remap(MessageBuilder.class.getName()));
            cl.loadClass(NameRemapper.remap(CryptoService.class.getName()));
            cl.loadClass(NameRemapper.remap(ConfigFlags.class.getName()));
            cl.loadClass(NameRemapper.remap(ByteScrambler.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadEncodingClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remap(Normalizer.class.getName()));
            cl.loadClass(NameRemapper.remap(EncryptedByteHelper.class.getName()));
            cl.loadClass(NameRemapper.remap(Converter.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadModelClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            cl.loadClass(NameRemapper.remap(NumericEncoder.class.getName()));
            cl.loadClass(NameRemapper.remap(HexDigest.class.getName()));
            cl.loadClass(NameRemapper.remap(CipherEngine.class.getName()));
            cl.loadClass(NameRemapper.remap(Finalizer.class.getName()));
            cl.loadClass(NameRemapper.remap(StringCipher2.class.getName()));
            cl.loadClass(NameRemapper.remap(CertificateLoader.class.getName()));
            cl.loadClass(NameRemapper.remap(LongBufferAllocator.class.getName()));
            cl.loadClass(NameRemapper.remap(Resolver.class.getName()));
            cl.loadClass(NameRemapper.remap(ResponseParser2.class.getName()));
            cl.loadClass(NameRemapper.remap(BuildFlags.class.getName()));
            cl.loadClass(NameRemapper.remap(DataDecoder.class.getName()));
            cl.loadClass(NameRemapper.remap(CacheEntryFactory.class.getName()));
            cl.loadClass(NameRemapper.remap(CipherHeader.class.getName()));
            cl.loadClass(NameRemapper.remap(CipherState.class.getName()));
            cl.loadClass(NameRemapper.remap(StringCipher.class.getName()));
            cl.loadClass(NameRemapper.remap(KeyStreamDecoder.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private static void preloadApiClasses(ClassLoader cl) throws ClassNotFoundException
    {
        try
        {
            // This is the last group. A name missing here still leaves every earlier group loaded
            // but the registry unverified.
            cl.loadClass(NameRemapper.remap(CLEARResult.class.getName()));
            cl.loadClass(NameRemapper.remap(CLEARFile.class.getName()));
            cl.loadClass(NameRemapper.remap(CLEARKeyTool.class.getName()));
            cl.loadClass(NameRemapper.remap(CLEARStream.class.getName()));
            cl.loadClass(NameRemapper.remap(CLEARString.class.getName()));
            cl.loadClass(NameRemapper.remap(Encryptor.class.getName()));
            cl.loadClass(NameRemapper.remap(DecryptionContext.class.getName()));
            cl.loadClass(NameRemapper.remap(StreamEncryptor.class.getName()));
            cl.loadClass(NameRemapper.remap(TextEncryptor.class.getName()));
            cl.loadClass(NameRemapper.remap(DecryptionHelper.class.getName()));
            cl.loadClass(NameRemapper.remap(TextCipher.class.getName()));
            cl.loadClass(NameRemapper.remap(StreamingCipherFacade.class.getName()));
            cl.loadClass(NameRemapper.remap(DirectoryWalker.class.getName()));
            cl.loadClass(NameRemapper.remap(BufferSizer.class.getName()));
            cl.loadClass(NameRemapper.remap(CipherSpecs.class.getName()));
            cl.loadClass(NameRemapper.remap(ChecksumVerifier.class.getName()));
            cl.loadClass(NameRemapper.remap(ChecksumWriter.class.getName()));
            cl.loadClass(NameRemapper.remap(CipherUtils.class.getName()));
            cl.loadClass(NameRemapper.remap(KeyToolImpl.class.getName()));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

}
