/*
 * Abstract Comparable base holding one static int constant; compareTo is left to subclasses.
 */
package app.version;

/**
 * DEFAULT_ID is always 0.
 */
public abstract class ComparableConstants implements Comparable {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }
}
