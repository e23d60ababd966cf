package app.version;

/**
 * DEFAULT_ID is always 0; the static block only forces ComparableDefaults to load.
 */
public abstract class ComparableConstants implements Comparable {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
        // Reading the field makes sure ComparableDefaults is initialized.
        int defaultValue = ComparableDefaults.DEFAULT_VALUE;
    }
}
