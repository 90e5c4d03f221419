// Stand-in for Reyun tracking's InitParameters (com.reyun.tracking.sdk): the init settings.
package com.reyun.tracking.sdk;

public class InitParameters {

    public String appKey;
    public String channelId;
    public String oaid;
    public String assetFileName;
    public String oaidLibraryString;
}
