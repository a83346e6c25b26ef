package jonathanfinerty.once;

/**
 * Stand-in for the "Once" library: count checkers.
 */
public class Amount {

    public static CountChecker moreThan(final int times) {
        return count -> count > times;
    }

    public static CountChecker lessThan(final int times) {
        return count -> count < times;
    }

    public static CountChecker exactly(final int times) {
        return count -> count == times;
    }
}
