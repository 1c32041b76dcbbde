package com.selranex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selranex.config.AppConfig;

import java.security.Permission;
import java.util.concurrent.Callable;

import server.DogServer;

/**
 * What the tests share: the server stand-in on a free port with the app pointed at it, waiting
 * for the app's background work, and catching the app's System.exit.
 */
public final class Support {
	private static DogServer server = null;

	private Support() {
	}

	/** The server stand-in, started once; the app's server setting points at it. */
	public static DogServer server() throws java.io.IOException {
		if (server == null) {
			server = DogServer.start(0);
		}
		AppConfig.getInstance().setRouteServer("http://127.0.0.1:" + server.port());
		return server;
	}

	/** Runs the main looper's due work until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Runs the action and returns the status it called System.exit with, or -1 if it did not. */
	@SuppressWarnings("removal")
	public static int exitStatus(Runnable action) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitException(status);
			}
		});
		try {
			action.run();
			return -1;
		} catch (ExitException e) {
			return e.status;
		} finally {
			System.setSecurityManager(old);
		}
	}

	private static final class ExitException extends SecurityException {
		final int status;

		ExitException(int status) {
			this.status = status;
		}
	}
}
