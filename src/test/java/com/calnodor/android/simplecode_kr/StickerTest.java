/*
 * Tests the keyboard's sticker dialog, help pages, app sharing and storage permission request.
 * Each test starts with the input method bound to an editor and a local HTTP server. Ion is
 * pointed at that server as a proxy, so sticker downloads reach it and each request is recorded.
 * Key slides from StartApp open the menu dialogs. The helpers then long-press the sticker page or
 * press dialog buttons, run the main looper and return the newest dialog. tearDown stops the
 * server and drops the proxy, because Ion's default instance is shared across tests.
 */
package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.calnodor.android.permission.PermissionsActivity;
import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Stickers (K13), sharing the app and the help pages (K14), storage permission (K15). */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

	/**
	 * A sticker on the sticker host's sticker path, so it is accepted as a pick.
	 */
	private static final String STICKER = "http://cdn.sticker-host.example/sticker/smile.png";
	/**
	 * The body the server returns for every request, compared byte for byte with the saved file.
	 */
	private static final byte[] IMAGE = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };

	private HttpServer server;
	/**
	 * Every request URI in the order received; with a proxy the URI is the full address of the
	 * sticker.
	 */
	private final List<String> requested = new ArrayList<>();
	private Application app;
	private CustomInputMethod ime;

	/** The sticker host is reached through Ion's proxy setting, which points at a server on this machine. */
	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the proxy is set.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, IMAGE.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(IMAGE);
			}
		});
		server.start();
		app = RuntimeEnvironment.getApplication();
		// Sends Ion's requests to the local server, so the example hosts are never looked up.
		Ion.getDefault(app).configure().proxy("127.0.0.1", server.getAddress().getPort());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText editor = new EditText(activity);
		activity.setContentView(editor);
		// Binds the keyboard to a fresh editor, as the system would, for each test.
		ime = StartApp.bindInputMethod(editor);
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Removes the proxy from Ion's shared default instance so later tests connect directly.
		Ion.getDefault(app).configure().disableProxy();
	}

	/** The ☻ key (5) held, let go on the menu item. */
	private AlertDialog pick(int item) {
		return touch(5, item);
	}

	/** A touch from one key to another: down, move, up. */
	private AlertDialog touch(int key, int item) {
		StartApp.slide(ime, key, item);
		// Runs the dialog the slide posted before the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private AlertDialog openStickers() {
		return pick(1);
	}

	private void longPress(WebView page, int type, String url) {
		ShadowWebView shadow = shadowOf(page);
		// Sets what the page reports was under the finger, then calls the long-click listener
		// directly in place of a real long press.
		shadow.setHitTestResult(ShadowWebView.createHitTestResult(type, url));
		shadow.getOnLongClickListener().onLongClick(page);
	}

	@Test
	public void pickedStickerIsDownloadedAndShared() throws Exception {
		// Granted beforehand, so saving the sticker starts no permission request.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AlertDialog dialog = openStickers();
		WebView page = (WebView) shadowOf(dialog).getView();
		assertEquals(app.getString(R.string.sticker_page_url), shadowOf(page).getLastLoadedUrl());

		longPress(page, WebView.HitTestResult.IMAGE_TYPE, STICKER);
		assertEquals(app.getString(R.string.sticker_press_send), ShadowToast.getTextOfLatestToast());
		// The positive button starts the download of the picked sticker, which finishes on Ion's
		// threads.
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		Intent chooser = null;
		// Polls up to 100 times at 50 ms, about 5 seconds, running the main looper each time so
		// the download's result is delivered and the chooser started.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			chooser = shadowOf(app).getNextStartedActivity();
		}
		// Exactly one request, for the picked sticker.
		assertEquals(List.of(STICKER), requested);
		File file = new File(ime.stickerFilePath);
		// The file is named after the last segment of the sticker's address, inside a temp folder
		// under the external files directory.
		assertEquals(new File(app.getExternalFilesDir(null), "temp/smile.png"), file);
		assertArrayEquals(IMAGE, Files.readAllBytes(file.toPath()));
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream is a FileProvider content URI for that file, not a file path.
		assertEquals("content://com.calnodor.android.simplecode_kr.fileprovider/temp/smile.png", uri.toString());
		assertArrayEquals(IMAGE, app.getContentResolver().openInputStream(uri).readAllBytes());

		// a sticker the download fails for is not shared: the host can no longer be reached
		server.stop(0);
		// Once the server is stopped, the proxy refuses the connection and the download fails.
		longPress(page, WebView.HitTestResult.IMAGE_TYPE, "http://cdn.sticker-host.example/sticker/gone.gif");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		String failed = app.getString(R.string.sticker_download_failed);
		// Polls the same way until the failure toast appears or the tries run out.
		for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		// A failed download starts no chooser.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sendWithoutStickerAsksToPickOne() {
		AlertDialog dialog = openStickers();
		// Sending with nothing picked shows a toast and a new copy of the dialog instead of
		// starting a download.
		AlertDialog again = click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.sticker_select), ShadowToast.getTextOfLatestToast());
		assertTrue(again != dialog && again.isShowing());
		assertTrue(requested.isEmpty());
	}

	/** Only images on the sticker host's sticker paths are picked; other links load in the page. */
	@Test
	public void stickerUrlRules() {
		WebView page = (WebView) shadowOf(openStickers()).getView();
		// A host without the cdn prefix is accepted too, as long as the path is a sticker path.
		longPress(page, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "http://sticker-host.example/sticker/a.gif");
		assertEquals("http://sticker-host.example/sticker/a.gif", ime.stickerUrl);
		longPress(page, WebView.HitTestResult.IMAGE_TYPE, "http://other.example/sticker/b.png");
		// An image elsewhere clears the pick to an empty string and asks for a sticker again.
		assertEquals("", ime.stickerUrl);
		assertEquals(app.getString(R.string.sticker_select), ShadowToast.getTextOfLatestToast());
		// A plain link with no address also clears the pick.
		longPress(page, WebView.HitTestResult.ANCHOR_TYPE, null);
		assertEquals("", ime.stickerUrl);

		StickerWebViewClient client = (StickerWebViewClient) shadowOf(page).getWebViewClient();
		// With nothing known under the finger, the client decides from the address alone.
		shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		// Following a sticker address picks it instead of loading it, and true tells the WebView
		// not to load it.
		assertTrue(client.shouldOverrideUrlLoading(page, STICKER));
		assertEquals(STICKER, ime.stickerUrl);
		// Any other address returns false, so the WebView loads it and the pick is kept.
		assertFalse(client.shouldOverrideUrlLoading(page, "https://other.example/page"));
		assertEquals(STICKER, ime.stickerUrl);

		// phone and mail links go to the number and address they name
		assertTrue(client.shouldOverrideUrlLoading(page, "tel:02-123-4567"));
		// tel and mailto links start an activity instead of loading in the page.
		assertEquals(Uri.parse("tel:02-123-4567"), shadowOf(app).getNextStartedActivity().getData());
		assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@sticker-host.example"));
		Intent mail = shadowOf(app).getNextStartedActivity();
		// The mail address is passed as the EXTRA_EMAIL array rather than in the URI data.
		assertArrayEquals(new String[] { "help@sticker-host.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	private AlertDialog click(AlertDialog dialog, int button) {
		// Presses the button as the user would, so the dialog's own click handling runs.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void helpPagesStepAndShareTheApp() {
		// Item 14 of the menu opens the first of three help pages.
		AlertDialog fromMenu = pick(14);
		assertEquals("Help 1/3", shadowOf(fromMenu).getTitle().toString());
		// the Help key (14) tapped
		AlertDialog first = touch(14, 14);
		assertNotSame(fromMenu, first);
		assertEquals("Help 1/3", shadowOf(first).getTitle().toString());
		// The positive button moves one page forward, replacing the dialog with a new one.
		AlertDialog second = click(first, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Help 2/3", shadowOf(second).getTitle().toString());
		assertEquals("file:///android_asset/help/menus.html", shadowOf((WebView) shadowOf(second).getView()).getLastLoadedUrl());
		// The negative button moves one page back.
		AlertDialog back = click(second, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Help 1/3", shadowOf(back).getTitle().toString());

		// The neutral button shares the app as plain text.
		click(back, DialogInterface.BUTTON_NEUTRAL);
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
	}

	/** Asked before a sticker is saved: granted, the keyboard confirms; already granted, nothing is asked. */
	@Test
	public void storagePermissionIsAskedBeforeSavingWhenMissing() {
		File temp = new File(app.getExternalFilesDir(null), "temp");
		temp.mkdirs();
		// Without the storage permission, preparing the temp folder starts PermissionsActivity
		// with the request intent.
		ime.prepareTempDir(temp.toString());
		Intent request = shadowOf(app).getNextStartedActivity();
		PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, request).setup().get();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Grants first, then reports the result to the activity, passing the permissions it asked
		// for and a granted result for each.
		activity.onRequestPermissionsResult(6937, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		shadowOf(Looper.getMainLooper()).idle();
		// The keyboard confirms the granted permission with a toast in Korean.
		assertEquals("스토리지 사용 권한을 설정하였습니다.", ShadowToast.getTextOfLatestToast());

		// Clears the earlier request so the next check sees only what the second call starts.
		shadowOf(app).clearNextStartedActivities();
		ime.prepareTempDir(temp.toString());
		// With the permission already granted, preparing the folder starts no request.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
