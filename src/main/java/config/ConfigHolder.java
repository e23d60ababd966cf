/*
 * Holds an immutable list of items, with one shared empty instance for callers that need no items.
 */
package config;

import java.util.List;

import com.google.common.collect.ImmutableList;

import androidx.media3.common.util.Util;

public final class ConfigHolder {

  public static final ConfigHolder DEFAULT_INSTANCE;

  public final ImmutableList items;

  static {
    DEFAULT_INSTANCE = new ConfigHolder(ImmutableList.of());
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
  }

  public ConfigHolder(List list) {
    // copyOf takes a snapshot that later edits to list cannot change, and throws
    // NullPointerException on a null element.
    items = ImmutableList.copyOf(list);
  }

}
