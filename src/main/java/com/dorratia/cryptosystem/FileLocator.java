package com.dorratia.cryptosystem;

public abstract class FileLocator {
    /** "a/b/C.class" gives "a.b.C". */
    public static String toClassName(String classFileName) {
        return classFileName.substring(0, classFileName.length() - CipherStrings.classFileSuffix.length()).replace('/', '.');
    }
}
