package com.fn.sdk.library;

/**
 * The options the server sends with a strategy; ParallelStrategy keeps them, and none is read yet.
 */
public class StrategyOptions {
}
