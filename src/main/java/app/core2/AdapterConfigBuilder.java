/*
 * Collects adapter settings in the inherited insertion-ordered map and hands that map to a new
 * AdapterConfig when build is called.
 */
package app.core2;

import java.util.LinkedHashMap;

public final class AdapterConfigBuilder extends MapBuilder {
    public AdapterConfigBuilder() {
        super(1);
    }

    public final AdapterConfigBuilder addNetwork(ProviderSource network) {
        ((LinkedHashMap) this.entries).put("Network", network);
        // Returning the builder lets addNetwork calls chain before build.
        return this;
    }

    public final AdapterConfig build() {
        return new AdapterConfig((LinkedHashMap) this.entries);
    }
}
