package app.resources.util;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {
    /**
     * A fixed-size list backed by the array.
     */
    @SafeVarargs
    public static <T> List<T> asList(T... array) {
        return Arrays.asList(array);
    }
}
