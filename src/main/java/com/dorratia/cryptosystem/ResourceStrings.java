/*
 * Text reporting that the class preload has finished.
 */
package com.dorratia.cryptosystem;

public abstract class ResourceStrings {
    public static final String preloadComplete = "Classes preloaded.";
}
