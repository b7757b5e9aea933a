package com.dorratia.cryptosystem;

/** Named in ClassPreloader's preload list; no code calls a member of it. */
public abstract class DataDecoder {
}
