/*
 * Checks ActivityMain's tab set and timed interstitial, the home tab's four rows picked from the
 * three tables, the whole tables on the list tabs, and that a tap plays the right raw sound and a
 * second tap stops it. The media info provider records each data source as players are created, so
 * the recorded list shows which sound each tap loaded and in what order.
 */
package pl.lanrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	@Test
	public void mainBuildsFiveTabsInOrderWithLabelsAndActivities() throws Exception {
		// Building through Tabs.intent sets Tabs.main; the tag only picks which intent comes back.
		Tabs.intent("home");
		TabHost tabs = Tabs.main.getTabHost();
		ShadowTabHost host = shadowOf(tabs);
		String[] tags = {"home", "filmy", "youtube", "rozne", "top"};
		String[] labels = {"Start", "Filmy", "YouTube", "Różne", "Top"};
		Class<?>[] activities = {ActivityHome.class, ActivityFilmy.class, ActivityYoutube.class,
				ActivityRozne.class, ActivityTop.class};
		assertEquals("home", tabs.getCurrentTabTag());
		for (int i = 0; i < tags.length; i++) {
			TabHost.TabSpec spec = host.getSpecByTag(tags[i]);
			View indicator = shadowOf(spec).getIndicatorAsView();
			// Robolectric's TabHost adds each tab's indicator to itself, in the order of addTab.
			assertSame(indicator, tabs.getChildAt(tabs.getChildCount() - tags.length + i));
			TextView label = indicator.findViewById(R.id.title);
			assertEquals(labels[i], label.getText().toString());
			// Every label uses the same Typeface instance that ActivityMain holds in font.
			assertSame(Tabs.main.font, label.getTypeface());
			assertEquals(activities[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
	}

	@Test
	public void interstitialLoadsThirtySecondsAfterStart() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// The interstitial field is private, so it is read by reflection.
		Field field = ActivityMain.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		InterstitialAd interstitial = (InterstitialAd) field.get(main);
		// Idling for 29 seconds leaves the ad unloaded; one more second, 30 in all, loads it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertFalse(interstitial.isLoaded());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(interstitial.isLoaded());
	}

	@Test
	public void homeShowsItsFourRowsFromTheThreeTables() throws Exception {
		ActivityHome home = Tabs.start("home");
		Tabs.waitFor(() -> home.lview.getAdapter() != null);
		assertEquals(View.VISIBLE, home.lview.getVisibility());
		assertEquals(4, home.lview.getAdapter().getCount());
		assertEquals(DataYoutube.filmy[0][0], Tabs.title(home.lview, 0)); // Y48
		assertEquals(DataRozne.filmy[2][0], Tabs.title(home.lview, 1)); // R32
		assertEquals(DataFilmy.filmy[1][0], Tabs.title(home.lview, 2)); // F74
		assertEquals(DataFilmy.filmy[2][0], Tabs.title(home.lview, 3)); // F75
		// Home keeps its own sounds array parallel to its rows, so row 3, taken from filmy row 2,
		// plays DataFilmy.sounds[2].
		assertEquals(DataFilmy.sounds[2], home.sounds[3]);
	}

	@Test
	public void listTabsShowTheirWholeTables() throws Exception {
		assertTable(((ActivityFilmy) Tabs.start("filmy")).lview, DataFilmy.filmy, DataFilmy.icons);
		assertTable(((ActivityYoutube) Tabs.start("youtube")).lview, DataYoutube.filmy, DataYoutube.icons);
		assertTable(((ActivityRozne) Tabs.start("rozne")).lview, DataRozne.filmy, DataRozne.icons);
	}

	private static void assertTable(ListView list, String[][] filmy, int[] icons) {
		assertEquals(filmy.length, list.getAdapter().getCount());
		// Only the last row is built, covering the table's end; its title and the resource id
		// behind its icon must match the last entries.
		View row = list.getAdapter().getView(filmy.length - 1, null, list);
		assertEquals(filmy[filmy.length - 1][0], ((TextView) row.findViewById(R.id.title)).getText());
		assertEquals(icons[icons.length - 1], shadowOf(((android.widget.ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tapPlaysTheRowsSoundAndASecondTapStopsIt() throws Exception {
		List<DataSource> played = new ArrayList<>();
		// Each created player reports its source here and gets a 300 ms duration with no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new MediaInfo(300, 0);
		});
		ActivityHome home = Tabs.start("home");
		Tabs.waitFor(() -> home.lview.getAdapter() != null);
		tapTwice(home.lview, 1, () -> home.mp);
		ActivityFilmy filmy = Tabs.start("filmy");
		tapTwice(filmy.lview, 2, () -> filmy.mp);
		ActivityYoutube youtube = Tabs.start("youtube");
		tapTwice(youtube.lview, 5, () -> youtube.mp);
		ActivityRozne rozne = Tabs.start("rozne");
		tapTwice(rozne.lview, 0, () -> rozne.mp);
		// Home row 1 comes from rozne row 2, then filmy row 2, youtube row 5 and rozne row 0; four
		// sources for four pairs of taps shows the stopping taps created no player.
		int[] sounds = {DataRozne.sounds[2], DataFilmy.sounds[2], DataYoutube.sounds[5], DataRozne.sounds[0]};
		assertEquals(sounds.length, played.size());
		for (int i = 0; i < sounds.length; i++)
			assertEquals(DataSource.toDataSource("android.resource://pl.lanrilix/" + sounds[i]), played.get(i));
	}

	private static void tapTwice(ListView list, int position, Supplier<MediaPlayer> player) {
		View row = list.getAdapter().getView(position, null, list);
		// The first tap starts the sound once the looper idles; the second tap on the same
		// position releases that player, which reaches END, and starts no new one.
		list.performItemClick(row, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer first = player.get();
		assertTrue(first.isPlaying());
		list.performItemClick(row, position, position);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}
}
