/*
 * Picks which retained layer targets to destroy so the rest fit a byte budget. It sums every
 * target's size, then walks the targets from the lowest lastUsed value upward. Each target it
 * reaches is taken as a victim until the remaining total fits.
 */
package dev.dormefen.engine.paint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/** Which retained layer targets to give up to stay within a memory budget. */
public final class LayerRetention {
    private LayerRetention() {}

    /** The targets to destroy, least recently used first, until the rest fit in the budget. */
    public static <T> List<T> evict(List<T> targets, long budgetBytes, ToLongFunction<T> size, ToIntFunction<T> lastUsed) {
        long total = targets.stream().mapToLong(size).sum();
        List<T> victims = new ArrayList<>();
        // The stream sort is stable, so targets with equal lastUsed keep their list order.
        for (T target : targets.stream().sorted(Comparator.comparingInt(lastUsed)).toList()) {
            // This is checked before each eviction, so nothing goes when the sum already fits, and
            // an empty list gives an empty result.
            if (total <= budgetBytes) break;
            victims.add(target);
            total -= size.applyAsLong(target);
        }
        return victims;
    }
}
