/*
 * Receives a translation result; implementations may throw InterruptedException.
 */
package com.obraro.translator;

public interface TranslationCallback {
    void onTranslated(DataModel result) throws InterruptedException;
}
