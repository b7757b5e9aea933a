package com.dorratia.cryptosystem;

public abstract class ConstantStrings {
    /** The date pattern of licence records. */
    public static final String textThird = "yyyy-MM-dd";
}
