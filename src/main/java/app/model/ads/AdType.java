/*
 * Lists the ad sources a slot can name; TYPE_EMPTY is the value AdSlot starts from.
 */
package app.model.ads;

public enum AdType {
    TYPE_GG,
    TYPE_FB,
    TYPE_UNITY,
    TYPE_MOPUB,
    TYPE_OWNER,
    TYPE_EMPTY
}
