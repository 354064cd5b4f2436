package app.util;

/**
 * Constants the more-apps request sends.
 */
public final class AppConstants {
    /** This app's id at the more-apps service. */
    public static final String appId = "com.dranofen.fakecall2020";
}
