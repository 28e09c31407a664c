/*
 * Checks three key and button paths on the list tabs: the row link button, the volume seek bar and
 * keys, and the back key while a sound plays.
 */
package pl.lanrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {

	@Test
	public void linkButtonOpensTheRowsLinkOrToastsOffline() throws Exception {
		ActivityYoutube youtube = Tabs.start("youtube");
		// The youtube button of a freshly built row reaches the activity's clickHandler, which
		// starts a view intent for column 1 of row 4.
		youtube.lview.getAdapter().getView(4, null, youtube.lview).findViewById(R.id.youtube).performClick();
		Intent view = shadowOf(youtube).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(DataYoutube.filmy[4][1]), view.getData());

		// Once offline, the same press yields the no-network toast and starts no activity.
		VoteTest.offline();
		assertEquals(VoteTest.NO_NETWORK, VoteTest.press(youtube.lview, 4, R.id.youtube));
		assertNull(shadowOf(youtube).getNextStartedActivity());
	}

	@Test
	public void seekBarAndVolumeKeysMoveTheMusicVolume() throws Exception {
		ActivityFilmy filmy = Tabs.start("filmy");
		AudioManager audio = (AudioManager) filmy.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), ActivityMain.seek.getMax());
		// Moving the seek bar sets the music volume; then volume up on the filmy tab and volume
		// down on the home tab each move both the stream and the bar by one, 5 to 6 and back to 5.
		ActivityMain.seek.setProgress(5);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		assertTrue(filmy.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(6, ActivityMain.seek.getProgress());
		ActivityHome home = Tabs.start("home");
		home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(5, ActivityMain.seek.getProgress());
	}

	@Test
	public void backReleasesThePlayerAndClosesTheTab() throws Exception {
		// Every source gets a 300 ms duration and no preparation delay, so once the looper idles
		// the tapped sound is playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(300, 0));
		ActivityRozne rozne = Tabs.start("rozne");
		rozne.lview.performItemClick(rozne.lview.getAdapter().getView(1, null, rozne.lview), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(rozne.mp.isPlaying());
		rozne.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// END is the state after release, so back freed the player before finishing.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(rozne.mp).getState());
		assertTrue(rozne.isFinishing());
	}
}
