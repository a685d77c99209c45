package com.brivato.android;

/**
 * The CAD engine's licence key for this app. No key is held here, so the engine refuses to start.
 */
class mcKey {
    /**
     * Callers get null, not an empty array.
     */
    static int[] getMcKey() {
        return null;
    }
}
