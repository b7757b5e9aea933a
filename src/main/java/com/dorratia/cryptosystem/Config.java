package com.dorratia.cryptosystem;

import java.nio.ByteOrder;

/**
 * Settings shared by the library. The server address is read from the system property
 * {@code cryptosystem.server} (this machine by default).
 */
public abstract class Config {
    public static ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public static boolean verbose;
    public static boolean enabledFlag;
    public static CLEAR.RandomNumberGenerator randomSource = CLEAR.RandomNumberGenerator.RNG_DEFAULT;
    public static String configPath;
    public static String baseUrl = System.getProperty("cryptosystem.server", "http://127.0.0.1:8089");
    public static String endpoint = "/licence";
    public static String itemsPath = "/items";
    public static String firstJarNamePart = "cryptosystem";
    public static String secondJarNamePart = ".jar";
}
