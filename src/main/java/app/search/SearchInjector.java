/*
 * A single no-argument inject hook for the device picker's component.
 */
package app.search;

/**
 * Injects the device picker (DiscoverDevicesDialogFragment); its component is cast to this type.
 */
public interface SearchInjector {
    void inject();
}
