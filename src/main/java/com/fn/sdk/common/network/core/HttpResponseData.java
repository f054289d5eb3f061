package com.fn.sdk.common.network.core;

/**
 * Base of the beans the SDK's server answers in an answer's data.
 */
public class HttpResponseData {
}
