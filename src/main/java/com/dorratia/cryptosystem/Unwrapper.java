package com.dorratia.cryptosystem;

import java.nio.file.Files;
import java.nio.file.Paths;

public abstract class Unwrapper {
    /** The text of a wrapped licence file, trimmed, or null when it can't be read. */
    public static String unwrap(String path) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path))).trim();
            return text.isEmpty() ? null : text;
        } catch (Exception e) {
            return null;
        }
    }
}
