package jonathanfinerty.once;

/**
 * Stand-in for the "Once" library: a test on how many times a tag was marked.
 */
public interface CountChecker {
    boolean check(int count);
}
