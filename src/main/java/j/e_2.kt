package j

/**
 * The marker d_2 holds until its value is computed.
 */
internal object e_2
