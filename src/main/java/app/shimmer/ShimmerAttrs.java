package app.shimmer;

/**
 * XML attributes for custom component
 */
public final class ShimmerAttrs {

    /**
     * Attributes that can be used with the shimmer view; includes reflectionColor.
     */
    public static final int[] ShimmerView = { 2130969154 };

    /**
     * Index of reflectionColor in {@link #ShimmerView}.
     */
    public static final int ShimmerView_reflectionColor = 0;
}
