/*
 * Runs two checks inside a live game started by GameTestBase. The first downloads an image from a
 * local HTTP server that replies with plain text, and reports back through a latch from the
 * download's own thread. The second builds a MoreAppItemH with the game's loaded font and icon
 * atlas on the game thread, through the driver, and measures its name label.
 */
package com.pririvia.IntelligentBrick;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ralvavio.pririvia.commons.MoreAppItemH;
import ralvavio.pririvia.commons.ThreadDownloadImage;

/**
 * The framework's more-app parts, on the game's own thread and with its loaded fonts and icons.
 */
public class CommonsInTheGameTest extends GameTestBase {

	@Test
	public void aDownloadThatIsNoImageReportsNoTexture() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the URL below.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "not an image".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		final CountDownLatch done = new CountDownLatch(1);
		final Texture[] got = new Texture[1];
		try {
			new ThreadDownloadImage("http://localhost:" + server.getAddress().getPort() + "/logo.png") {
				@Override
				public void F_DownloadFinish(Texture t, String link) {
					got[0] = t;
					done.countDown();
				}
			}.start();
			// Only the callback releases the latch, so a download that never reports fails here
			// after ten seconds instead of blocking the test.
			assertTrue("the download reports back", done.await(10, TimeUnit.SECONDS));
		} finally {
			server.stop(0);
		}
		assertNull(got[0]);
		// The game's thread is still alive after the failed decode.
		assertTrue(d.thread.isAlive());
	}

	@Test
	public void anAppNameTooLongForItsCellIsCutToFitBesideTheIcon() {
		String[] names = { "Brick Builder Puzzle Deluxe Edition", "Brick Builder Puzzle Deluxe Edition: Levels, Colours and More" };
		for (final String name : names) {
			d.run(() -> {
				TextureAtlas icons = d.game.mAssetManager.getIcons();
				BitmapFont font = d.game.mAssetManager.getFontUVBanhMi40();
				MoreAppItemH item = new MoreAppItemH(name, "", "", font, icons.findRegion("hint"),
						icons.findRegion("hint"), icons.findRegion("hinttouch"), 300, 145, null);
				String shown = item.l_name.getText().toString();
				assertTrue(shown, shown.endsWith("..."));
				// The label's x plus the measured width of its shown text may not pass the item's
				// 300-unit width.
				assertTrue(shown, item.l_name.getX() + new GlyphLayout(font, shown).width <= item.getWidth());
			});
		}
	}
}
