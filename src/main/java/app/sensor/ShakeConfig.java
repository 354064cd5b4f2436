/*
 * Plain tuning values that ShakeListener reads on every sensor event.
 */
package app.sensor;

public class ShakeConfig {

    /**
     * 多少加速度算有效
     */
    public float threshold;

    /**
     * 多长时间内摇动多少次，视为有效
     */
    public int count, windowMillis;

}
