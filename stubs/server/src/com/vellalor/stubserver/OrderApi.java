package com.vellalor.stubserver;

/** Routes of the stub server: to be filled. */
class OrderApi {
    static void register(StubServer server) {
    }
}
