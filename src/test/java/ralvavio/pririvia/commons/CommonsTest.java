/*
 * Covers a point-on-line helper in MyUntil and two network paths. The network tests run against a
 * local HTTP server that is started before each test and stopped after it. ThreadDownloadImage's
 * download fills a fixed buffer, and MyServerConnect's request goes through libGDX's desktop Net.
 */
package ralvavio.pririvia.commons;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The framework's geometry and its requests, against a server of the test's own on this machine
 * that answers every path with 100 bytes after a fifth of a second.
 */
public class CommonsTest {
	HttpServer server;
	String address;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupted wait returns without replying, so that request never gets a
				// response.
				return;
			}
			exchange.sendResponseHeaders(200, 100);
			exchange.getResponseBody().write(new byte[100]);
			exchange.close();
		});
		server.start();
		address = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void aPointOnAVerticalLineMovesAlongItsY() {
		// In these cases the result lies the given distance from (5, 10) toward (5, 0): 3 gives y
		// 7, and -3 gives y 13, past (5, 10).
		float[] p = MyUntil.ToaDoMotDiemTrenDuongThang(5, 0, 5, 10, 3);
		assertEquals(5, p[0], 0f);
		assertEquals(7, p[1], 0f);
		p = MyUntil.ToaDoMotDiemTrenDuongThang(5, 0, 5, 10, -3);
		assertEquals(5, p[0], 0f);
		assertEquals(13, p[1], 0f);
	}

	@Test(timeout = 10000)
	public void aDownloadLargerThanItsBufferStopsWhenTheBufferIsFull() {
		// The server sends 100 bytes, yet download returns 10, the buffer's size; the timeout
		// fails the test if the download blocks instead.
		assertEquals(10, new ThreadDownloadImage(address).download(new byte[10]));
	}

	@Test
	public void aServerRequestWaitsForAReplySlowerThanTenMilliseconds() throws Exception {
		// Gdx.net is set directly, with no application running, so MyServerConnect's request goes
		// through the desktop backend's Net.
		Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration());
		MyServerConnect connect = new MyServerConnect();
		connect.link = address + "mobile";
		// The listener is called on another thread, so its result passes through a queue that poll
		// waits on.
		final BlockingQueue<Object> result = new ArrayBlockingQueue<Object>(1);
		connect.getQuestion(new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse response) {
				result.add(response.getStatus().getStatusCode());
			}

			@Override
			public void failed(Throwable t) {
				result.add(t);
			}

			@Override
			public void cancelled() {
				result.add("cancelled");
			}
		}, "device", 1);
		// Status 200 within ten seconds means the server's 200 ms delay did not cut the request
		// short.
		assertEquals(200, result.poll(10, TimeUnit.SECONDS));
	}
}
