package com.dorratia.cryptosystem;

/** The cipher type of a licence record. */
public enum CipherType {
    DEFAULT
}
