package com.dorratia.cryptosystem;

import java.io.File;
import java.nio.file.Files;

public abstract class FileIoUtil {
    /** The file's text, or "" when it can't be read. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            ErrorLogger.log(e, e.getMessage());
            return "";
        }
    }
}
