/*
 * Pairs a name with an integer index; FIELD_0 and FIELD_1 are 0 and 1 in base 36, which gives "0"
 * and "1".
 */
package config;

import androidx.media3.common.util.Util;

public final class IndexedField {

  public final int index;

  public final String name;

  public static final String FIELD_0;
  public static final String FIELD_1;

  static {
    int sdkInt = Util.SDK_INT;
    FIELD_0 = Integer.toString(0, 36);
    FIELD_1 = Integer.toString(1, 36);
  }

  public IndexedField(String name, int index) {
    this.name = name;
    this.index = index;
  }
}
