package config;

public final class NullConfigItem implements ConfigItem {

}
