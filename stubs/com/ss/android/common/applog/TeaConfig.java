// Stand-in for the ByteDance AppLog SDK's TeaConfig: what TeaConfigBuilder made.
package com.ss.android.common.applog;

public class TeaConfig {

    private final String description;

    TeaConfig(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
