// Stand-in for the Mi game SDK's ScreenOrientation.
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
    horizontal, vertical
}
