// Stand-in for Yandex Metrica's configuration (not served): the API key and the revenue auto-tracking flag.
package com.yandex.metrica;

/**
 * Holds an API key and a revenue auto-tracking flag, which build() copies from its builder.
 */
public class YandexMetricaConfig {
    public final String apiKey;
    public final boolean revenueAutoTrackingEnabled;

    private YandexMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        revenueAutoTrackingEnabled = builder.revenueAutoTrackingEnabled;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private boolean revenueAutoTrackingEnabled;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withRevenueAutoTrackingEnabled(boolean enabled) {
            revenueAutoTrackingEnabled = enabled;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
