/*
 * Text reporting that the security providers have been loaded.
 */
package com.dorratia.cryptosystem;

public abstract class StatusMessages {
    public static final String providersLoaded = "Security providers loaded.";
}
