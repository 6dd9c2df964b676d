package com.vellalor.stubserver;

/** Routes of the stub server: to be filled. */
class CreateApi {
    static void register(StubServer server) {
    }
}
