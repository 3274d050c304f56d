/*
 * Drives the scorecard and tournament-statistics screens under Robolectric and checks what they
 * show against the figures in the web service's JSON data file. Most tests start an activity with
 * intent extras, read list rows through row and rely on waitFor for anything that loads
 * asynchronously. One test points the service at a temporary copy of the data file through the
 * cricket.data property and edits it to observe a refetch. Another builds BatsmanStatAdapter
 * directly, with no network involved.
 */
package com.altenex.cricketscorboard;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altenex.cricketscorboard.Adapter.BatsmanStatAdapter;
import com.altenex.cricketscorboard.DataClass.BatBowlStatsData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

/** A match's scorecard and the series' leaders. */
public class ScorecardTest extends AppTestCase {

    /**
     * Returns the view's text as a String so it can be compared with the plain strings in asList.
     */
    static String text(MatchStatisticsActivity scorecard, int id) {
        return ((TextView) scorecard.findViewById(id)).getText().toString();
    }

    @Test
    public void scorecardShowsBothSidesAndSwitchesTeams() throws Exception {
        // Uses the same match extras as NavigationTest, so the figures below are that match's in
        // the data file.
        MatchStatisticsActivity scorecard = start(MatchStatisticsActivity.class, NavigationTest.MATCH);
        ListView batting = rows(scorecard, R.id.exp_list_matchStats_batsman_stat);
        ListView bowling = scorecard.findViewById(R.id.exp_list_matchStats_bowler_stat);
        // Overs are given as whole overs and balls over the per-side limit: 85 balls gives 85 / 6
        // = 14 and 85 % 6 = 1, which reads "14.1 / 20".
        assertEquals(asList("India", "137 / 2", "14.1 / 20", "Pakistan", "114 / 3", "15.0 / 20"), asList(
                text(scorecard, R.id.txt_matchStats_team1_name), text(scorecard, R.id.txt_matchStats_team1_run),
                text(scorecard, R.id.txt_matchStats_team1_overs), text(scorecard, R.id.txt_matchStats_team2_name),
                text(scorecard, R.id.txt_matchStats_team2_run), text(scorecard, R.id.txt_matchStats_team2_overs)));
        assertEquals(4, batting.getCount());
        // Strike rate is runs per hundred balls: 45 * 100 / 30 = 150.00, and 62 * 100 / 36 =
        // 172.22 for the next row. The next row has six values, not seven, because that batsman is
        // not out and has no "Out" label.
        assertEquals(asList("Arjun Mehta", "Out", "45", "30", "5", "1", "150.00"), row(batting, 0));
        assertEquals(asList("Rahul Verma", "62", "36", "6", "2", "172.22"), row(batting, 1));
        assertEquals(asList("Usman Tariq", "4.0", "1", "25", "1", "2", "1"), row(bowling, 0));
        ImageView flag = scorecard.findViewById(R.id.img_matchStats_team2);
        // The flag loads asynchronously, so this waits until the drawable is a bitmap exactly 32
        // pixels wide.
        waitFor(() -> flag.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) flag.getDrawable()).getBitmap().getWidth() == 32);

        TextView one = scorecard.findViewById(R.id.txt_matchStats_teamOne), two = scorecard.findViewById(R.id.txt_matchStats_teamTwo);
        assertEquals("Pakistan", two.getText().toString());
        // Selecting the second team turns its tab red and the other tab grey, and it swaps both
        // the batting list and the bowling list.
        two.performClick();
        assertEquals(app.getColor(R.color.CLR_RED), ((ColorDrawable) two.getBackground()).getColor());
        assertEquals(app.getColor(R.color.CLR_GREY), ((ColorDrawable) one.getBackground()).getColor());
        assertEquals(asList("Imran Qureshi", "Out", "51", "40", "6", "1", "127.50"), row(batting, 0));
        assertEquals(asList("Vikram Rao", "4.0", "0", "28", "2", "3", "1"), row(bowling, 0));
        // Switching back restores the first team's rows in the same list objects.
        one.performClick();
        assertEquals("Arjun Mehta", row(batting, 0).get(0));
        scorecard.findViewById(R.id.img_matchStats_back).performClick();
        assertTrue(scorecard.isFinishing());
    }

    @Test
    public void scorecardIsFetchedAgainEightSecondsAfterAReplyKeepingTheTab() throws Exception {
        // Works on a temporary copy so the edit below leaves the shared data file untouched; the
        // service reads the path from cricket.data on every request.
        Path data = Files.createTempFile("cricket", ".json");
        Files.copy(Paths.get("stubs/webservice/data.json"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("cricket.data", data.toString());
        // Start time for the check that the refetch came at least eight seconds later.
        long started = System.currentTimeMillis();
        MatchStatisticsActivity scorecard = start(MatchStatisticsActivity.class, NavigationTest.MATCH);
        ListView batting = rows(scorecard, R.id.exp_list_matchStats_batsman_stat);
        // Selects the second tab before the data changes, so the test can see whether a refetch
        // keeps the tab.
        scorecard.findViewById(R.id.txt_matchStats_teamTwo).performClick();
        // This plain text replace depends on the exact spacing in the data file; if the text
        // doesn't match, nothing changes and the wait below never sees 57.
        Files.writeString(data, Files.readString(data).replace("\"player_id\": \"201\", \"runs\": 51", "\"player_id\": \"201\", \"runs\": 57"));

        waitFor(() -> row(batting, 0).contains("57"));
        // Shows the 57 came from a later fetch and not from the first load.
        assertTrue(System.currentTimeMillis() - started >= 8000);
        // The second team's batsman is still first, so the selected tab survived the refresh.
        assertEquals("Imran Qureshi", row(batting, 0).get(0));
        // With the network marked inactive, the next periodic fetch must report the lost
        // connection as a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        waitFor(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        scorecard.finish();
        Files.delete(data);
    }

    @Test
    public void aReplyThatIsNoSuccessSaysSo() throws Exception {
        // Match id 99 is expected to name no match, so the service replies with a msg other than
        // success.
        start(MatchStatisticsActivity.class, "team_one_id", "1", "team_two_id", "2", "match_id", "99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to connect server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyADismissedBatsmanIsMarkedOutAndNoBallsGiveNoStrikeRate() {
        ArrayList<BatBowlStatsData> batsmen = new ArrayList<>();
        // Two batsmen with zero runs and zero balls, one not out ("0") and one out ("1").
        for (String out : new String[]{"0", "1"}) {
            BatBowlStatsData batsman = new BatBowlStatsData();
            batsman.setRuns("0.0");
            batsman.setBalls("0.0");
            batsman.setOut(out);
            batsmen.add(batsman);
        }
        ListView list = new ListView(app);
        list.setAdapter(new BatsmanStatAdapter(app, batsmen));
        // A null convertView makes the adapter inflate a fresh row for each position.
        View notOut = list.getAdapter().getView(0, null, list), out = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, notOut.findViewById(R.id.sgl_bat_out_status).getVisibility());
        assertEquals(app.getColor(R.color.CLR_WHITE), ((ColorDrawable) notOut.getBackground()).getColor());
        // With zero balls, the strike rate is shown as 0.00 rather than a result of dividing by
        // zero.
        assertEquals("0.00", ((TextView) notOut.findViewById(R.id.sgl_bat_strike_rate)).getText().toString());
        TextView outStatus = out.findViewById(R.id.sgl_bat_out_status);
        assertEquals(View.VISIBLE, outStatus.getVisibility());
        assertEquals(app.getColor(R.color.CLR_RED), outStatus.getCurrentTextColor());
        assertEquals(app.getColor(R.color.CLR_OUT), ((ColorDrawable) out.getBackground()).getColor());
    }

    @Test
    public void tournamentStatisticsListTheSeriesLeadersWhole() throws Exception {
        TournamentStatisticsActivity stats = start(TournamentStatisticsActivity.class, "series_id", "1");
        ListView scorers = rows(stats, R.id.ex_list_top_scorer);
        // The leaders are ordered by total descending, with the total in parentheses, and the list
        // stops at five.
        assertEquals(asList("Rahul Verma (62)", "Imran Qureshi (51)", "Arjun Mehta (45)", "Liam Walsh (40)", "Hasan Raza (34)"),
                asList(row(scorers, 0).get(0), row(scorers, 1).get(0), row(scorers, 2).get(0), row(scorers, 3).get(0), row(scorers, 4).get(0)));
        assertEquals(asList("Vikram Rao (3)"), row(stats.findViewById(R.id.ex_list_wicket_taker), 0));
        assertEquals(asList("Rahul Verma (2)"), row(stats.findViewById(R.id.ex_list_six_hitters), 0));
        assertEquals(asList("Rahul Verma (6)"), row(stats.findViewById(R.id.ex_list_four_hitters), 0));
        // A ListView creates child views only for rows it lays out, so five children means all
        // five scorers are shown at once.
        waitFor(() -> scorers.getChildCount() == 5);
        stats.findViewById(R.id.img_stats_back).performClick();
        assertTrue(stats.isFinishing());
    }
}
