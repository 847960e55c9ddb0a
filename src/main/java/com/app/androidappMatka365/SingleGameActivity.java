/*
 * Shows one betting screen for the game named in the launching intent. It fetches that game's
 * markets and number boxes from a remote endpoint, saves them through GameBazar and GameBox, and
 * fills two grid lists from what was saved. Tapping a market sets market_id. Tapping a number adds
 * its PanaMasterKey to gamePointsList, and the amounts stored for those keys are summed into the
 * total text. Submit collects the chosen numbers that have amounts, checks that a market and at
 * least one number were chosen, asks for confirmation, then posts the play request and refreshes
 * the balance. A background thread rewrites a clock text every second until the activity is
 * destroyed.
 */
package com.app.androidappMatka365;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.androidappMatka365.adapter.GameMarketAdapter;
import com.app.androidappMatka365.adapter.GameNumberAdapter;
import com.app.androidappMatka365.api.AllGameRelatedApi;
import com.app.androidappMatka365.api.ApiUtils;
import com.app.androidappMatka365.api.LoginAndSignup;
import com.app.androidappMatka365.datamodel.GameBazar;
import com.app.androidappMatka365.datamodel.GameBox;
import com.app.androidappMatka365.datamodel.UserDetail;
import com.app.androidappMatka365.helper.PreferencesManager;
import com.app.androidappMatka365.interfaces.OnClickHomeScreenItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The market and number adapters are given this activity as their OnClickHomeScreenItem listener,
 * so taps come back through onClickHomeScreenItem and onClickOnGameNumber. Pull-to-refresh comes
 * back through onRefresh.
 */
public class SingleGameActivity extends BaseActivity implements View.OnClickListener, OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener {
    ImageButton back_img_btn,whats_app_img_btn;
    FloatingActionButton fab;
    TextView app_name_txt,timer_txt,balance_txt,total_amt_text;
    RecyclerView recycler_view_market,recycler_view_game_num;
    LoginAndSignup getGameMarket;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * Reloaded from GameBazar.getAllBazar() both when the market adapter is set up and on each
     * market tap, so the positions reported by the adapter index the same data.
     */
    List<GameBazar>gameBazarList;
    /**
     * Set in setGameNumberAdapter from the same list handed to the number adapter, so the
     * positions passed to onClickOnGameNumber index into it.
     */
    List<GameBox>gameBoxList;
    /**
     * Holds the PanaMasterKey of each number box tapped, without duplicates. Amounts are not kept
     * here; they are looked up through GameBox.getByPanaMasterKey each time the total is summed or
     * the submit array is built.
     */
    List<String> gamePointsList;
    /**
     * "0" means no market has been chosen yet, and submit refuses while it stays at that value.
     */
    String market_id="0";
    GameMarketAdapter gameMarketAdapter;
    GameNumberAdapter gameNumberAdapter;
    Button submit_btn;
    NestedScrollView nested_scroll_view;
    SwipeRefreshLayout swiperefresh;
    /**
     * Read from the "GAMENAME" extra. setUI switches on this exact string, so the launching intent
     * has to supply it.
     */
    String game_name;
    TextView marqueeText;
    Button deposit,withdeawal;
    RelativeLayout relative_header_txt;
    /**
     * Holds the "checkWithdrawal" preference. Only the value "1", matched case-insensitively,
     * shows the deposit and withdrawal header.
     */
    String checkBut;
    /**
     * Runs CountDownRunner. onDestroy interrupts it, and that interrupt is the only thing that
     * ends the clock loop.
     */
    Thread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_game);
        // The view fields stay null until this runs, so it must come before onClickListner and
        // before any later code that touches a view.
        viewByID();
        this.getGameMarket = ApiUtils.getLoginAndSignup();
        onClickListner();
        game_name=getIntent().getStringExtra("GAMENAME");
        allGameRelatedApi=ApiUtils.callGamerelatedApi();
        // Created before setUI starts loading, so the list exists before any number can be tapped.
        gamePointsList=new ArrayList<>();
        swiperefresh.setOnRefreshListener(this);
        try {
            // CountDownRunner loops on this thread and hands each clock update to the UI thread
            // through doWork.
            Runnable runnable = new CountDownRunner();
            myThread = new Thread(runnable);
            myThread.start();
        }catch (Exception e){e.printStackTrace();}
        // Posting defers the scroll until after the pending layout pass, so the scroll to the top
        // applies to content that has already been laid out.
        nested_scroll_view.post(new Runnable() {
            @Override
            public void run() {
                nested_scroll_view.scrollTo(0, 0);
            }
        });
        SharedPreferences userPreferences =getApplicationContext().getSharedPreferences("KMAPP", MODE_PRIVATE);
        userPreferences.edit();
        // The default is an empty string when the key is absent, which falls through to hiding the
        // header.
        checkBut=userPreferences.getString("checkWithdrawal","");
        if (checkBut.equalsIgnoreCase("1")){
            relative_header_txt.setVisibility(View.VISIBLE);
        }else {
            relative_header_txt.setVisibility(View.GONE);
        }
        showMarqueeText();
        // Only starts the fetch. Both adapters are built later, inside the response callback.
        setUI();
    }

    @Override
    public void onRefresh() {
        setUI();
        total_amt_text.setText("0");
    }

    /**
     * Called once a second from the clock thread. The formatting and setText run inside
     * runOnUiThread because views may only be changed on the UI thread. The pattern gives 12-hour
     * time with an AM/PM marker, so 14:05:09 is shown as "02:05:09 PM".
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            public void run() {
                try{
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a");
                    String formattedDate = df.format(c.getTime());
                    timer_txt.setText(formattedDate);

                }catch (Exception e){
                    e.getMessage();

                }
            }
        });
    }

    /**
     * Works in two steps: first the game name becomes a position, then the position picks the
     * request. For example, "Double Patti" becomes pos 3, which calls callSinglePatiApi("17"). A
     * name not listed leaves pos at -1, so no case matches, no request is made and the title is
     * not set.
     */
    private void setUI(){
        // The progress dialog opened here is dismissed later by the response or failure callback
        // of whichever request runs.
        setProgressforSignup("Please wait...");
        int pos=-1;
        // A switch on a String matches with equals, so names must match exactly, including case. A
        // null game_name makes this switch throw a NullPointerException.
        switch (game_name){
            case "Single":
                pos=0;
                break;
            case "Jodi":
                pos=1;
                break;
            case "Single Patti":
                pos=2;
                break;
            case "Double Patti":
                pos=3;
                break;
            case "Triple Patti":
                pos=4;
                break;
        }
        switch (pos){
            case 0:
                app_name_txt.setText(game_name);
                callSingleData();
                break;
            case 1:
                app_name_txt.setText(game_name);
                callJodiApi();
                break;
            case 2:
                app_name_txt.setText(game_name);
                callSinglePatiApi("16");
                break;
            case 3:
                app_name_txt.setText(game_name);
                callSinglePatiApi("17");
                break;
            case 4:
                app_name_txt.setText(game_name);
                callSinglePatiApi("12");
                break;
        }
    }

    /**
     * Routes four views to the shared onClick below. Deposit and withdrawal get their own
     * anonymous listeners in viewByID.
     */
    private void onClickListner() {
        fab.setOnClickListener(this);
        back_img_btn.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    private void viewByID() {
        fab=findViewById(R.id.call_fab_btn);
        back_img_btn=findViewById(R.id.back_img_btn);
        app_name_txt=findViewById(R.id.app_name_txt);
        recycler_view_market=findViewById(R.id.recycler_view_market);
        recycler_view_game_num=findViewById(R.id.recycler_view_game_num);
        submit_btn=findViewById(R.id.submit_btn);
        whats_app_img_btn=findViewById(R.id.whats_app_img_btn);
        timer_txt=findViewById(R.id.timer_txt);
        balance_txt=findViewById(R.id.balance_txt);
        nested_scroll_view=findViewById(R.id.nested_scroll_view);
        swiperefresh=findViewById(R.id.swiperefresh);
        total_amt_text=findViewById(R.id.total_amt_text);
        marqueeText=findViewById(R.id.marqueeText);
        deposit = findViewById(R.id.deposit);
        withdeawal = findViewById(R.id.withdeawal);
        relative_header_txt = findViewById(R.id.relative_header_txt);

        // Each of these two buttons passes its own prefilled message to openWhatsapp.
        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsapp("sir i want to Deposit money\n");
            }
        });

        withdeawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsapp("sir i want to Withdrawal money\n");
            }
        });
    }

    /**
     * Reads the "NOTICETEXT" preference. If it is empty the marquee is hidden; otherwise it is
     * shown and given focus, because a marquee TextView scrolls only while it is focused or
     * selected.
     */
    private void showMarqueeText() {
        Log.e("testing","NOTICETEXT----------"+ PreferencesManager.getPreferenceByKey(this,"NOTICETEXT"));
        if (PreferencesManager.getPreferenceByKey(this, "NOTICETEXT").isEmpty()) {
            marqueeText.setVisibility(View.GONE);
        } else {
            marqueeText.setText(PreferencesManager.getPreferenceByKey(this, "NOTICETEXT"));
            marqueeText.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.call_fab_btn:
                callPhoneIntent();
                break;
            case R.id.back_img_btn:
                onBackPressed();
                break;
            case R.id.whats_app_img_btn:
                openWhatsapp("Hello");
                break;
            case R.id.submit_btn:
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("bazarid",market_id);
                jsonObject.addProperty("user_id", UserDetail.getUser().user_id);
                jsonObject.addProperty("auth_key",AUTH_KEY);
                jsonObject.addProperty("gamecodeid",PreferencesManager.getPreferenceByKey(this,"GAMECODEID"));
                jsonObject.addProperty("specialcon","0");
                jsonObject.addProperty("gameamount",total_amt_text.getText().toString());

                // Collects one object per chosen number, holding its pananumber, PanaMasterKey and
                // the stored katamount as "points".
                JsonArray jsonArray=new JsonArray();
                for (int i=0;i<gamePointsList.size();i++){
                    // Only boxes whose stored katamount is non-empty are sent, so numbers tapped
                    // without an amount are dropped. For example, keys A with "10" and B with ""
                    // give an array with a single entry for A.
                    if (!GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).katamount.isEmpty()) {
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("pananumber", GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).pananumber);
                        jsonObject1.addProperty("PanaMasterKey", GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).PanaMasterKey);
                        jsonObject1.addProperty("points", GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).katamount);
                        jsonArray.add(jsonObject1);
                    }

                }
                // The checks run in order: market first, then numbers. The confirmation dialog
                // opens only when both pass, and it receives the array serialized as a JSON
                // string.
                if (market_id.equals("0")){
                    messageAlertDialogBox(this,"Please select market","failed");
                }
                else if (jsonArray.size()==0){
                    messageAlertDialogBox(this,"Please select game points","failed");
                }else {
                    messageAlertDialogBoxForConfirMation(this, jsonArray.toString());
                }

                break;
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        gameBazarList= GameBazar.getAllBazar();
        if (type.equals("MARKET")) {
            market_id=gameBazarList.get(pos).BazarMasterKey;
            gameMarketAdapter.setList(gameBazarList, pos);
        }else  if (type.equals("FAILED")){
            messageAlertDialogBox(context,context.getResources().getString(R.string.market_closed),"failed");
        }
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {
        gamePointsList.add(gameBoxList.get(pos).PanaMasterKey);

        // drop duplicate keys
        HashSet<String> hashSet=new HashSet<>();
        // A HashSet does not keep insertion order, so after this step the list order is arbitrary.
        // That order carries through to the order of the submit array.
        hashSet.addAll(gamePointsList);
        gamePointsList.clear();
        gamePointsList.addAll(hashSet);

        int sum=0;
        try {
            for (int i = 0; i < gamePointsList.size(); i++) {
                // If an amount is not numeric, parseInt throws and the catch below ends the loop.
                // The total shown is then whatever had been summed before that entry.
                if (!GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).katamount.equals("")) {
                    sum = sum + Integer.parseInt(GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).katamount);
                }
            }
        }catch (Exception e){e.printStackTrace();}
        total_amt_text.setText(sum+"");
    }


    /**
     * Lays the markets out in a two-column grid. The first call creates the adapter; later calls,
     * such as after a refresh, hand the reloaded list to the existing adapter with position -1.
     */
    private void setMarketAdapter(){
        gameBazarList= GameBazar.getAllBazar();
        recycler_view_market.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_view_market.setLayoutManager(gridLayoutManager);
        // Turning off nested scrolling lets the grid scroll together with the outer
        // NestedScrollView. The version check limits the call to API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_market.setNestedScrollingEnabled(false);
        }
        if (gameMarketAdapter==null) {
            gameMarketAdapter = new GameMarketAdapter(this, gameBazarList,this);
            recycler_view_market.setAdapter(gameMarketAdapter);
        }else {
            gameMarketAdapter.setList(gameBazarList,-1);
        }
    }

    /**
     * Builds a new number adapter on every call, so on refresh the previous adapter and any state
     * it held are replaced. It also dismisses the progress dialog once the grid has been set.
     */
    private void setGameNumberAdapter(){
        gameBoxList= GameBox.getAllGameBox();
        recycler_view_game_num.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recycler_view_game_num.setLayoutManager(gridLayoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_game_num.setNestedScrollingEnabled(false);
        }
        Log.e("testing","gameMarketAdapter"+gameMarketAdapter);
        gameNumberAdapter = new GameNumberAdapter(this,this, gameBoxList);
        recycler_view_game_num.setAdapter(gameNumberAdapter);
        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            setNetBalance(PreferencesManager.getPreferenceByKey(this, "NETBALANCE"), balance_txt);
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt wakes CountDownRunner out of its sleep. It re-sets the flag, and its while
        // condition then ends the loop.
        myThread.interrupt();
    }

    /**
     * Requests the Single game data. On a response it clears the stored bazars and game boxes,
     * saves each entry of BazarListItems as a GameBazar, stores "gameid" as GAMECODEID, and saves
     * the GameBox entries from gamebox groups "0" to "9". It then builds both adapters from what
     * was saved.
     */
    private void callSingleData() {
        // With excludeFieldsWithoutExposeAnnotation, Gson fills only the GameBox fields marked
        // with @Expose.
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        allGameRelatedApi.getSingleData("https://games.example/api/playgamestart/3?cv=1.6")
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A missing body is sent to this callback's own onFailure, which dismisses
                        // the progress dialog, stops the refresh spinner and shows a connectivity
                        // toast.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        try {
                            // Clearing has to come before the saves below, so the store holds only
                            // this response's markets and boxes and the adapters never show both
                            // old and new data.
                            GameBazar.deleteBazar();
                            GameBox.deleteAllGameBox();
                        }catch (Exception e){e.printStackTrace();}

                        // Retrofit gives a null body for a non-2xx response, which goes to
                        // onFailure above. A bazar item missing one of these five keys throws,
                        // which ends the callback before the adapters are set.
                        JsonObject result = response.body();
                        JsonArray jsonArray=result.getAsJsonArray("BazarListItems");
                        for (int i=0;i<jsonArray.size();i++){
                            JsonObject jsonObject= jsonArray.get(i).getAsJsonObject();
                            GameBazar gameBazar=new GameBazar();
                            gameBazar.BazarMasterName=jsonObject.get("BazarMasterName").getAsString();
                            gameBazar.open_time=jsonObject.get("open_time").getAsString();
                            gameBazar.close_time=jsonObject.get("close_time").getAsString();
                            gameBazar.BazarMasterKey=jsonObject.get("BazarMasterKey").getAsString();
                            // The response's "open" value is what gets stored as
                            // market_open_close.
                            gameBazar.market_open_close=jsonObject.get("open").getAsString();
                            gameBazar.save();
                        }

                        // Stored as GAMECODEID because submit and the confirmation dialog read the
                        // game id back from preferences, not from this response.
                        PreferencesManager.setPreferenceByKey(SingleGameActivity.this,"GAMECODEID",result.get("gameid").getAsString());
                        JsonObject jsonObjectGameBox=result.getAsJsonObject("gamebox");
                        try {
                            // getAsJsonArray returns null for a missing key, so size() then
                            // throws. Each group has its own try, so an absent group is skipped
                            // and the remaining groups are still saved.
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("0");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxone=jsonObjectGameBox.getAsJsonArray("1");
                            for (int i=0;i<jsonArrayGameBoxone.size();i++){
                                JsonObject jsonObjectone = jsonArrayGameBoxone.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectone.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxtwo=jsonObjectGameBox.getAsJsonArray("2");
                            for (int i=0;i<jsonArrayGameBoxtwo.size();i++){
                                JsonObject jsonObjecttwo = jsonArrayGameBoxtwo.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjecttwo.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("3");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("4");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("5");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("6");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("7");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("8");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("9");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        // Makes sure both adapters are built on the UI thread, whatever thread
                        // this callback runs on. They read the data that was just saved.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setMarketAdapter();
                                setGameNumberAdapter();
                            }
                        });
                        progressDialog.dismiss();
                        try {
                            // Stops the pull-to-refresh spinner, which matters when this load was
                            // started by onRefresh.
                            swiperefresh.setRefreshing(false);
                        }catch (Exception e){e.printStackTrace();}
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        try {
                            progressDialog.dismiss();
                            swiperefresh.setRefreshing(false);
                            Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
    }

    /**
     * Follows the same flow as callSingleData, except that game boxes come only from the gamebox
     * group "10" and the body is printed to standard output.
     */
    private void callJodiApi() {
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        allGameRelatedApi.getSingleData("https://games.example/api/playgamestart/52?cv=1.6")
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        System.out.println("resp>>Jodi>>"+String.valueOf(response.body()));


                        try {
                            GameBazar.deleteBazar();
                            GameBox.deleteAllGameBox();
                        }catch (Exception e){e.printStackTrace();}

                        JsonObject result = response.body();
                        JsonArray jsonArray=result.getAsJsonArray("BazarListItems");
                        for (int i=0;i<jsonArray.size();i++){
                            JsonObject jsonObject= jsonArray.get(i).getAsJsonObject();
                            GameBazar gameBazar=new GameBazar();
                            gameBazar.BazarMasterName=jsonObject.get("BazarMasterName").getAsString();
                            gameBazar.open_time=jsonObject.get("open_time").getAsString();
                            gameBazar.close_time=jsonObject.get("close_time").getAsString();
                            gameBazar.BazarMasterKey=jsonObject.get("BazarMasterKey").getAsString();
                            gameBazar.market_open_close=jsonObject.get("open").getAsString();
                            gameBazar.save();
                        }
                        PreferencesManager.setPreferenceByKey(SingleGameActivity.this,"GAMECODEID",result.get("gameid").getAsString());
                        JsonObject jsonObject=result.getAsJsonObject("gamebox");
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObject.getAsJsonArray("10");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setMarketAdapter();
                                setGameNumberAdapter();
                            }
                        });
                        progressDialog.dismiss();
                        try {
                            swiperefresh.setRefreshing(false);
                        }catch (Exception e){e.printStackTrace();}
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        try {
                            progressDialog.dismiss();
                            swiperefresh.setRefreshing(false);
                            Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
    }

    /**
     * Serves three game names, each with its own id. It follows the same flow as callSingleData,
     * but reads gamebox groups in the order "1" to "9" and then "0".
     */
    private void callSinglePatiApi(final String pati_id) {
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The id becomes the last path segment before the query string.
        allGameRelatedApi.getSingleData("https://games.example/api/playgamestart/"+pati_id+"?cv=1.6")
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        try {
                            GameBazar.deleteBazar();
                            GameBox.deleteAllGameBox();
                        }catch (Exception e){e.printStackTrace();}

                        JsonObject result = response.body();
                        JsonArray jsonArray=result.getAsJsonArray("BazarListItems");
                        for (int i=0;i<jsonArray.size();i++){
                            JsonObject jsonObject= jsonArray.get(i).getAsJsonObject();
                            GameBazar gameBazar=new GameBazar();
                            gameBazar.BazarMasterName=jsonObject.get("BazarMasterName").getAsString();
                            gameBazar.open_time=jsonObject.get("open_time").getAsString();
                            gameBazar.close_time=jsonObject.get("close_time").getAsString();
                            gameBazar.BazarMasterKey=jsonObject.get("BazarMasterKey").getAsString();
                            gameBazar.market_open_close=jsonObject.get("open").getAsString();
                            gameBazar.save();
                        }
                        PreferencesManager.setPreferenceByKey(SingleGameActivity.this,"GAMECODEID",result.get("gameid").getAsString());
                        JsonObject jsonObjectGameBox=result.getAsJsonObject("gamebox");
                        try {
                            JsonArray jsonArrayGameBoxone=jsonObjectGameBox.getAsJsonArray("1");
                            for (int i=0;i<jsonArrayGameBoxone.size();i++){
                                JsonObject jsonObjectone = jsonArrayGameBoxone.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectone.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxtwo=jsonObjectGameBox.getAsJsonArray("2");
                            for (int i=0;i<jsonArrayGameBoxtwo.size();i++){
                                JsonObject jsonObjecttwo = jsonArrayGameBoxtwo.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjecttwo.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("3");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("4");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("5");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("6");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("7");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("8");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("9");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            JsonArray jsonArrayGameBoxZero=jsonObjectGameBox.getAsJsonArray("0");
                            for (int i=0;i<jsonArrayGameBoxZero.size();i++){
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox=gson.fromJson(jsonObjectZero.toString(),GameBox.class);
                                gameBox.save();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setMarketAdapter();
                                setGameNumberAdapter();
                            }
                        });
                        progressDialog.dismiss();
                        try {
                            swiperefresh.setRefreshing(false);
                        }catch (Exception e){e.printStackTrace();}
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        try {
                            progressDialog.dismiss();
                            swiperefresh.setRefreshing(false);
                            Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
    }

    /**
     * Calls doWork and then sleeps 1000 ms, repeating until interrupted. Catching
     * InterruptedException clears the interrupt flag, so re-setting it is what makes the while
     * condition fail. Any other exception is swallowed and the loop goes on.
     */
    class CountDownRunner implements Runnable{
        public void run() {

            while(!Thread.currentThread().isInterrupted()){

                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch(Exception e){
                }
            }
        }
    }

    /**
     * Posts the chosen market, user, game code, auth key, special flag "0", total amount and the
     * JSON array of numbers. The reply is reported through messageAlertDialogBoxSubmit, which is
     * given gameNumberAdapter.
     */
    private void callPlayGameApi(String bazar_id,String user_id,String gamecodeid,String auth_key,String specialcon,String gameamount,String submit_game) {
        setProgressforSignup(getApplicationContext().getResources().getString(R.string.please_wait));
        allGameRelatedApi
                .callGamePlayApi(bazar_id,user_id,gamecodeid,auth_key,specialcon,gameamount,submit_game)
                .enqueue(new retrofit2.Callback<JsonObject>() {
                             @Override
                             public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                 // The body must contain "status" and "message"; a missing body
                                 // (an error status) is handled as a failure.
                                 if (response.body() == null) {
                                     onFailure(call, new HttpException(response));
                                     return;
                                 }
                                 JsonObject result = response.body();
                                 System.out.println("resp>>"+String.valueOf(response.body()));
                                 // "status" is compared case-sensitively with "OK". Any other
                                 // value, for example "FAIL", takes the failure branch and shows
                                 // the server's message.
                                 if (result.get("status").getAsString().equals("OK")) {
                                     messageAlertDialogBoxSubmit(SingleGameActivity.this,result.get("message").getAsString(),
                                             "success",gameNumberAdapter);
                                     // The net balance is fetched again only after a successful
                                     // play.
                                     callNetBalanceApi(SingleGameActivity.this,balance_txt);
                                 } else {
                                     messageAlertDialogBoxSubmit(SingleGameActivity.this,result.get("message").getAsString(),
                                             "failed",gameNumberAdapter);
                                 }

                             }

                             @Override
                             public void onFailure(Call<JsonObject> call, Throwable t) {
                                 t.printStackTrace();
                                 // Shows a connection alert, then clears the progress dialog and
                                 // the refresh spinner.
                                 messageAlertDialogBox(SingleGameActivity.this,"Unable To Establish Connection With Server","failed");
                                 try {
                                     progressDialog.dismiss();
                                     swiperefresh.setRefreshing(false);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * Builds the confirmation dialog. The number array is captured as a string when the dialog
     * opens, but the market, game code and total are read only when OK is tapped.
     */
    public  void messageAlertDialogBoxForConfirMation(Context context_, final String jsonString){
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(context_);
        View alertLayout = getLayoutInflater().inflate(R.layout.alert_dialog_box_custom_for_confirm, null);
        // setCanceledOnTouchOutside(true) is called on the created dialog further down, so
        // touching outside still dismisses it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(alertLayout);
        TextView msg_txt=(TextView)alertLayout.findViewById(R.id.msg_txt);
        final TextView ok_txt=(TextView)alertLayout.findViewById(R.id.ok_txt);
        final TextView cancel_txt=(TextView)alertLayout.findViewById(R.id.cancel_txt);
        ImageView done_img_btn=(ImageView)alertLayout.findViewById(R.id.done_img_btn);
        LinearLayout linear_layout_header=(LinearLayout)alertLayout.findViewById(R.id.linear_layout_header);
        msg_txt.setText("Are You Sure Confirm Your Game ?");
        linear_layout_header.setBackgroundColor(context_.getResources().getColor(R.color.light_green));
        done_img_btn.setVisibility(View.VISIBLE);
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners read alert_dialog_new when they are clicked, and by then it has
                // been assigned below, before show is called.
                alert_dialog_new.dismiss();
            }
        });
        ok_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game code is read from the GAMECODEID preference that the most recent load
                // stored.
                callPlayGameApi(market_id,UserDetail.getUser().user_id,PreferencesManager.getPreferenceByKey(SingleGameActivity.this,"GAMECODEID"),
                        AUTH_KEY,"0",total_amt_text.getText().toString(),jsonString);
                alert_dialog_new.dismiss();
            }
        });
        alert_dialog_new = dialogBuilder.create();
        alert_dialog_new.setCanceledOnTouchOutside(true);
        alert_dialog_new.show();
    }

}
