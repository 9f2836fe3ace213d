package com.outfit7.o7sdk;

/**
 * Part of the cross-promotion stand-in (see O7SDK).
 */
public interface O7CrossPromoController {
    void onAutoNewsReady(boolean success);

    void onManualNewsReady(boolean success);

    void onAutoNewsClosed();

    void onManualNewsClosed();
}
