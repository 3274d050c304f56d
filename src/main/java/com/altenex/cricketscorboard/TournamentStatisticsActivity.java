/*
 * Shows a tournament's leading players in four lists: run scorers, wicket takers, six hitters and
 * four hitters. onCreate sets up the views and then calls getListWS, which sends the series_id
 * from the launching intent to the stats web service when a connection is available. The JSON
 * reply arrives in callBackStats. There each array is copied into its own list as name-plus-count
 * entries, and only after all four are read does each list view get a PlayerAdapter in "stats"
 * mode. The four ArrayLists and mStrStatsWS are shared between the request and the callback.
 */
package com.altenex.cricketscorboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.altenex.cricketscorboard.Adapter.PlayerAdapter;
import com.altenex.cricketscorboard.CustomView.ExpandableHeightListView;
import com.altenex.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.cricketscorboard.Utility.CommonTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentStatisticsActivity extends Activity {

    AQuery mAquery;
    ImageView mImg_back;
    TransparentProgressDialog mProgress;
    ArrayList<CricketDashboardData> mArrayListTopScorer;
    ArrayList<CricketDashboardData> mArrayListWicketTaker;
    ArrayList<CricketDashboardData> mArrayListFourHitt;
    ArrayList<CricketDashboardData> mArrayListSixHitt;
    ExpandableHeightListView mList_scorer;
    ExpandableHeightListView mList_wkt;
    ExpandableHeightListView mList_six;
    ExpandableHeightListView mList_four;
    /**
     * Holds the request URL so the callback can check that a reply belongs to this stats request.
     */
    private String mStrStatsWS = "";


//    ON CREATE OF TOURNAMENT STATS ACTIVITY

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_statistics);

        //INITIALISING MEMBER VARIABLES
        mAquery = new AQuery(this);
        mProgress = new TransparentProgressDialog(this, R.drawable.ic_loader);

        // The lists must exist before getListWS runs, because the callback clears and refills
        // them.
        mArrayListTopScorer = new ArrayList<>();
        mArrayListWicketTaker = new ArrayList<>();
        mArrayListFourHitt = new ArrayList<>();
        mArrayListSixHitt = new ArrayList<>();

        mList_scorer = (ExpandableHeightListView) findViewById(R.id.ex_list_top_scorer);
        mList_wkt = (ExpandableHeightListView) findViewById(R.id.ex_list_wicket_taker);
        mList_four = (ExpandableHeightListView) findViewById(R.id.ex_list_four_hitters);
        mList_six = (ExpandableHeightListView) findViewById(R.id.ex_list_six_hitters);

        mList_scorer.setExpanded(true);
        mList_wkt.setExpanded(true);
        mList_four.setExpanded(true);
        mList_six.setExpanded(true);

        //BACK OPTION BUTTON
        mImg_back = (ImageView) findViewById(R.id.img_stats_back);
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is sent only once, here at creation, so the lists stay empty if it fails or
        // the device is offline.
        getListWS();
    }

//    WEB SERVICE TO GET ALL THE TOURNAMENT DATA AND TOP PERFORMER

    private void getListWS() {

        // The service URL is the host string resource followed by the stats path resource.
        mStrStatsWS = getString(R.string.WS_HOST) + getString(R.string.WS_GET_TOURNA_STATS);
        Map<String, String> params = new HashMap<>();

        // getStringExtra returns null if the launching intent has no "series_id" extra, and that
        // null is then sent as the parameter value.
        params.put("series_id", getIntent().getStringExtra("series_id"));

        // When offline, only a toast is shown and no request is made; the progress dialog is shown
        // only while a request is running.
        if (CommonTask.isConnectingToInternet(this)) {
            mAquery.progress(mProgress).ajax(mStrStatsWS,
                    params, JSONObject.class, callBackStats);
        } else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    //CALL BACK FUNCTION TO PARSE JSON DATA

    AjaxCallback<JSONObject> callBackStats = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject object, AjaxStatus status) {
            super.callback(url, object, status);

            // A null object means no JSON could be obtained, whether the connection failed or the
            // reply was not valid JSON, and the user only sees a toast.
            if (object != null) {
                try {
                    if (url.equalsIgnoreCase(mStrStatsWS)) {
                        String msg = object.getString("msg");
                        // The four arrays are read only when "msg" equals "success", ignoring
                        // case; any other message leaves the lists as they were.
                        if (msg.equalsIgnoreCase("success")) {

//                            TopScorer

                            JSONArray jsonArrayTopScorer = object.getJSONArray("top_runs_scorers");
                            // Each list is cleared before it is filled, so a second successful
                            // reply replaces its entries instead of adding to them.
                            mArrayListTopScorer.clear();
                            for (int i = 0; i < jsonArrayTopScorer.length(); i++) {
                                JSONObject jsonObject = jsonArrayTopScorer.getJSONObject(i);

                                CricketDashboardData data = new CricketDashboardData();
                                // Each entry is the name with the count in brackets, for example
                                // runs "52" gives "<name> (52)". getString throws if a key is
                                // missing, and the exception is caught below.
                                data.setPlayer_name(jsonObject.getString("player_name") + " ("
                                        + jsonObject.getString("runs") + ")");
                                data.setPlayer_image(jsonObject.getString("player_image"));
                                mArrayListTopScorer.add(data);
                            }

//                            Wicket Taker

                            JSONArray jsonArrayWkt = object.getJSONArray("top_wickets_takers");
                            mArrayListWicketTaker.clear();
                            for (int i = 0; i < jsonArrayWkt.length(); i++) {
                                JSONObject jsonObject = jsonArrayWkt.getJSONObject(i);

                                CricketDashboardData data = new CricketDashboardData();
                                data.setPlayer_name(jsonObject.getString("player_name") + " ("
                                        + jsonObject.getString("wickets") + ")");
                                data.setPlayer_image(jsonObject.getString("player_image"));
                                mArrayListWicketTaker.add(data);
                            }

//                            Six Hitters

                            JSONArray jsonArraySix = object.getJSONArray("top_sixs_hitters");
                            mArrayListSixHitt.clear();
                            for (int i = 0; i < jsonArraySix.length(); i++) {
                                JSONObject jsonObject = jsonArraySix.getJSONObject(i);

                                CricketDashboardData data = new CricketDashboardData();
                                data.setPlayer_name(jsonObject.getString("player_name") + " ("
                                        + jsonObject.getString("sixers") + ")");
                                data.setPlayer_image(jsonObject.getString("player_image"));
                                mArrayListSixHitt.add(data);
                            }

//                            Four Hitters

                            JSONArray jsonArrayFour = object.getJSONArray("top_fours_hitters");
                            mArrayListFourHitt.clear();
                            for (int i = 0; i < jsonArrayFour.length(); i++) {
                                JSONObject jsonObject = jsonArrayFour.getJSONObject(i);

                                CricketDashboardData data = new CricketDashboardData();
                                data.setPlayer_name(jsonObject.getString("player_name") + " ("
                                        + jsonObject.getString("fours") + ")");
                                data.setPlayer_image(jsonObject.getString("player_image"));
                                mArrayListFourHitt.add(data);
                            }

                            // Adapters are attached only after all four arrays have been read, so
                            // a JSONException from any of them skips all four, and nothing is
                            // shown.
                            mList_scorer.setAdapter(new PlayerAdapter(TournamentStatisticsActivity.this, mArrayListTopScorer, "stats"));
                            mList_wkt.setAdapter(new PlayerAdapter(TournamentStatisticsActivity.this, mArrayListWicketTaker, "stats"));
                            mList_six.setAdapter(new PlayerAdapter(TournamentStatisticsActivity.this, mArrayListSixHitt, "stats"));
                            mList_four.setAdapter(new PlayerAdapter(TournamentStatisticsActivity.this, mArrayListFourHitt, "stats"));

                        }
                    }
                } catch (Exception e) {

                }
            } else
                Toast.makeText(TournamentStatisticsActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
        }
    };
}
