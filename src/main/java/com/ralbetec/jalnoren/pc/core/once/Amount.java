package com.ralbetec.jalnoren.pc.core.once;

/**
 * 次数条件：已做次数是否满足
 */
public abstract class Amount {

    public abstract boolean check(int count);

    public static Amount moreThan(final int times) {
        return new Amount() {
            @Override
            public boolean check(int count) {
                return count > times;
            }
        };
    }

    public static Amount exactly(final int times) {
        return new Amount() {
            @Override
            public boolean check(int count) {
                return count == times;
            }
        };
    }
}
