package app.model.network;

import k.c0;

/**
 * Mutable holder whose field stays null until something assigns it.
 */
public class ClientHolder {
    public c0 client;
}
