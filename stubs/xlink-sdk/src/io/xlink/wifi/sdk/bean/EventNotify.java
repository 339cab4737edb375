// Stand-in for the Xlink SDK's bean of the same name (the real SDK can't be had here); the app only
// names it in listener methods that it leaves empty.
package io.xlink.wifi.sdk.bean;

public class EventNotify {
}
