package com.lantavo.arms.http.cache.model;

/**
 * How a request uses the reply cache.
 */
public enum CacheMode {
    /** Always ask the server; nothing is cached. */
    NO_CACHE,
    /** Deliver the cached reply first, then the server's reply when it differs from the cached one. */
    CACHEANDREMOTEDISTINCT
}
