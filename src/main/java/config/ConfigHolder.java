package config;

import java.util.List;

import collect.ImmutableList;
import collect.ImmutableListIterator;
import collect.RegularImmutableList;

import common.Util;

public final class ConfigHolder {

  public static final ConfigHolder DEFAULT_INSTANCE;

  public final ImmutableList items;

  static {
    ImmutableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
    DEFAULT_INSTANCE = new ConfigHolder(RegularImmutableList.EMPTY);
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
  }

  public ConfigHolder(List list) {
    items = ImmutableList.copyOf(list);
  }

}
