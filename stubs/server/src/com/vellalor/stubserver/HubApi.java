package com.vellalor.stubserver;

/** Routes of the stub server: to be filled. */
class HubApi {
    static void register(StubServer server) {
    }
}
