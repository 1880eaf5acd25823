// Stand-in for Google Play services (common/location): nothing connects here without the Play services APK.
// Written from the app's calls.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions { }
        final class NoOptions implements NotRequiredOptions { private NoOptions() { } }
    }

    private final String name;

    public Api(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
