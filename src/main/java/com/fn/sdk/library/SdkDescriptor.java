package com.fn.sdk.library;

/**
 * What SdkInitializer registers a channel by: its SDK's name, version and package, and the
 * channel id the server's strategies name it with.
 */
public interface SdkDescriptor {
    String getSdkName();

    String getVersion();

    String getPackageName();

    /**
     * Must be unique per channel: SdkInitializer.channelMap is looked up by this id.
     */
    String getChannel();
}
