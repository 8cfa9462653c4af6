/*
 * Pairs a source text with its translation, one stored list entry.
 */
package com.obraro.translator;

public class TranslationModel {
    public String source;
    public String target;

    public TranslationModel(String source, String target) {
        this.source = source;
        this.target = target;
    }
}
