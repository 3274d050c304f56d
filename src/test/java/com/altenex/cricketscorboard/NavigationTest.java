/*
 * Walks the main screens against replies from CricketWebService. Each test starts one activity
 * with chosen extras, waits through rows for its list, and compares row texts and styling. It then
 * clicks a row or button and checks the class and extras of the next started intent. Two tests cut
 * off the network or the reply and check the message shown instead.
 */
package com.altenex.cricketscorboard;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altenex.cricketscorboard.CustomView.TransparentProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the tournaments, a series' matches and a match's squads. */
public class NavigationTest extends AppTestCase {

    /**
     * Extras for one match as name, value pairs, passed to start as varargs and checked on intents
     * pair by pair: team one is India with id 1, team two Pakistan with id 2.
     */
    static final String[] MATCH = {"team_one_id", "1", "team_two_id", "2", "team_one_name", "India",
            "team_two_name", "Pakistan", "match_id", "1", "team1_img", "india.png", "team2_img", "pakistan.png"};

    @Test
    public void splashOpensTheTournamentsAfterThreeSeconds() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The first screen is resolved from the launcher intent in the manifest rather than named
        // in the test.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        long started = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(main, launcher).setup().get();
        waitFor(splash::isFinishing);
        // At least 3000 ms of wall-clock time must pass between setup and finishing, and the next
        // started activity must be MainActivity.
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tournamentsListEverySeriesOnGreenRowsAndOpenItsMatches() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The loading dialog must be up right after setup and gone once the rows have arrived.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TransparentProgressDialog);
        ListView list = rows(main, R.id.list_main);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, list.getCount());
        assertEquals(asList("Summer T20 Series 2016", "2016-10-25", "2016-10-05"), row(list, 1));
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 must use the green row drawable, white title text and a typeface other than a
        // plain TextView's default.
        assertEquals(R.drawable.drawable_single_green, shadowOf(row.getBackground()).getCreatedFromResId());
        TextView title = row.findViewById(R.id.txt_sgl_player_name);
        assertEquals(app.getColor(R.color.CLR_WHITE), title.getCurrentTextColor());
        assertNotEquals(new TextView(main).getTypeface(), title.getTypeface());

        // Clicking row 1 must hand that series' id, "2", to the match list.
        shadowOf(list).performItemClick(1);
        Intent matches = nextStarted();
        assertEquals(MainDashboardActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals("2", matches.getStringExtra("series_id"));
    }

    @Test
    public void matchesOfASeriesOpenSquadsAndStatistics() throws Exception {
        MainDashboardActivity dashboard = start(MainDashboardActivity.class, "series_id", "1");
        ListView list = rows(dashboard, R.id.list_main_dash);
        assertEquals(asList("India Vs Pakistan", "Dubai International Stadium", "Friday 10:30 AM", "02 Sep 2016"), row(list, 0));
        assertEquals(asList("India Vs Australia", "Sharjah Cricket Stadium", "Monday 02:00 PM", "05 Sep 2016"), row(list, 1));
        ImageView flag = list.getAdapter().getView(0, null, list).findViewById(R.id.img_sgl_dash_firstTeam);
        // Waits until the first team's flag holds a BitmapDrawable 32 pixels wide, since the image
        // arrives after the row is built.
        waitFor(() -> flag.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) flag.getDrawable()).getBitmap().getWidth() == 32);

        shadowOf(list).performItemClick(0);
        Intent squads = nextStarted();
        assertEquals(ShowPlayerListActivity.class.getName(), squads.getComponent().getClassName());
        for (int i = 0; i < MATCH.length; i += 2) {
            // The extra's name is the failure message, so a wrong pair names itself.
            assertEquals(MATCH[i], MATCH[i + 1], squads.getStringExtra(MATCH[i]));
        }
        dashboard.findViewById(R.id.btn_main_stats).performClick();
        Intent stats = nextStarted();
        assertEquals(TournamentStatisticsActivity.class.getName(), stats.getComponent().getClassName());
        // The statistics button must carry the same series id the screen was started with.
        assertEquals("1", stats.getStringExtra("series_id"));
        dashboard.findViewById(R.id.img_matchList_back).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void squadsSwitchWithTheTabsAndOpenTheScorecard() throws Exception {
        ShowPlayerListActivity squads = start(ShowPlayerListActivity.class, MATCH);
        TextView one = squads.findViewById(R.id.txt_players_teamOne), two = squads.findViewById(R.id.txt_players_teamTwo);
        ListView list = rows(squads, R.id.list_view_player);
        // Team one's tab starts selected: four players are listed, with a red tab behind team one
        // and a grey tab behind team two.
        assertEquals(4, list.getCount());
        assertEquals(asList("Arjun Mehta", "Batsman", "Right Hand Batsman"), row(list, 0));
        assertEquals(asList("Rahul Verma", "Batsman", "Left Hand Batsman"), row(list, 1));
        assertEquals(app.getColor(R.color.CLR_RED), ((ColorDrawable) one.getBackground()).getColor());
        assertEquals(app.getColor(R.color.CLR_GREY), ((ColorDrawable) two.getBackground()).getColor());

        // Tapping team two's tab swaps both the rows and the colours; tapping team one again
        // brings back its first player.
        two.performClick();
        assertEquals(asList("Imran Qureshi", "Batsman", "Right Hand Batsman"), row(list, 0));
        assertEquals(app.getColor(R.color.CLR_GREY), ((ColorDrawable) one.getBackground()).getColor());
        assertEquals(app.getColor(R.color.CLR_RED), ((ColorDrawable) two.getBackground()).getColor());
        one.performClick();
        assertEquals("Arjun Mehta", row(list, 0).get(0));

        squads.findViewById(R.id.txt_players_scoreBoard).performClick();
        Intent scorecard = nextStarted();
        assertEquals(MatchStatisticsActivity.class.getName(), scorecard.getComponent().getClassName());
        // The scorecard screen must receive every match extra unchanged.
        for (int i = 0; i < MATCH.length; i += 2) {
            assertEquals(MATCH[i], MATCH[i + 1], scorecard.getStringExtra(MATCH[i]));
        }
        squads.findViewById(R.id.img_players_back).performClick();
        assertTrue(squads.isFinishing());
    }

    @Test
    public void withoutANetworkNothingIsAskedFor() {
        // With the default network inactive, the screen must show a toast and ask for nothing,
        // leaving no loading dialog and no adapter on the list.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        MainActivity main = start(MainActivity.class);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((ListView) main.findViewById(R.id.list_main)).getAdapter());
    }

    @Test
    public void withoutAReplyTheScreenSaysSo() throws Exception {
        // Pointing cricket.data at a file that does not exist must end in the failure toast;
        // finishRequests clears the property afterwards.
        System.setProperty("cricket.data", "no-such-file.json");
        start(ShowPlayerListActivity.class, MATCH);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to connect server", ShadowToast.getTextOfLatestToast());
    }
}
