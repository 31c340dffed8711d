package lib.marathon.core;

/**
 * Settings fixed when the process starts, before the resources are read.
 */
public class RuntimeSettings {
    public final Object source;
    public boolean enabled;
    public String language;

    public RuntimeSettings(Object source) {
        this.source = source;
    }
}
