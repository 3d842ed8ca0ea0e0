/*
 * Starts a local HTTP server that counts its requests and answers every path with a small 200
 * page, then runs the Wi-Fi and mobile HTTP checks against it. The Wi-Fi check runs through its
 * item page, which fills in its value later, so the test polls the main looper until text appears.
 * The mobile check is called directly. After the server stops, both items must report a problem,
 * because the address no longer answers.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.diagnostics.backend.ItemMobileHttpConnect;
import com.samsung.diagnostics.backend.ItemWifiHttpConnect;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The internet checks ask the test address (a setting, pointed here at a local server) for a page.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetCheckTest {

	@Test
	public void httpCheckPassesWhileTheAddressAnswersAndFailsWhenRefused() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		final AtomicInteger requests = new AtomicInteger();
		// The port is fixed, so the test fails at this line if another process already holds it.
		// Backlog 0 leaves the queue length to the server's default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 38431), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// Counted before the reply is written, so every request that reaches the handler
				// is counted, whatever happens while writing.
				requests.incrementAndGet();
				byte[] body = "<html>OK</html>".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try {
			ItemString page = Robolectric.buildActivity(ItemString.class, new ItemWifiHttpConnect().getIntent(app)).setup().get();
			TextView value = (TextView) page.findViewById(R.id.value);
			// Polls for up to ten seconds. Each pass sleeps 20 ms so the request can finish, then
			// idles the main looper so the posted result reaches the view.
			long end = System.currentTimeMillis() + 10000;
			while (value.getText().length() == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(app.getString(R.string.result_ok), value.getText().toString());
			assertFalse(new ItemMobileHttpConnect().isProblem(app));
			// The count is two: one request comes from the Wi-Fi page and one from the direct
			// mobile isProblem call.
			assertEquals(2, requests.get());
		} finally {
			server.stop(0);
		}
		// These checks run after the finally block has stopped the server, so connections to the
		// address are refused.
		assertTrue(new ItemMobileHttpConnect().isProblem(app));
		assertTrue(new ItemWifiHttpConnect().isProblem(app));
	}
}
