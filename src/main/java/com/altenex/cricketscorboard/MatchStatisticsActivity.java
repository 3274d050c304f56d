/*
 * Shows a live scorecard for one match, using the team ids, names, match id and logo file names
 * passed in the launching Intent. onCreate binds the views, marks team one as selected and starts
 * getStatInfo, which posts the ids to the statistics endpoint through AQuery. callBackStats parses
 * the reply into four lists, batting and bowling for each side, and binds the pair that
 * mStrFlagTeamSelected picks. Every successful reply calls refreshWS, so the screen keeps polling
 * until a request is skipped for lack of a connection, returns null, reports a non-success msg, or
 * throws while being parsed. onClick changes the flag and rebinds from the lists already held,
 * with no network call.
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
import com.altenex.cricketscorboard.Adapter.BatsmanStatAdapter;
import com.altenex.cricketscorboard.Adapter.BowlerStatAdapter;
import com.altenex.cricketscorboard.CustomView.CustomTextView;
import com.altenex.cricketscorboard.CustomView.ExpandableHeightListView;
import com.altenex.cricketscorboard.CustomView.RoundedImageView;
import com.altenex.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.cricketscorboard.DataClass.BatBowlStatsData;
import com.altenex.cricketscorboard.Utility.CommonTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchStatisticsActivity extends Activity implements View.OnClickListener{

	AQuery mAquery;
	TransparentProgressDialog mProgress;
	ExpandableHeightListView mList_batman,mList_bowler;
	CustomTextView mTxt_team1_name,mTxt_team2_name,mTxt_team1_run,mTxt_team2_run,mTxt_team1_over,mTxt_team2_over;
	CustomTextView mTxt_team1_stats,mTxt_team2_stats;
	RoundedImageView mimg_team1,mimg_team2;
	ImageView mImg_back;
	/**
	 * Delay in milliseconds between a successful reply being handled and the next request being
	 * sent.
	 */
	private static int REFRESH_TIME_OUT = 8000;
	
	/**
	 * Holds the request URL so the callback can check that a reply belongs to this request.
	 */
	private String mStrStatsWS = "";
	
	/**
	 * Filled only by callBackStats and read again by onClick, so switching tabs shows the data
	 * from the last reply. Suffix 1 follows the JSON keys team_one_stats and
	 * team_one_bowling_stats, and suffix 2 follows the team_two keys.
	 */
	ArrayList<BatBowlStatsData> mArrayListBatsman1,mArrayListBowler1,mArrayListBatsman2,mArrayListBowler2;

	/**
	 * Either "1" or "2". It is read on every refresh, so the tab the user chose stays in view
	 * while polling goes on.
	 */
	private String mStrFlagTeamSelected = "";
	/**
	 * Overs limit per side from the latest reply, shown after each team's overs bowled.
	 */
	private String strOvers = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_statistics);

		mAquery = new AQuery(this);
		mProgress = new TransparentProgressDialog(MatchStatisticsActivity.this, R.drawable.ic_loader);
		mArrayListBatsman1 = new ArrayList<>();
		mArrayListBowler1 = new ArrayList<>();
		mArrayListBatsman2 = new ArrayList<>();
		mArrayListBowler2 = new ArrayList<>();

		mList_batman = (ExpandableHeightListView) findViewById(R.id.exp_list_matchStats_batsman_stat);
		mList_bowler = (ExpandableHeightListView) findViewById(R.id.exp_list_matchStats_bowler_stat);

		mTxt_team1_name = (CustomTextView) findViewById(R.id.txt_matchStats_team1_name);
		mTxt_team2_name = (CustomTextView) findViewById(R.id.txt_matchStats_team2_name);
		mTxt_team1_run = (CustomTextView) findViewById(R.id.txt_matchStats_team1_run);
		mTxt_team2_run = (CustomTextView) findViewById(R.id.txt_matchStats_team2_run);
		mTxt_team1_over = (CustomTextView) findViewById(R.id.txt_matchStats_team1_overs);
		mTxt_team2_over = (CustomTextView) findViewById(R.id.txt_matchStats_team2_overs);
		mimg_team1 = (RoundedImageView) findViewById(R.id.img_matchStats_team1);
		mimg_team2 = (RoundedImageView) findViewById(R.id.img_matchStats_team2);
		
		mTxt_team1_stats =(CustomTextView) findViewById(R.id.txt_matchStats_teamOne);
		mTxt_team1_stats.setText(getIntent().getStringExtra("team_one_name"));
		mTxt_team1_stats.setOnClickListener(MatchStatisticsActivity.this);
		mTxt_team2_stats = (CustomTextView) findViewById(R.id.txt_matchStats_teamTwo);
		mTxt_team2_stats.setText(getIntent().getStringExtra("team_two_name"));
		mTxt_team2_stats.setOnClickListener(MatchStatisticsActivity.this);
		
		mTxt_team1_name.setText(getIntent().getStringExtra("team_one_name"));
		mTxt_team2_name.setText(getIntent().getStringExtra("team_two_name"));

		// The URL is the WS_PROFILE_PICTURE string followed by the file name extra. The AQuery
		// arguments turn on memory and file caching, ask for a target width of 150 and fall back
		// to ic_logo.
		mAquery.id(mimg_team1).image(getString(R.string.WS_PROFILE_PICTURE)+getIntent().getStringExtra("team1_img"), true, true, 150, R.drawable.ic_logo);
		mAquery.id(mimg_team2).image(getString(R.string.WS_PROFILE_PICTURE)+getIntent().getStringExtra("team2_img"), true, true, 150, R.drawable.ic_logo);
		mList_batman.setExpanded(true);
		mList_bowler.setExpanded(true);
		
		mImg_back = (ImageView) findViewById(R.id.img_matchStats_back);
		// Team one is the default selection, which matches the red and grey highlighting set just
		// below.
		mStrFlagTeamSelected = "1";
		mTxt_team1_stats.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
		mTxt_team2_stats.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));

		mImg_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This is the first fetch. Later fetches are chained from the success branch of
		// callBackStats through refreshWS.
		getStatInfo();
	}
	// Fetches the statistics again after REFRESH_TIME_OUT ms.
	private void refreshWS(){
		// getStatInfo sits in finally, so an interrupted sleep still triggers the fetch. It is
		// handed to the main thread, where its toast can show.
		new Thread() {
		    @Override
		    public void run() {
		      try {
		    	// Sleeps off the main thread so the UI stays responsive. Each successful reply
		    	// starts one new thread of this kind.
		    	sleep(REFRESH_TIME_OUT);
		      } catch (InterruptedException e) {
		        e.printStackTrace();
		      } finally {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getStatInfo();
					}
				});
		      }
		    }
		  }.start();
	}
	
	/**
	 * Builds the request afresh on each poll. The bowling ids are crossed: team_bowling_one_id
	 * gets team_two_id and team_bowling_two_id gets team_one_id. No progress dialog is attached,
	 * so refreshes run without a loader. With no connection only a toast appears and no refresh is
	 * scheduled.
	 */
	private void getStatInfo() {
		mStrStatsWS = getString(R.string.WS_HOST) + getString(R.string.WS_GET_MATCH_STATISTICS);
		
		HashMap<String, Object> hMap = new HashMap<String, Object>();
		hMap.put("team_one", getIntent().getStringExtra("team_one_id"));
		hMap.put("team_two", getIntent().getStringExtra("team_two_id"));
		hMap.put("match_id", getIntent().getStringExtra("match_id"));
		hMap.put("team_bowling_one_id", getIntent().getStringExtra("team_two_id"));
		hMap.put("team_bowling_two_id", getIntent().getStringExtra("team_one_id"));

		if (CommonTask.isConnectingToInternet(MatchStatisticsActivity.this)) {
			// With a parameter map AQuery sends a POST, and it delivers the parsed JSONObject to
			// callBackStats on the main thread.
			mAquery.ajax(mStrStatsWS, hMap, JSONObject.class, callBackStats);
		} else {
			Toast.makeText(MatchStatisticsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
	AjaxCallback<JSONObject> callBackStats = new AjaxCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject json, AjaxStatus status) {
			super.callback(url, json, status);
			if(json!=null){
				try{
					// Ignores replies whose URL differs from the one sent in getStatInfo.
					if(url.equalsIgnoreCase(mStrStatsWS)){
						if(json.getString("msg").equalsIgnoreCase("success")){
							// The team one label takes the "two" totals and the team two label
							// takes the "one" totals. For example, total_runs_two_team "145" with
							// total_wickets_two "6" is shown as "145 / 6" under team one.
							mTxt_team1_run.setText(json.getString("total_runs_two_team")+" / "+json.getString("total_wickets_two"));
							mTxt_team2_run.setText(json.getString("total_runs_one_team")+" / "+json.getString("total_wickets_one"));
							
							JSONArray js = json.getJSONArray("total_per_side_overs");
							// An empty total_per_side_overs array throws here. The catch below
							// then skips the rest of the reply, including the next refreshWS.
							JSONObject item = js.getJSONObject(0);
							strOvers = item.getString("total_overs");

							// parseDouble normalises the text, so "12" becomes 12.0 and with a
							// limit of "20" the label reads "12.0 / 20". A value that is not a
							// number throws NumberFormatException, which the generic catch
							// absorbs.
							mTxt_team1_over.setText(Double.parseDouble(json.getString("total_overs_team_two"))+" / "+strOvers);
							mTxt_team2_over.setText(Double.parseDouble(json.getString("total_overs_team_one"))+" / "+strOvers);
							
							JSONArray team_one_stats = json.getJSONArray("team_one_stats"); 
							// An empty array leaves the previous list untouched, so a refresh that
							// returns no rows keeps the last data shown.
							if(team_one_stats.length()!=0){
								mArrayListBatsman1.clear();
								for(int i=0;i<team_one_stats.length();i++){
									JSONObject jsTeamOne = team_one_stats.getJSONObject(i);
									
									BatBowlStatsData batsman1 = new BatBowlStatsData();
									batsman1.setBatsman_name(jsTeamOne.getString("player_name"));
									batsman1.setBatsman_image(jsTeamOne.getString("player_image"));
									// An empty runs or balls string is stored as "0.0". A missing
									// key throws JSONException instead.
									if(jsTeamOne.getString("runs").equalsIgnoreCase("")){
										batsman1.setRuns("0.0");
									}else{
										batsman1.setRuns(jsTeamOne.getString("runs"));
									}
									if(jsTeamOne.getString("balls").equalsIgnoreCase("")){
										batsman1.setBalls("0.0");
									}else{
										batsman1.setBalls(jsTeamOne.getString("balls"));
									}
									batsman1.setFours(jsTeamOne.getString("fours"));
									batsman1.setSixes(jsTeamOne.getString("sixers"));
									batsman1.setOut(jsTeamOne.getString("out"));
									batsman1.setOnes(jsTeamOne.getString("1s"));
									batsman1.setTwos(jsTeamOne.getString("2s"));
									batsman1.setThrees(jsTeamOne.getString("3s"));
									mArrayListBatsman1.add(batsman1);
								}
							}
							
							JSONArray team_two_stats = json.getJSONArray("team_two_stats"); 
							if(team_two_stats.length()!=0){
								mArrayListBatsman2.clear();
								for(int i=0;i<team_two_stats.length();i++){
									JSONObject jsTeamTwo = team_two_stats.getJSONObject(i);
									
									BatBowlStatsData batsman2 = new BatBowlStatsData();
									batsman2.setBatsman_name(jsTeamTwo.getString("player_name"));
									batsman2.setBatsman_image(jsTeamTwo.getString("player_image"));
									if(jsTeamTwo.getString("runs").equalsIgnoreCase("")){
										batsman2.setRuns("0.0");
									}else{
										batsman2.setRuns(jsTeamTwo.getString("runs"));
									}
									if(jsTeamTwo.getString("balls").equalsIgnoreCase("")){
										batsman2.setBalls("0.0");
									}else{
										batsman2.setBalls(jsTeamTwo.getString("balls"));
									}
									batsman2.setFours(jsTeamTwo.getString("fours"));
									batsman2.setSixes(jsTeamTwo.getString("sixers"));
									batsman2.setOut(jsTeamTwo.getString("out"));
									batsman2.setOnes(jsTeamTwo.getString("1s"));
									batsman2.setTwos(jsTeamTwo.getString("2s"));
									batsman2.setThrees(jsTeamTwo.getString("3s"));
									mArrayListBatsman2.add(batsman2);
								}
							}
							
							// Bowling rows are copied as they come, with no default for empty
							// strings.
							JSONArray team_one_bowling_stats = json.getJSONArray("team_one_bowling_stats"); 
							if(team_one_bowling_stats.length()!=0){
								mArrayListBowler1.clear();
								for(int i=0;i<team_one_bowling_stats.length();i++){
									JSONObject jsBowlerOne = team_one_bowling_stats.getJSONObject(i);

									BatBowlStatsData bowler1 = new BatBowlStatsData();
									bowler1.setBowler_name(jsBowlerOne.getString("player_name"));
									bowler1.setBowler_image(jsBowlerOne.getString("player_image"));
									bowler1.setRuns(jsBowlerOne.getString("runs"));
									bowler1.setOvers(jsBowlerOne.getString("overs"));
									bowler1.setMaidens(jsBowlerOne.getString("maidens"));
									bowler1.setFours(jsBowlerOne.getString("fours"));
									bowler1.setSixes(jsBowlerOne.getString("sixers"));
									bowler1.setWickets(jsBowlerOne.getString("wickets"));
									mArrayListBowler1.add(bowler1);
								}
							}
							
							JSONArray team_two_bowling_stats = json.getJSONArray("team_two_bowling_stats"); 
							if(team_two_bowling_stats.length()!=0){
								mArrayListBowler2.clear();
								for(int i=0;i<team_two_bowling_stats.length();i++){
									JSONObject jsBowlerTwo = team_two_bowling_stats.getJSONObject(i);

									BatBowlStatsData bowler2 = new BatBowlStatsData();
									bowler2.setBowler_name(jsBowlerTwo.getString("player_name"));
									bowler2.setBowler_image(jsBowlerTwo.getString("player_image"));
									bowler2.setRuns(jsBowlerTwo.getString("runs"));
									bowler2.setOvers(jsBowlerTwo.getString("overs"));
									bowler2.setMaidens(jsBowlerTwo.getString("maidens"));
									bowler2.setFours(jsBowlerTwo.getString("fours"));
									bowler2.setSixes(jsBowlerTwo.getString("sixers"));
									bowler2.setWickets(jsBowlerTwo.getString("wickets"));
									mArrayListBowler2.add(bowler2);
								}
							}
							
							// A new adapter is built on every refresh, so the visible lists are
							// rebuilt on each poll.
							if(mStrFlagTeamSelected.equalsIgnoreCase("1")){
								mList_batman.setAdapter(new BatsmanStatAdapter(MatchStatisticsActivity.this, mArrayListBatsman1));
								mList_bowler.setAdapter(new BowlerStatAdapter(MatchStatisticsActivity.this, mArrayListBowler1));
							}else if(mStrFlagTeamSelected.equalsIgnoreCase("2")){
								mList_batman.setAdapter(new BatsmanStatAdapter(MatchStatisticsActivity.this, mArrayListBatsman2));
								mList_bowler.setAdapter(new BowlerStatAdapter(MatchStatisticsActivity.this, mArrayListBowler2));
							}
							// Scheduled only on this success path, so a failed or malformed reply
							// ends the polling.
							refreshWS();
							
						}else{
							// Reached when msg is anything other than "success", compared without
							// regard to case.
							Toast.makeText(MatchStatisticsActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
						}
					}
				}catch(Exception e){
					// Any parse or number error lands here. It is printed and nothing is
					// rescheduled, and lists cleared earlier in this pass may be left partly
					// filled.
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Only switches which cached lists are bound and which tab is red. Before the first reply
	 * arrives the lists are empty.
	 */
	@Override
	public void onClick(View mView) {
		switch(mView.getId()){
			case R.id.txt_matchStats_teamOne:
				mStrFlagTeamSelected = "1";
				mTxt_team1_stats.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
				mTxt_team2_stats.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
				mList_batman.setAdapter(new BatsmanStatAdapter(MatchStatisticsActivity.this, mArrayListBatsman1));
				mList_bowler.setAdapter(new BowlerStatAdapter(MatchStatisticsActivity.this, mArrayListBowler1));
				break;
			case R.id.txt_matchStats_teamTwo:
				mStrFlagTeamSelected = "2";
				mTxt_team2_stats.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
				mTxt_team1_stats.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
				mList_batman.setAdapter(new BatsmanStatAdapter(MatchStatisticsActivity.this, mArrayListBatsman2));
				mList_bowler.setAdapter(new BowlerStatAdapter(MatchStatisticsActivity.this, mArrayListBowler2));
				break;
		}
	}
}
