/*
 * Runs the long-press save path end to end: the dialog button, the file written under the external
 * ringtones folder, the media store row and the default ringtone or notification sound. Before
 * each test a provider class is registered for the media authority, so the activities' delete and
 * insert and the tests' queries all reach it. Helpers rebuild the expected file name and read back
 * the table's rows.
 */
package pl.lanrilix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	@Before
	public void mediaStore() {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
	}

	/** Long-presses a row and presses a button of the dialog that opens. */
	static void save(ListView list, int position, int button) {
		// The listener is called directly with a freshly built row; toasts are cleared before the
		// button press so the latest toast comes from the save.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
		ShadowToast.reset();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static File ringtone(String name) {
		// Mirrors saveRingtone's naming: a list letter plus the row position, such as f2 for filmy
		// row 2.
		return new File(Environment.getExternalStorageDirectory(), "ringtones/smieszne_dzwonki_" + name + ".mp3");
	}

	/** The media store's rows: id, title and is_ringtone. */
	static Cursor rows(Activity activity) {
		return activity.getContentResolver().query(store(), new String[] {"_id", "title", "is_ringtone"}, null, null, null);
	}

	static Uri store() {
		// The table follows only from where the path lies, so any file in the ringtones folder
		// yields the table every save writes to.
		return MediaStore.Audio.Media.getContentUriForPath(ringtone("f0").getAbsolutePath());
	}

	@Test
	public void dzwonekSavesTheSoundAndSetsTheRingtone() throws Exception {
		ActivityFilmy filmy = Tabs.start("filmy");
		save(filmy.lview, 2, AlertDialog.BUTTON_POSITIVE);
		File file = ringtone("f2");
		try (InputStream raw = filmy.getResources().openRawResource(DataFilmy.sounds[2])) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		assertEquals("Ustawiono pomy\u00falnie!", ShadowToast.getTextOfLatestToast());
		try (Cursor row = rows(filmy)) {
			assertEquals(1, row.getCount());
			row.moveToFirst();
			assertEquals(DataFilmy.filmy[2][0], row.getString(1));
			// The row is flagged as a ringtone, and the default ringtone is the table URI with
			// that row's _id appended.
			assertEquals(1, row.getInt(2));
			Uri uri = Uri.withAppendedPath(store(), row.getString(0));
			assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(filmy, RingtoneManager.TYPE_RINGTONE));
		}
	}

	@Test
	public void powiadomienieSetsTheNotificationSoundAndSavingAgainKeepsOneRow() throws Exception {
		ActivityFilmy filmy = Tabs.start("filmy");
		// Each row is saved twice; the delete before the insert keeps one row per file, so two
		// lists give two rows, and the last saved, rozne row 1, is the notification default.
		save(filmy.lview, 0, AlertDialog.BUTTON_NEUTRAL);
		save(filmy.lview, 0, AlertDialog.BUTTON_NEUTRAL);
		ActivityRozne rozne = Tabs.start("rozne");
		save(rozne.lview, 1, AlertDialog.BUTTON_NEUTRAL);
		save(rozne.lview, 1, AlertDialog.BUTTON_NEUTRAL);
		try (Cursor row = rows(filmy)) {
			assertEquals(2, row.getCount());
			row.moveToLast();
			Uri uri = Uri.withAppendedPath(store(), row.getString(0));
			assertEquals(DataRozne.filmy[1][0], row.getString(1));
			assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(filmy, RingtoneManager.TYPE_NOTIFICATION));
		}
	}

	@Test
	public void everyListSavesUnderItsOwnFileName() throws Exception {
		ActivityHome home = Tabs.start("home");
		Tabs.waitFor(() -> home.lview.getAdapter() != null);
		// Positions 3, 3 and 2 on home, youtube and rozne give h3, y3 and r2: three files and
		// three rows.
		save(home.lview, 3, AlertDialog.BUTTON_POSITIVE);
		save(((ActivityYoutube) Tabs.start("youtube")).lview, 3, AlertDialog.BUTTON_POSITIVE);
		save(((ActivityRozne) Tabs.start("rozne")).lview, 2, AlertDialog.BUTTON_POSITIVE);
		for (String name : new String[] {"h3", "y3", "r2"})
			assertTrue(name, ringtone(name).isFile());
		try (Cursor row = rows(home)) {
			assertEquals(3, row.getCount());
		}
	}

	@Test
	public void aFailedWriteToastsAnErrorAndRegistersNothing() throws Exception {
		File folder = ringtone("h0").getParentFile();
		folder.getParentFile().mkdirs();
		// A plain file takes the ringtones folder's place, so mkdirs fails and every write throws.
		assertTrue(folder.createNewFile());
		GlosujServer server = new GlosujServer(0);
		// The serwer property names a local GlosujServer on the port it reports; one vote for F74
		// is recorded before the tabs start and wait for their adapters.
		System.setProperty("serwer", "http://127.0.0.1:" + server.port() + "/dzwonki/");
		try {
			server.vote("F74", 0);
			ActivityHome home = Tabs.start("home");
			ActivityTop top = Tabs.start("top");
			Tabs.waitFor(() -> home.lview.getAdapter() != null && top.lview.getAdapter() != null);
			for (ListView list : new ListView[] {home.lview, ((ActivityRozne) Tabs.start("rozne")).lview, top.lview}) {
				save(list, 0, AlertDialog.BUTTON_POSITIVE);
				assertEquals("Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie", ShadowToast.getTextOfLatestToast());
			}
			try (Cursor row = rows(home)) {
				// No list registers a row or sets a default ringtone when its write fails.
				assertEquals(0, row.getCount());
			}
			assertNull(RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_RINGTONE));
		} finally {
			// Stopping the server and clearing the property keep later tests from seeing them.
			server.stop();
			System.clearProperty("serwer");
		}
	}
}
