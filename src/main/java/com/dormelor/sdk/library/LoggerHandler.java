package com.dormelor.sdk.library;

/**
 * The cache proxy's log (see ProxyCache); nothing logs through it yet.
 */
public class LoggerHandler {
}
