package com.dorratia.cryptosystem;

/** A shared flag that stays at its default unless code sets it. */
public abstract class TagMarkers {
    public static boolean debugFlag;
}
