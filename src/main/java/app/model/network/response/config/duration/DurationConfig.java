package app.model.network.response.config.duration;

/**
 * The "duration" section of the ad settings; nothing reads its values.
 */
public class DurationConfig {
}
