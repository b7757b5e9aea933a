package com.dorratia.cryptosystem;

/** A shared flag that stays at its default unless code sets it. */
public abstract class RuntimeFlags {
    public static int tamperMode;
}
