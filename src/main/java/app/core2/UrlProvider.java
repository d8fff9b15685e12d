/*
 * Returns the url from the module's AppConfig after passing it to requireProvidedValue.
 */
package app.core2;

import app.util.SmartTvNavigator;

public final class UrlProvider implements ValueFactory {

    public static String provideUrl(ConfigModule module) {
        String url = ((AppConfig) module.config).url;
        SmartTvNavigator.requireProvidedValue(url);
        return url;
    }
}
