/*
 * Empty abstract base that FbConfig and GgConfig extend; it declares no members of its own.
 */
package app.model.network.config;

public abstract class AdsConfig {
}
