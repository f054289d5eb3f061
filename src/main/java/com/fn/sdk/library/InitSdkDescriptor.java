package com.fn.sdk.library;

/**
 * A channel SDK that is only started, with no ads loaded through it (InitSdkClassProvider).
 */
public interface InitSdkDescriptor extends SdkDescriptor {
}
