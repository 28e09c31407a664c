/*
 * Tests the voting and top-list screens under Robolectric against a GlosujServer started
 * in-process for each test on a free loopback port. Its base URL is published through the "serwer"
 * system property and cleared afterwards. press clicks a button in one list row and returns the
 * toast that answers it. offline removes the active network and returns what it removed, so a test
 * can put it back. The tests check the server's vote counts, the saved per-item vote and the toast
 * texts.
 */
package pl.lanrilix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {
	static final String NO_NETWORK = "Brak po\u2265\u013bczenia z Internetem!";
	GlosujServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, so the URL on the next line must be built
		// from port() rather than from a fixed number.
		server = new GlosujServer(0);
		System.setProperty("serwer", "http://127.0.0.1:" + server.port() + "/dzwonki/");
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the property keeps it from outliving this test's server.
		System.clearProperty("serwer");
	}

	/** Presses a row's button and answers the toast that follows. */
	static String press(ListView list, int position, int button) throws Exception {
		// Without the reset, the wait below could return a toast left over from an earlier press.
		ShadowToast.reset();
		// A fresh row view is built through the adapter, so this works even when the row is not
		// laid out on screen.
		list.getAdapter().getView(position, null, list).findViewById(button).performClick();
		Tabs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Takes the active network away and answers it. */
	static NetworkInfo offline() {
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		// The previous info is read before it is nulled, because afterwards the manager has no
		// active network left to return.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		return network;
	}

	@Test
	public void goodVoteThenRepeatThenOppositeVoteResets() throws Exception {
		ActivityFilmy filmy = Tabs.start("filmy");
		String title = DataFilmy.filmy[1][0];
		assertEquals(title + "\nDodano g\u0142os na: tak", press(filmy.lview, 1, R.id.good));
		// Each server entry holds good votes at index 0 and bad votes at index 1, so one good vote
		// reads {1, 0}.
		assertArrayEquals(new int[] {1, 0}, server.votes.get("F74"));
		assertEquals(1, filmy.LoadPreferences("F74"));

		// A second good vote changes only the toast; the count below stays {1, 0}.
		assertEquals("Odda\u2265e\u00fa ju\u0145 g\u2265os na ten dzwonek!", press(filmy.lview, 1, R.id.good));
		assertArrayEquals(new int[] {1, 0}, server.votes.get("F74"));

		// A bad vote after a good one still reaches the server, which then counts {1, 1}, while
		// the saved vote returns to 0.
		assertEquals(title + "\nWyzerowa\u0142e\u015b sw\u00f3j g\u0142os", press(filmy.lview, 1, R.id.bad));
		assertArrayEquals(new int[] {1, 1}, server.votes.get("F74"));
		assertEquals(0, filmy.LoadPreferences("F74"));
	}

	@Test
	public void voteWithoutNetworkOrServerToastsAndSendsNothing() throws Exception {
		ActivityRozne rozne = Tabs.start("rozne");
		NetworkInfo network = offline();
		assertEquals(NO_NETWORK, press(rozne.lview, 0, R.id.bad));
		// No entry means no request reached the server.
		assertNull(server.votes.get("R0"));
		assertEquals(0, rozne.LoadPreferences("R0"));

		// With the network restored but the server stopped, the failure comes from the request
		// itself, so the toast differs from NO_NETWORK.
		shadowOf(connectivity()).setActiveNetworkInfo(network);
		server.stop();
		assertEquals("Wyst\u0105pi\u0142 b\u0142\u0105d, spr\u00f3buj ponownie", press(rozne.lview, 0, R.id.bad));
	}

	@Test
	public void topShowsVotedRowsOfAllTablesInTheServersOrder() throws Exception {
		ActivityHome home = Tabs.start("home");
		Tabs.waitFor(() -> home.lview.getAdapter() != null);
		press(home.lview, 2, R.id.good); // F74
		press(((ActivityFilmy) Tabs.start("filmy")).lview, 1, R.id.good); // F74
		press(((ActivityRozne) Tabs.start("rozne")).lview, 2, R.id.good); // R32
		press(((ActivityYoutube) Tabs.start("youtube")).lview, 0, R.id.bad); // Y48
		// Scores are good less bad: F74 has 2, R32 has 1 and Y48 has -1, so the server answers
		// them in that order.
		assertEquals("F74-R32-Y48", server.top());

		ActivityTop top = Tabs.start("top");
		Tabs.waitFor(() -> top.lview.getAdapter() != null);
		assertEquals(DataFilmy.filmy[1][0], Tabs.title(top.lview, 0));
		assertEquals(DataRozne.filmy[2][0], Tabs.title(top.lview, 1));
		assertEquals(DataYoutube.filmy[0][0], Tabs.title(top.lview, 2));
		assertEquals(DataYoutube.sounds[0], top.sounds[2]);
		// Rows in the top list hide the good button.
		assertEquals(View.GONE, top.lview.getAdapter().getView(0, null, top.lview).findViewById(R.id.good).getVisibility());
	}

	@Test
	public void topWithoutNetworkShowsMessageAndHelp() throws Exception {
		offline();
		ActivityTop top = Tabs.start("top");
		// With no network the list is hidden and never gets an adapter.
		assertEquals(View.INVISIBLE, top.lview.getVisibility());
		assertEquals(View.VISIBLE, top.findViewById(R.id.message).getVisibility());
		assertEquals(View.VISIBLE, top.findViewById(R.id.help).getVisibility());
		assertNull(top.lview.getAdapter());
	}

	@Test
	public void topWithServerStoppedToastsItsError() throws Exception {
		server.stop();
		ActivityTop top = Tabs.start("top");
		Tabs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// This error text differs from the one the vote buttons show when the server is stopped.
		assertEquals("Wyst\u013bpi\u2265 b\u2265\u013bd, zrestartuj aplikacje", ShadowToast.getTextOfLatestToast());
		assertNull(top.lview.getAdapter());
	}

	@Test
	public void topWithNoVotesYetShowsEmptyRowsThatDoNothing() throws Exception {
		ActivityTop top = Tabs.start("top");
		Tabs.waitFor(() -> top.lview.getAdapter() != null);
		// With no votes the server answers an empty list, yet rows are still built, with a null
		// title and no dialog on long click.
		assertNull(Tabs.title(top.lview, 0));
		View row = top.lview.getAdapter().getView(0, null, top.lview);
		assertEquals(View.GONE, row.findViewById(R.id.youtube).getVisibility());
		top.lview.getOnItemLongClickListener().onItemLongClick(top.lview, row, 0, 0);
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
