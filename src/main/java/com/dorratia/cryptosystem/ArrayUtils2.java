/*
 * Joins any number of long, int or byte arrays end to end, and cuts a long array into equal parts
 * plus a remainder part. Each public concat method folds its arguments left to right through a
 * private pair joiner, which allocates a fresh array sized to both inputs, or passes one side
 * through when the other is null.
 */
package com.dorratia.cryptosystem;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayUtils2 {
    /**
     * With no arguments the loop never runs and null is returned; with exactly one argument that
     * same array is returned, not a copy.
     */
    public static long[] concatLongs(long[]... arrays) {
            long[] result = null;
            if (arrays.length == 1) return arrays[0];
            for (int i = 0; i < arrays.length; i++) {
                    if (result == null) {
                            // the first pair is joined at once, so its second array is skipped
                            result = concatLongPair(arrays[i], arrays[i + 1]);
                            i++;
                    }
                    else result = concatLongPair(result, arrays[i]);
            }
            return result;
    }
    public static int[] concatInts(int[]... arrays) {
            int[] result = null;
            if (arrays.length == 1) return arrays[0];
            for (int i = 0; i < arrays.length; i++) {
                    if (result == null) {
                            result = concatIntPair(arrays[i], arrays[i + 1]);
                            i++;
                    }
                    else result = concatIntPair(result, arrays[i]);
            }
            return result;
    }
    public static byte[] concatBytes(byte[]... arrays) {
            byte[] result = null;
            if (arrays.length == 1) return arrays[0];
            for (int i = 0; i < arrays.length; i++) {
                    if (result == null) {
                            result = concatBytePair(arrays[i], arrays[i + 1]);
                            i++;
                    }
                    else result = concatBytePair(result, arrays[i]);
            }
            return result;
    }
    private static long[] concatLongPair(long[] arr1, long[] arr2) {
            // A null side is skipped by returning the other side itself, so concatLongs(null, a)
            // hands back a, and two nulls give null.
            if (arr1 == null || arr2 == null) return arr1 != null ? arr1 : arr2;
            long[] joined = new long[arr1.length + arr2.length];
            System.arraycopy(arr1, 0, joined, 0, arr1.length);
            System.arraycopy(arr2, 0, joined, arr1.length, arr2.length);
            return joined;
    }
    private static int[] concatIntPair(int[] arr1, int[] arr2) {
            if (arr1 == null || arr2 == null) return arr1 != null ? arr1 : arr2;
            int[] joined = new int[arr1.length + arr2.length];
            System.arraycopy(arr1, 0, joined, 0, arr1.length);
            System.arraycopy(arr2, 0, joined, arr1.length, arr2.length);
            return joined;
    }
    private static byte[] concatBytePair(byte[] arr1, byte[] arr2) {
            if (arr1 == null || arr2 == null) return arr1 != null ? arr1 : arr2;
            byte[] joined = new byte[arr1.length + arr2.length];
            System.arraycopy(arr1, 0, joined, 0, arr1.length);
            System.arraycopy(arr2, 0, joined, arr1.length, arr2.length);
            return joined;
    }
    public static List<long[]> splitLongs(long[] numArr, int splitCount) {
            // Stays null for a null or empty input or a splitCount of zero or less, so callers get
            // null rather than an empty list.
            List<long[]> splitList = null;
            if (numArr != null && numArr.length > 0 && splitCount > 0) {
                    splitList = new ArrayList<>();
                    // For 10 elements and splitCount 3, dvsLen is 3 and remainder is 1, so the
                    // loop runs four times and yields parts of 3, 3, 3 and 1.
                    int dvsLen = numArr.length / splitCount;
                    int remainder = numArr.length % splitCount;
                    int dvsIndex = 0;
                    // When splitCount exceeds the length, for example 2 elements in 5 parts,
                    // dvsLen is 0 and remainder is 2, giving five empty arrays followed by one
                    // array holding both elements.
                    for (int i = 0; i < splitCount + (remainder > 0 ? 1 : 0); i++) {
                            int partLen = i < splitCount ? dvsLen : remainder;
                            long[] part = new long[partLen];
                            System.arraycopy(numArr, dvsIndex, part, 0, partLen);
                            splitList.add(part);
                            dvsIndex += partLen;
                    }
            }
            return splitList;
    }
}
