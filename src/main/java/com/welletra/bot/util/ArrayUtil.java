package com.welletra.bot.util;

public class ArrayUtil {
    public static <T> int indexOf(T[] arrays, T target) {
        for (int i = 0; i < arrays.length; i++) {
            if (target.equals(arrays[i])) {
                return i;
            }
        }

        return -1;
    }

    public static int indexOf(int[] arrays, int target) {
        for (int i = 0; i < arrays.length; i++) {
            if (target == arrays[i]) {
                return i;
            }
        }

        return -1;
    }

    public static boolean contains(int[] arrays, int target) {
        return indexOf(arrays, target) >= 0;
    }

    public static <T> boolean contains(T[] arrays, T target) {
        return indexOf(arrays, target) >= 0;
    }
}
