/*
 * Shows the matches of one tournament, chosen by the series_id extra that MainActivity passes in.
 * setDashBoardWS sends that id to the match-list service, and callBackMain turns each result into
 * a CricketDashboardData with a formatted date and weekday, then shows them through
 * CricketAppAdapter. Tapping a row opens ShowPlayerListActivity with that match's team ids, names,
 * match id and flag images. The stats button forwards the same series_id to
 * TournamentStatisticsActivity, and the back image closes the screen.
 */
package com.altenex.cricketscorboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.altenex.cricketscorboard.Adapter.CricketAppAdapter;
import com.altenex.cricketscorboard.CustomView.CustomTextView;
import com.altenex.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.cricketscorboard.Utility.CommonTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainDashboardActivity extends Activity implements View.OnClickListener {
    ListView mList_schedule;
    CustomTextView mTxt_stats;
    /**
     * Shared by the adapter and the row click listener; index i is the match shown at list
     * position i.
     */
    ArrayList<CricketDashboardData> mArrayList;
    TransparentProgressDialog mProgress;
    AQuery mAquery;
    /**
     * URL of the current request, compared against the reply URL in callBackMain.
     */
    private String mStrDashboard = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        mAquery = new AQuery(MainDashboardActivity.this);
        mProgress = new TransparentProgressDialog(MainDashboardActivity.this, R.drawable.ic_loader);
        mArrayList = new ArrayList<>();
        mList_schedule = (ListView)findViewById(R.id.list_main_dash);
        mTxt_stats = (CustomTextView)findViewById(R.id.btn_main_stats);
        mTxt_stats.setOnClickListener(MainDashboardActivity.this);
        findViewById(R.id.img_matchList_back).setOnClickListener(MainDashboardActivity.this);
        mList_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every extra comes from the row at the tapped position, so each value the next
                // screen receives belongs to one match.
                startActivity(new Intent(MainDashboardActivity.this,ShowPlayerListActivity.class)
                        .putExtra("team_one_id",mArrayList.get(position).getTeam_one_id())
                        .putExtra("team_two_id",mArrayList.get(position).getTeam_two_id())
                        .putExtra("team_one_name",mArrayList.get(position).getFirst_team_name())
                        .putExtra("team_two_name",mArrayList.get(position).getSecond_team_name())
                        .putExtra("match_id",mArrayList.get(position).getMatch_id())
                        .putExtra("team1_img",mArrayList.get(position).getFirst_profilePic())
                        .putExtra("team2_img",mArrayList.get(position).getSecond_profilePic()));
            }
        });
        // Called after the views and listeners are set, so a reply always has a list to fill.
        setDashBoardWS();
    }
    private void setDashBoardWS() {
        mStrDashboard = getString(R.string.WS_HOST) + getString(R.string.WS_GET_ALL_MATCH_LIST);
        Map<String, Object> params = new HashMap<>();
        // The series id is forwarded as received from the launching intent; this screen never
        // checks it.
        params.put("series_id",getIntent().getStringExtra("series_id"));
        if (CommonTask.isConnectingToInternet(MainDashboardActivity.this)) {
            mAquery.progress(mProgress).ajax(mStrDashboard, params, JSONObject.class, callBackMain);
        } else {
            Toast.makeText(MainDashboardActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Adds ten identical rows with fixed team, venue, date and time values and attaches an adapter
     * over them.
     */
    private void setListView()
    {
        for(int i=0;i<10;i++)
        {
            CricketDashboardData mCD = new CricketDashboardData();
            mCD.setFirst_team_name("India");
            mCD.setSecond_team_name("Pakistan");
            mCD.setVenue("Melborne Stadium");
            mCD.setDate("2 Sep,2016");
            mCD.setDay("Monday");
            mCD.setTime("8:30 AM");
            mArrayList.add(mCD);

        }

        // The adapter is built over mArrayList itself, so the click listener indexes the same
        // rows.
        CricketAppAdapter mCAA = new CricketAppAdapter(MainDashboardActivity.this,mArrayList);
        mList_schedule.setAdapter(mCAA);
    }

    AjaxCallback<JSONObject> callBackMain = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject json, AjaxStatus status) {
            super.callback(url, json, status);
            if(json!=null)
            {
                try {
                    if (url.equalsIgnoreCase(mStrDashboard)) {
                        // Only a "success" reply fills the list; any other message leaves it
                        // empty.
                        if (json.getString("msg").equalsIgnoreCase("success")) {
                            JSONArray resultArr = json.getJSONArray("result");
                            for(int i=0;i<resultArr.length();i++)
                            {
                                JSONObject obj = resultArr.getJSONObject(i);
                                CricketDashboardData mCricketData = new CricketDashboardData();
                                // Each key is read with getString, so one missing key throws and
                                // the outer catch drops the whole reply.
                                mCricketData.setMatch_id(obj.getString("match_id"));
                                mCricketData.setSecond_inning_id(obj.getString("second_inning_id"));
                                mCricketData.setFirst_team_name(obj.getString("first_team"));
                                mCricketData.setSecond_team_name(obj.getString("second_team"));
                                mCricketData.setVenue(obj.getString("ground_name"));
                                mCricketData.setTeam_one_id(obj.getString("team_one"));
                                mCricketData.setTeam_two_id(obj.getString("team_two"));
                                // The input pattern expects a four-digit year, month and day
                                // joined by hyphens; the output pattern writes day, English short
                                // month name and year.
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                DateFormat df1 = new SimpleDateFormat("dd MMM yyyy",Locale.ENGLISH);
                                // If parsing fails, date stays null and the format call below
                                // throws, which lands in the outer catch, so no list is shown.
                                Date date = null;
                                try {
                                    date = df.parse(obj.getString("match_date"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                mCricketData.setDate(df1.format(date));
                                // The weekday comes from the same parsed date as the display date,
                                // so the two always agree.
                                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE",Locale.ENGLISH); // the day of the week spelled out completely
                                String dayOfWeek = simpleDateformat.format(date);
                                mCricketData.setDay(dayOfWeek);
                                // The match time is kept exactly as the server sent it, without
                                // parsing.
                                mCricketData.setTime(obj.getString("match_time"));
                                mCricketData.setFirst_profilePic(obj.getString("team_flag_ones"));
                                mCricketData.setSecond_profilePic(obj.getString("team_flag_twos"));
                                mArrayList.add(mCricketData);
                            }
                            // Attached once, after all matches have been parsed.
                            mList_schedule.setAdapter(new CricketAppAdapter(MainDashboardActivity.this,mArrayList));

                        }
                    }
                }catch(Exception e)
                {

                }
            }
            else
            {
                // Shown when the request produced no JSON object.
                Toast.makeText(MainDashboardActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the stats text and the back image register this activity as their click listener.
        switch (v.getId()){
            case R.id.btn_main_stats:
                // Passes on the series_id this screen was opened with, so the statistics match the
                // schedule shown.
                startActivity(new Intent(MainDashboardActivity.this,TournamentStatisticsActivity.class)
                        .putExtra("series_id",getIntent().getStringExtra("series_id"))
                );
                break;
            case R.id.img_matchList_back:
                // Closes this screen without starting a new one.
                finish();
                break;
        }
    }
}
