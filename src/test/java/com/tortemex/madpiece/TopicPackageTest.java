/*
 * Tests LoadTopicZip downloading a question package from a local HttpServer and installing it, in
 * three cases: a zip of 50 new questions, a body that is not a zip, and a refused connection. Each
 * test waits for the toast that ends the attempt, then checks the DbHelper records, the
 * GetPosition order, the topic count in KeepTopicState, and the files left in
 * Entity.CARIMG_FILE_SD.
 */
package com.tortemex.madpiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.tortemex.bean.Entity;
import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetPosition;
import com.tortemex.utils.KeepTopicState;
import com.tortemex.utils.LoadTopicZip;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicPackageTest {
	private Activity main;
	private List<String> order;
	private HttpServer server;

	@Before
	public void installed() throws Exception {
		main = Phone.open(Phone.firstLaunch());
		// The order before any install, used to show that old questions keep their places.
		order = GetPosition.getPosition(main);
	}

	@After
	public void stopServer() {
		// The server stays null in a test that serves nothing, such as the refused-connection
		// case.
		if (server != null) {
			server.stop(0);
		}
	}

	/** A package of questions 200 to 249, each with its picture and a record in database.xml. */
	private static byte[] topicPackage() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// database.xml is a plist array with one dict per question; imageName is the question
			// id, the name its picture entry is stored under.
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<plist><array>\n");
			for (int id = 200; id < 250; id++) {
				xml.append("<dict><guessTitle>这是哪个汽车品牌？</guessTitle><imageName>").append(id)
						.append("</imageName><theAnswer>新车").append(id)
						.append("</theAnswer><randomString>新车一二三四五六七八九十甲乙丙丁戊己庚辛壬癸子丑</randomString></dict>\n");
				zip.putNextEntry(new ZipEntry("" + id));
				// Three bytes are the whole picture; the install only has to copy the entry.
				zip.write(new byte[] { 1, 2, 3 });
			}
			// database.xml is written last, once all 50 records are appended to the builder.
			zip.putNextEntry(new ZipEntry("database.xml"));
			zip.write(xml.append("</array></plist>\n").toString().getBytes(StandardCharsets.UTF_8));
		}
		// The try block has already closed the stream, which writes the zip's central directory,
		// so these bytes form a complete archive.
		return bytes.toByteArray();
	}

	/** Serves the body as /250.zip and returns its address. */
	private String serve(final byte[] body) throws Exception {
		// Port 0 lets the system pick a free port, which the returned URL then reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/250.zip", exchange -> {
			// The declared length is the exact body length, so the client reads the whole body and
			// then sees its end.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/250.zip";
	}

	private void waitForInstall() throws InterruptedException {
		// Polls for at most 1000 × 10 ms, about ten seconds, idling the main looper each time so
		// the background install can post its toast; it stops at the first toast.
		for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void packageInstallsItsQuestionsAfterTheOldOnes() throws Exception {
		new LoadTopicZip(main).showProgressBar(serve(topicPackage()));
		waitForInstall();

		assertEquals("新的题包已安装完成！", ShadowToast.getTextOfLatestToast());
		DbHelper db = new DbHelper();
		// "249" is the last record's id, so its answer shows that every record was read.
		assertEquals("新车249", db.findBy_answer("249"));
		// New questions start in state "0".
		assertEquals("0", db.findIsState("200"));
		assertFalse(new File(Entity.CARIMG_FILE_SD, "database.xml").exists());
		// Neither the unpacked database.xml nor the downloaded archive is left in the picture
		// folder.
		assertFalse(new File(Entity.CARIMG_FILE_SD, "250.zip").exists());
		List<String> newOrder = GetPosition.getPosition(main);
		assertEquals(250, newOrder.size());
		// The 200 old ids keep their order; the 50 new ones are compared as a set, so their order
		// among themselves is not fixed.
		assertEquals(order, newOrder.subList(0, 200));
		HashSet<String> added = new HashSet<String>();
		for (int id = 200; id < 250; id++) {
			added.add("" + id);
		}
		assertEquals(added, new HashSet<String>(newOrder.subList(200, 250)));
		assertEquals(250, KeepTopicState.readTopic_Num(main));
	}

	@Test
	public void packageThatIsNoArchiveInstallsNothing() throws Exception {
		// The server answers 200 with an HTML body, so the download succeeds and only the
		// unpacking fails, giving a toast different from a refused connection's.
		new LoadTopicZip(main).showProgressBar(serve("<html>not found</html>".getBytes(StandardCharsets.UTF_8)));
		waitForInstall();

		assertEquals("题包安装失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(order, GetPosition.getPosition(main));
		assertEquals(200, KeepTopicState.readTopic_Num(main));
	}

	@Test
	public void failedDownloadInstallsNothing() throws Exception {
		int port;
		// Binding and then closing a socket yields a port with no listener, so the download's
		// connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		new LoadTopicZip(main).showProgressBar("http://127.0.0.1:" + port + "/250.zip");
		waitForInstall();

		assertEquals("题包下载失败！", ShadowToast.getTextOfLatestToast());
		// No record exists for the first id the package would have added.
		assertNull(new DbHelper().findBy_answer("200"));
		assertEquals(order, GetPosition.getPosition(main));
		assertEquals(200, KeepTopicState.readTopic_Num(main));
	}
}
