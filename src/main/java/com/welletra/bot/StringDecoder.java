package com.welletra.bot;

/**
 * Stand-in: the app's strings were hidden before the code reached us, and this decodes nothing.
 * Every call gets back the text it gives, so a hidden string stays as it is.
 */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
