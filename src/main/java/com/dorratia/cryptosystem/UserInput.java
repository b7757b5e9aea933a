package com.dorratia.cryptosystem;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public abstract class UserInput {
    /** Prints the prompt and reads one line of the answer; null when there is none. */
    public static String prompt(String text) {
        System.out.println(text);
        try {
            String line = new BufferedReader(new InputStreamReader(System.in)).readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
