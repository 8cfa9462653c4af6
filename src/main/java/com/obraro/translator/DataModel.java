/*
 * Holds a translation result as nested data: a list of translations, each carrying translated
 * text.
 */
package com.obraro.translator;

import java.util.List;

public class DataModel {
    public class Data {
        public List<Translation> translations;
    }

  public class Translation {
        public String translatedText;
    }

  public Data data;
}
