// Stand-in for the Mi game SDK's MiAppType.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
    online, offline
}
