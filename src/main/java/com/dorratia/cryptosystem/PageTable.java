package com.dorratia.cryptosystem;

/** The table that owns PageEntry objects. */
public class PageTable {
}
