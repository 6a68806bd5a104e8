package com.beldatro;

import java.io.UncheckedIOException;

import stubserver.StubServer;

/** The server stand-in, started once for the test run on the port that assets/server.properties names. */
public final class TestServer {

	private static StubServer server;

	public static synchronized StubServer get() {
		// another test sandbox of this JVM may have started it already
		if (server == null && System.getProperty("stubserver.started") == null) {
			// the port is shared with other test runs on this machine: wait for it
			for (int i = 0; server == null; i++) {
				try {
					server = StubServer.start(18080);
				} catch (UncheckedIOException e) {
					if (i >= 600) {
						throw e;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException ie) {
						throw e;
					}
				}
			}
			System.setProperty("stubserver.started", "true");
		}
		return server;
	}
}
