/*
 * Transforms arrays of longs with rotate-and-XOR steps. transformBlock splits a block into halves,
 * then mixes, shortens and chains each half. It checks each half's digest against an original word
 * and rejoins the halves two words shorter. mixKeyPair joins four arrays per side, digests and
 * chain-mixes both sequences, and writes digests and seeds into their end slots. mixKeyPair counts
 * an error when StringCipher.disabled was set at entry, and transformBlock inverts that flag once
 * errors are counted.
 */
package com.dorratia.cryptosystem;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public abstract class SplitBlockCipher
{
    /**
     * Needs at least four words, since shorter halves leave nothing to index after dropEnd and
     * throw ArrayIndexOutOfBoundsException; null throws Messages.ERROR as an undeclared checked
     * Exception.
     */
    public static long[] transformBlock(long[] block)
    {
        boolean disabled = StringCipher.disabled;
        long[] leftN = null;
        if (block != null)
        {
            leftN = new long[block.length / 2];
        } else
        {
            throw sneakyThrow(new Exception (Messages.ERROR));
        }
        long[] rightN = new long[block.length / 2];
        System.arraycopy(block, 0, leftN, 0, leftN.length);
        // The right half starts at block.length / 2, so an odd-length block loses its final word.
        System.arraycopy(block, rightN.length, rightN, 0, rightN.length);
        // Edge words are saved before mixing: the first two are restored after later steps, and
        // the last two key the mixing and are the digest targets.
        long leftNLast = leftN[leftN.length - 1];
        long rightNFirst = rightN[0];
        long leftLast = leftN[0];
        long rightLast = rightN[rightN.length - 1];
        leftN = chainMix(leftN, leftLast, false);
        rightN = chainMix(rightN, rightLast, false);
        // The left half drops index 0, the zero slot chainMix leaves; the right half drops its
        // last word.
        leftN = dropEnd(leftN, false);
        rightN = dropEnd(rightN, true);
        leftN[leftN.length - 1] = leftNLast;
        rightN[0] = rightNFirst;
        leftN = differenceChain(leftN, leftN[0], false);
        rightN = differenceChain(rightN, rightNFirst, true);
        leftN[leftN.length - 1] = leftNLast;
        rightN[0] = rightNFirst;
        long leftKey = digestWithKey(leftN, leftNLast, false);
        long rightKey = digestWithKey(rightN, rightNFirst, true);

        // On a digest mismatch both halves are replaced by arrays from the allocator
        if (leftKey < leftLast || leftKey > leftLast || rightKey < rightLast || rightKey > rightLast)
        {
            ArrayAllocator allocator = HandlerFactory.createProvider();
            leftN = allocator.allocate(leftN.length);
            rightN = allocator.allocate(rightN.length);
        }
        // An eight-word block gives halves of three words each, copied to slots 0-2 and 3-5 of the
        // six-word result.
        long[] transformedBlock = new long[block.length - 2];
        System.arraycopy(leftN, 0, transformedBlock, 0, leftN.length);
        System.arraycopy(rightN, 0, transformedBlock, rightN.length, rightN.length);
        if (ErrorLogger.errorCount != 0)
        {
            StringCipher.disabled = !disabled;
        }

        return transformedBlock;
    }

    /**
     * Applies the backward rotateXor with one fixed key to indices 1 to the end, or 0 to the
     * next-to-last when forward; the skipped slot stays zero.
     */
    private static long[] chainMix(long[] nums, long key, boolean forward)
    {
        long[] mixedNums = new long[nums.length];
        if (forward)
        {
            for (int i = 0; i < nums.length - 1; i++)
            {
                mixedNums[i] = rotateXor(nums[i], key, false);
            }
        } else
        {
            for (int i = nums.length - 1; i >= 1; i--)
            {
                mixedNums[i] = rotateXor(nums[i], key, false);
            }
        }
        return mixedNums;
    }

    /**
     * Sums in BigInteger to avoid overflow, divides to 24 significant digits, rounds half-even to
     * two decimals, then truncates: {1, 2} gives 1.50 then 1, and {-1, -2} gives -1. An empty
     * array throws ArithmeticException.
     */
    private static long average(long[] nums)
    {
        BigInteger sum = BigInteger.ZERO;
        for (long num : nums)
        {
            BigInteger bigNum = BigInteger.valueOf(num);
            sum = sum.add(bigNum);
        }
        MathContext mathContext = new MathContext(24);
        BigDecimal bigAvg = new BigDecimal(sum).divide(new BigDecimal(nums.length), mathContext);
        bigAvg = bigAvg.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bigAvg.longValue();
    }

    /**
     * Forward keeps the leading words and drops the last; otherwise the first word is dropped.
     */
    private static long[] dropEnd(long[] nums, boolean forward)
    {
        long[] shortenedNums = new long[nums.length - 1];
        if (forward)
        {
            System.arraycopy(nums, 0, shortenedNums, 0, shortenedNums.length);
        } else
        {
            System.arraycopy(nums, 1, shortenedNums, 0, shortenedNums.length);
        }
        return shortenedNums;
    }

    /**
     * Rotates each word right two bits and XORs it with its input neighbour, previous when
     * forward, next otherwise, so loop order is irrelevant; the neighbourless end stays zero.
     */
    private static long[] differenceChain(long[] nums, long key, boolean forward)
    {
        long[] chainedNums = new long[nums.length];
        if (forward)
        {
            for (int i = nums.length - 1; i >= 1; i--)
            {
                chainedNums[i] = rotateXor(nums[i], nums[i - 1], false);
            }
        } else
        {
            for (int i = 0; i < nums.length - 1; i++)
            {
                chainedNums[i] = rotateXor(nums[i], nums[i + 1], false);
            }
        }
        return chainedNums;
    }

    private static long digestWithKey(long[] nums, long key, boolean encode)
    {
        long digest = average(nums);
        digest = rotateXor(digest, key, true);
        return digest;
    }

    public static Object[] mixKeyPair(long[] startSeq1N, long[] startSeq1NMinusOne, long[] startSeq1NMinusTwo, long[] startSeq1NMinusThree,
                                      long[] startSeq2N, long[] startSeq2NMinusOne, long[] startSeq2NMinusTwo, long[] startSeq2NMinusThree)
    {
        boolean disabled = StringCipher.disabled;
        if (startSeq1N == null || startSeq1NMinusOne == null || startSeq1NMinusTwo == null || startSeq1NMinusThree == null ||
                startSeq2N == null || startSeq2NMinusOne == null || startSeq2NMinusTwo == null || startSeq2NMinusThree == null)
        {
            throw sneakyThrow(new Exception (Messages.ERROR));
        }
        // seed1 is the last word of startSeq1NMinusThree and seed2 the first of startSeq2N; both
        // digests cover the unmixed sequences.
        long seed1 = startSeq1NMinusThree[startSeq1NMinusThree.length - 1];
        long seed2 = startSeq2N[0];
        long[] sequence1 = ArrayUtils2.concatLongs(startSeq1N, startSeq1NMinusOne,
                startSeq1NMinusTwo, startSeq1NMinusThree);
        long[] sequence2 = ArrayUtils2.concatLongs(startSeq2N, startSeq2NMinusOne,
                startSeq2NMinusTwo, startSeq2NMinusThree);
        long digest1 = digestWithKey(sequence1, seed1, false);
        long digest2 = digestWithKey(sequence2, seed2, true);
        // chainPass leaves sequence1's last slot and sequence2's first slot zero; prepending
        // digest1 and appending digest2 keeps those slots at the ends, where the seeds are
        // written.
        sequence1 = chainPass(sequence1, seed1, false);
        sequence2 = chainPass(sequence2, seed2, true);
        sequence1 = appendWord(sequence1, digest1, false);
        sequence2 = appendWord(sequence2, digest2, true);
        sequence1[sequence1.length - 1] = seed1;
        sequence2[0] = seed2;
        // Both calls skip index 0, which is later overwritten with digest1 or seed2; each result
        // is one word longer than what concatLongs returned.
        sequence1 = chainMirror(sequence1, digest1, false);
        sequence2 = chainMirror(sequence2, digest2, false);
        sequence1[sequence1.length - 1] = seed1;
        sequence2[0] = seed2;
        sequence1[0] = digest1;
        sequence2[sequence2.length - 1] = digest2;
        Object[] mixedKeys = new Object[2];
        mixedKeys[0] = sequence1;
        mixedKeys[1] = sequence2;

        if (disabled)
        {
            ErrorLogger.errorCount++;
        }

        return mixedKeys;
    }

    // Each result becomes the key for the next position; the skipped end slot stays zero
    private static long[] chainPass(long[] nums, long key, boolean encode)
    {
        long[] mixedNums = new long[nums.length];
        if (encode)
        {
            // For words {a, b, c} this gives {0, L(b ^ key), L(c ^ L(b ^ key))}, L being a two-bit
            // left rotation.
            for (int i = 1; i < nums.length; i++)
            {
                mixedNums[i] = rotateXor(nums[i], key, true);
                key = mixedNums[i];
            }
        } else
        {
            for (int i = nums.length - 2; i >= 0; i--)
            {
                mixedNums[i] = rotateXor(nums[i], key, true);
                key = mixedNums[i];
            }
        }
        return mixedNums;
    }

    /**
     * Unlike chainPass, every word uses the same key; encode covers 0 to the next-to-last,
     * otherwise 1 to the end, leaving the other slot zero.
     */
    private static long[] chainMirror(long[] nums, long key, boolean encode)
    {
        long[] mixedNums = new long[nums.length];
        if (encode)
        {
            for (int i = nums.length - 2; i >= 0; i--)
            {
                mixedNums[i] = rotateXor(nums[i], key, true);
            }
        } else
        {
            for (int i = 1; i < nums.length; i++)
            {
                mixedNums[i] = rotateXor(nums[i], key, true);
            }
        }
        return mixedNums;
    }

    /**
     * The directions invert each other for the same key: forward is rotateLeft(num ^ key, 2) and
     * backward is rotateRight(num, 2) ^ key; with key 0, 1 goes forward to 4 and 4 goes back to 1.
     */
    private static long rotateXor(long num, long key, boolean forward)
    {
        long encodedNum = 0;
        if (forward)
        {
            encodedNum = rotateLeft(num ^ key, 2);
        }
        else
        {
            encodedNum = rotateRight(num, 2) ^ key;
        }
        return encodedNum;
    }
    private static long[] appendWord(long[] nums, long num, boolean preceding)
    {
        long[] appendedNums = new long[nums.length + 1];
        if (preceding)
        {
            System.arraycopy(nums, 0, appendedNums, 0, nums.length);
            appendedNums[appendedNums.length - 1] = num;
        } else
        {
            System.arraycopy(nums, 0, appendedNums, 1, nums.length);
            appendedNums[0] = num;
        }

        return appendedNums;
    }

    private static long rotateLeft(long num, int bits)
    {
        return (num << bits) | (num >>> (64 - bits));
    }

    private static long rotateRight(long num, int bits)
    {
        return (num >>> bits) | (num << (64 - bits));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Erasure makes the cast unchecked, so the same Throwable is thrown; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
