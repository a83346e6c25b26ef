/*
 * Picks one item from a list at random, with chances proportional to each item's weight; weights
 * are read again on each pass.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;
import java.util.Random;

/** Picks one item at random, each in proportion to its weight. */
public class WeightHelper<T extends WeightHelper.IWeight> {
    private static final Random RANDOM = new Random();

    public interface IWeight {
        int getWeight();
    }

    /** Items of weight 0 or less are never picked unless all are; then the first one is. */
    public T getRandomWithWeight(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int total = 0;
        for (T item : list) {
            // Negative weights count as zero, so they neither add to the total nor shift the picks
            // of other items.
            total += Math.max(item.getWeight(), 0);
        }
        if (total <= 0) {
            return list.get(0);
        }
        // Example with weights 1, 3 and 0: the total is 4; a draw of 0 returns the first item,
        // draws of 1 to 3 return the second, and the third is never returned.
        int value = RANDOM.nextInt(total);
        for (T item : list) {
            value -= Math.max(item.getWeight(), 0);
            if (value < 0) {
                return item;
            }
        }
        // Reached only if the weights change between the two passes and the draw runs past the
        // end.
        return list.get(list.size() - 1);
    }
}
