/*
 * Holds one shared constant: a long divider line of hyphens.
 */
package com.dorratia.cryptosystem;

public abstract class AesHelper {
    public static final String SEPARATOR = "----------------------------------------";
}
