package com.dorratia.cryptosystem;

/**
 * A source of random long values: ValueListParser (an external provider) and SecureRandomSource.
 */
public interface ArrayAllocator extends MemoryHandler {
    long[] getValues(int numberOfValues);

    long getFirstValue();

    default long[] allocate(int count) {
        return getValues(count);
    }

    @Override
    default long[] getLongs(int count) {
        return getValues(count);
    }

    default long getSeed() {
        return getFirstValue();
    }
}
