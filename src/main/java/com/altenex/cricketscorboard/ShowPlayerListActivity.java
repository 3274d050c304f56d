/*
 * Lists the squads of the two teams in a match, using the ids and names passed in the launching
 * Intent. onCreate binds the views and makes one request through getPlayersWS. callBackPlayers
 * fills a list for each team and shows team one. The team labels switch the adapter between the
 * two lists, and the score board label opens MatchStatisticsActivity with the same seven extras
 * passed on. Unlike the statistics screen, this screen never refreshes.
 */
package com.altenex.cricketscorboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.altenex.cricketscorboard.Adapter.PlayerAdapter;
import com.altenex.cricketscorboard.CustomView.CustomTextView;
import com.altenex.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.cricketscorboard.Utility.CommonTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowPlayerListActivity extends Activity implements View.OnClickListener{

	AQuery mAquery;
	TransparentProgressDialog mProgress;
	ListView mList_players;
	CustomTextView mTxt_scoreBoard,mTxt_teamOne,mTxt_teamTwo;
	ArrayList<CricketDashboardData> mArrayListTeamOne,mArrayListTeamTwo;
	ImageView mImg_back;
	
	/**
	 * Request URL kept so the callback can match a reply to it.
	 */
	private String mStrPlayersWS = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_player_list);
		
		mAquery = new AQuery(this);
		mProgress = new TransparentProgressDialog(ShowPlayerListActivity.this, R.drawable.ic_loader);
		mArrayListTeamOne = new ArrayList<>();
		mArrayListTeamTwo = new ArrayList<>();
		
		mList_players = (ListView) findViewById(R.id.list_view_player);
		mTxt_scoreBoard = (CustomTextView) findViewById(R.id.txt_players_scoreBoard);
		mTxt_teamOne = (CustomTextView) findViewById(R.id.txt_players_teamOne);
		mTxt_teamTwo = (CustomTextView) findViewById(R.id.txt_players_teamTwo);
		mImg_back = (ImageView) findViewById(R.id.img_players_back);
		
		mTxt_teamOne.setOnClickListener(ShowPlayerListActivity.this);
		mTxt_teamTwo.setOnClickListener(ShowPlayerListActivity.this);
		mTxt_scoreBoard.setOnClickListener(ShowPlayerListActivity.this);
		mImg_back.setOnClickListener(ShowPlayerListActivity.this);
		
		mTxt_teamOne.setText(getIntent().getStringExtra("team_one_name"));
		mTxt_teamTwo.setText(getIntent().getStringExtra("team_two_name"));
		
		getPlayersWS();
		
		mTxt_teamOne.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
		mTxt_teamTwo.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
	}

	private void getPlayersWS() {
		mStrPlayersWS = getString(R.string.WS_HOST) + getString(R.string.WS_GET_PLAYER_LIST);
		
		HashMap<String, Object> hMap = new HashMap<String, Object>();
		hMap.put("match_id", getIntent().getStringExtra("match_id"));
		hMap.put("team_one", getIntent().getStringExtra("team_one_id"));
		hMap.put("team_two", getIntent().getStringExtra("team_two_id"));
		
		if (CommonTask.isConnectingToInternet(ShowPlayerListActivity.this)) {
			// The progress dialog passed to AQuery is shown while this single request runs.
			mAquery.progress(mProgress).ajax(mStrPlayersWS, hMap, JSONObject.class, callBackPlayers);
		} else {
			Toast.makeText(ShowPlayerListActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
	AjaxCallback<JSONObject> callBackPlayers = new AjaxCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject json, AjaxStatus status) {
			super.callback(url, json, status);
			if(json!=null){
				// A JSON error partway through leaves a cleared list partly filled and no adapter
				// set, and the empty catch below shows nothing.
				try{
					if(url.equalsIgnoreCase(mStrPlayersWS)){
						// A reply whose msg is not "success" changes nothing and shows no message.
						if(json.getString("msg").equalsIgnoreCase("success")){
							JSONArray team_one = json.getJSONArray("team_one");
							
							mArrayListTeamOne.clear();
							for(int i=0;i<team_one.length();i++){
								JSONObject jsTeamOne = team_one.getJSONObject(i);
								
								CricketDashboardData mData = new CricketDashboardData();
								mData.setPlayer_name(jsTeamOne.getString("player_name"));
								mData.setPlayer_role(jsTeamOne.getString("player_role"));
								// Only "rhb", compared without regard to case, maps to
								// right-handed. Any other value, including an empty string, is
								// shown as left-handed.
								if(jsTeamOne.getString("batting_style").equalsIgnoreCase("rhb")){
									mData.setPlayer_bat_styple("Right Hand Batsman");
								}else{
									mData.setPlayer_bat_styple("Left Hand Batsman");
								}
								mData.setPlayer_image(jsTeamOne.getString("player_image"));
								mArrayListTeamOne.add(mData);
							}
							
							JSONArray team_two = json.getJSONArray("team_two");
							
							mArrayListTeamTwo.clear();
							for(int i=0;i<team_two.length();i++){
								JSONObject jsTeamTwo = team_two.getJSONObject(i);
								
								CricketDashboardData mData1 = new CricketDashboardData();
								mData1.setPlayer_name(jsTeamTwo.getString("player_name"));
								mData1.setPlayer_role(jsTeamTwo.getString("player_role"));
								if(jsTeamTwo.getString("batting_style").equalsIgnoreCase("rhb")){
									mData1.setPlayer_bat_styple("Right Hand Batsman");
								}else{
									mData1.setPlayer_bat_styple("Left Hand Batsman");
								}
								mData1.setPlayer_image(jsTeamTwo.getString("player_image"));
								mArrayListTeamTwo.add(mData1);
							}
							// Team one's list is bound after each load, matching the red default
							// highlight set in onCreate.
							mList_players.setAdapter(new PlayerAdapter(ShowPlayerListActivity.this, mArrayListTeamOne,"playerList"));
						}
					}
				}catch(Exception e){
					
				}
			}else{
				// Shown only when AQuery returns no JSON at all.
				Toast.makeText(ShowPlayerListActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.txt_players_scoreBoard:
				// Passes on every extra that MatchStatisticsActivity reads: both ids and names,
				// the match id and both logo file names.
				Intent matchStats =  new Intent(this,MatchStatisticsActivity.class);
				matchStats.putExtra("team_one_id", getIntent().getStringExtra("team_one_id"));
				matchStats.putExtra("team_two_id", getIntent().getStringExtra("team_two_id"));
				matchStats.putExtra("team_one_name", getIntent().getStringExtra("team_one_name"));
				matchStats.putExtra("team_two_name", getIntent().getStringExtra("team_two_name"));
				matchStats.putExtra("match_id", getIntent().getStringExtra("match_id"));
				matchStats.putExtra("team1_img", getIntent().getStringExtra("team1_img"));
				matchStats.putExtra("team2_img", getIntent().getStringExtra("team2_img"));
				startActivity(matchStats);
				break;
			case R.id.txt_players_teamOne:
				mTxt_teamOne.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
				mTxt_teamTwo.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
				// Reuses the list filled by the callback. Until the reply arrives it is empty.
				mList_players.setAdapter(new PlayerAdapter(ShowPlayerListActivity.this, mArrayListTeamOne,"playerList"));
				break;
			case R.id.txt_players_teamTwo:
				mTxt_teamTwo.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
				mTxt_teamOne.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
				mList_players.setAdapter(new PlayerAdapter(ShowPlayerListActivity.this, mArrayListTeamTwo,"playerList"));
				break;
			case R.id.img_players_back:
				finish();
				break;
		}
	}
}
