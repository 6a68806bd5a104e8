package com.beldatro;

import stubserver.StubServer;

/** The server stand-in, started once for the test run on the port that assets/server.properties names. */
public final class TestServer {

	private static StubServer server;

	public static synchronized StubServer get() {
		if (server == null) {
			server = StubServer.start(18080);
		}
		return server;
	}
}
