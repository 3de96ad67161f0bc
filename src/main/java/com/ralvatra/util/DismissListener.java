/*
 * Declares a single callback with no arguments and no result.
 */
package com.ralvatra.util;

/**
 * Told when a share started through ShareHelper has been handed over.
 */
public interface DismissListener {

    void onDismiss();
}
