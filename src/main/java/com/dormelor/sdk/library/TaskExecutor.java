package com.dormelor.sdk.library;

/**
 * The cache proxy's worker side (see ProxyCache); nothing runs on it yet.
 */
public class TaskExecutor {
}
