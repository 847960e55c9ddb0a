/*
 * Runs a play screen for two game variants chosen by the "GAMENAME" intent extra. In the half
 * variant one spinner lists ank values and the other lists patti values, in an order the radio
 * group picks; in the full variant both spinners share one patti list. setUI clears the stored
 * GameBox rows and, six seconds later, requests market and number data. The response handler saves
 * GameBazar and tagged GameBox rows, then builds the market grid and the spinners from that
 * storage. Spinner listeners and market taps keep the current choices in fields; submit validates
 * them and a confirmation dialog sends the play through callHalfGameApi or callFullGameApi.
 */
package com.app.androidappMatka365;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.androidappMatka365.adapter.GameMarketAdapter;
import com.app.androidappMatka365.adapter.SpinnerAdapterForAnk;
import com.app.androidappMatka365.api.AllGameRelatedApi;
import com.app.androidappMatka365.api.ApiUtils;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as its own click, market-item and pull-to-refresh listener, so onClick,
 * onClickHomeScreenItem and onRefresh all run on this one instance and share its selection fields.
 */
public class HalfFullSangumActivity extends BaseActivity implements View.OnClickListener, OnClickHomeScreenItem,SwipeRefreshLayout.OnRefreshListener{

    TextView app_name_txt;
    ImageButton back_img_btn,whats_app_img_btn;
    /**
     * Which list each spinner shows depends on radio_btn_type and game_name, not on the field
     * name: in PTOA mode spinner_patti shows the ank list and spinner_ank shows the patti list; in
     * the full variant both show the patti list.
     */
    Spinner spinner_patti,spinner_ank;
    Button submit_btn;
    EditText amount_edittext;
    RadioGroup radio_grp_ank_patti;
    SwipeRefreshLayout swiperefresh;
    RecyclerView recycler_view_market;
    GameMarketAdapter gameMarketAdapter;
    /**
     * Reloaded from storage before each use, so a tap position indexes the same order the adapter
     * was given.
     */
    List<GameBazar> gameBazarList;
    /**
     * "0" means no market has been chosen, and submit refuses to go on while it holds that value.
     * A MARKET tap replaces it with the tapped row's BazarMasterKey, and nothing in this class
     * resets it afterwards, refreshes included.
     */
    String market_id = "0";
    TextView timer_txt,balance_txt,txt_one,txt_two;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * Scratch list, overwritten by initSpinnerForAnk and by each pass of the digit loop in
     * setSpinnerForPatti.
     */
    List<GameBox> gameBoxList;
    /**
     * Either "ATOP" or "PTOA". It starts as "ATOP", and in the full variant it keeps that value,
     * because the radio card is hidden there.
     */
    String radio_btn_type = "ATOP";
    /**
     * Each holds the text shown at its spinner's current position, or an empty string when a
     * header row is chosen. Submit checks these for emptiness, and the confirm handler maps them
     * back to stored keys.
     */
    String spinner_patti_txt = "";
    String spinner_ank_txt ="";
    /**
     * spinner_patti_list stays null until the first setSpinnerForPatti call. After that it is
     * cached and reused instead of being rebuilt.
     */
    List<String> spinner_patti_list,spinner_ank_list;
    CardView radio_btn_cardview;
    String game_name;
    /**
     * Background thread that drives the clock label; onDestroy interrupts it to end its loop.
     */
    Thread myThread;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_full_sangum);
        // Views must be bound before onClickListner and setUI use them.
        findViewBYID();
        onClickListner();
        // setUI switches on game_name, so it must be read before setUI runs. If the extra is
        // missing, game_name is null, and a switch on a null String throws NullPointerException.
        game_name = getIntent().getStringExtra("GAMENAME");
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        app_name_txt.setText(getIntent().getStringExtra("GAMENAME"));
        setUI();

        {
            try {
                // Starts the once-per-second clock on its own thread so the sleep does not block
                // the UI thread; the label updates go through doWork.
                Runnable runnable = new CountDownRunner();
                myThread = new Thread(runnable);
                myThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        // Switching mode swaps the labels and rebuilds both lists so that each lands on the other
        // spinner. initSpinnerForAnk puts the ank list on spinner_ank in ATOP and on spinner_patti
        // in PTOA, and setSpinnerForPatti does the reverse with the patti list. radio_btn_type
        // must be assigned before those two calls because both of them read it.
        radio_grp_ank_patti.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case R.id.radio_first:

                        radio_btn_type = "ATOP";
                        txt_one.setText("Ank :");
                        txt_two.setText("Patti :");
                        initSpinnerForAnk();
                        setSpinnerForPatti();
                        break;

                    case R.id.radio_second:
                        radio_btn_type = "PTOA";
                        txt_one.setText("Patti :");
                        txt_two.setText("Ank :");
                        initSpinnerForAnk();
                        setSpinnerForPatti();
                        break;
                }
            }
        });

        spinner_ank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id)
            {

                // Stores the text shown at the picked position; getItem comes from whichever
                // adapter this spinner currently holds.
                spinner_ank_txt = arg0.getAdapter().getItem(position).toString();

                // Header rows ("Line Of n" and "--Select--") are not a valid choice
                if (game_name.equals("Full Sangam") || radio_btn_type.equals("PTOA"))
                {
                    // In the full variant and in PTOA mode this spinner carries the patti list,
                    // whose "--Select--" and "Line Of 1" to "Line Of 9" rows are group headers. In
                    // ATOP mode it carries the ank list, where only the first row is a header.
                    if (spinner_ank_txt.equals("Line Of 1")
                            || spinner_ank_txt.equals("Line Of 2")
                            || spinner_ank_txt.equals("Line Of 3")
                            || spinner_ank_txt.equals("Line Of 4")
                            || spinner_ank_txt.equals("Line Of 5")
                            || spinner_ank_txt.equals("Line Of 6")
                            || spinner_ank_txt.equals("Line Of 7")
                            || spinner_ank_txt.equals("Line Of 8")
                            || spinner_ank_txt.equals("Line Of 9")
                            || spinner_ank_txt.equals("--Select--")) {
                        // An empty value is what submit tests for when it asks the user to make a
                        // selection.
                        spinner_ank_txt = "";
                    }
                }
                else
                {
                    if (spinner_ank_txt.equals("--Select--")) {

                        spinner_ank_txt = "";
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

        spinner_patti.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id)
            {

                // spinner_patti carries the patti list except in PTOA mode, where it carries the
                // ank list. That list has "--Select--" but no "Line Of" rows, so this single check
                // covers both cases.
                spinner_patti_txt = arg0.getAdapter().getItem(position).toString();

                if (spinner_patti_txt.equals("Line Of 1")
                        || spinner_patti_txt.equals("Line Of 2")
                        || spinner_patti_txt.equals("Line Of 3")
                        || spinner_patti_txt.equals("Line Of 4")
                        || spinner_patti_txt.equals("Line Of 5")
                        || spinner_patti_txt.equals("Line Of 6")
                        || spinner_patti_txt.equals("Line Of 7")
                        || spinner_patti_txt.equals("Line Of 8")
                        || spinner_patti_txt.equals("Line Of 9")
                        || spinner_patti_txt.equals("--Select--")) {
                    spinner_patti_txt = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
    }

    /**
     * Registers this activity for the back, share, submit and pull-to-refresh events, so all of
     * them land in onClick or onRefresh.
     */
    private void onClickListner() {

        back_img_btn.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        swiperefresh.setOnRefreshListener(this);
        submit_btn.setOnClickListener(this);

    }

    private void findViewBYID() {

        app_name_txt = (TextView)findViewById(R.id.app_name_txt);
        back_img_btn = (ImageButton)findViewById(R.id.back_img_btn);
        spinner_patti = (Spinner)findViewById(R.id.spinner_patti);
        spinner_ank = (Spinner)findViewById(R.id.spinner_ank);
        amount_edittext = (EditText)findViewById(R.id.amount_edittext);
        radio_grp_ank_patti = (RadioGroup)findViewById(R.id.radio_grp_ank_patti);
        swiperefresh = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        recycler_view_market = (RecyclerView)findViewById(R.id.recycler_view_market);
        timer_txt = (TextView)findViewById(R.id.timer_txt);
        balance_txt = (TextView)findViewById(R.id.balance_txt);
        radio_btn_cardview = (CardView)findViewById(R.id.radio_btn_cardview);
        txt_one = (TextView)findViewById(R.id.txt_one);
        txt_two = (TextView)findViewById(R.id.txt_two);
        whats_app_img_btn = (ImageButton)findViewById(R.id.whats_app_img_btn);
        submit_btn = (Button) findViewById(R.id.submit_btn);

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; ids not listed here fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.back_img_btn:

                onBackPressed();
                break;

            case R.id.whats_app_img_btn:

                // Hands the fixed text "Hello" to the inherited openWhatsapp helper.
                openWhatsapp("Hello");

                break;
            case R.id.submit_btn:

                Log.e("testing", "SUBMIT BUTTON====" + spinner_patti_txt);


                // Checks run in a fixed order (market, then spinner_ank's value, then
                // spinner_patti's value, then amount), and only the first failing check shows a
                // message. For example, in PTOA mode with a market chosen and nothing picked on
                // spinner_ank, the user sees "Please Select Patti", because spinner_ank holds the
                // patti list in that mode.
                if (market_id.equals("0")) {

                    messageAlertDialogBox(this,"Please Select Market", "failed");
                } else if (spinner_ank_txt.equals("")) {

                    // The message for an empty spinner_ank value depends on what that spinner
                    // holds: patti in the full variant and in PTOA mode, ank otherwise.
                    if (game_name.equals("Full Sangam")) {

                        messageAlertDialogBox(this, "Please Select Open Patti", "failed");

                    } else if (radio_btn_type.equals("PTOA")) {

                        messageAlertDialogBox(this, "Please Select Patti", "failed");

                    } else {
                        messageAlertDialogBox(this, "Please Select Ank", "failed");
                    }


                } else if (spinner_patti_txt.equals("")) {

                    messageAlertDialogBox(this,"Please Select Patti","failed");

                } else if (amount_edittext.getText().toString().isEmpty()) {

                    messageAlertDialogBox(this,"Please fill Amount","failed");

                } else {

                    // Sending is deferred to the confirmation dialog; nothing goes to the server
                    // until its OK is pressed.
                    messageAlertDialogBoxForConfirMation(this);

                }



                break;

            default:

                break;

        }

    }

    /**
     * Builds the confirmation dialog from a custom layout. Its OK handler picks the request from
     * game_name and radio_btn_type and sends the current field values.
     */
    public void messageAlertDialogBoxForConfirMation(Context context) {

        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_dialog_box_custom_for_confirm, null);
        // The dialog is built as not cancelable, but setCanceledOnTouchOutside(true) is applied
        // later to the created dialog, so a touch outside it still dismisses it.
        builder1.setCancelable(false);
        builder1.setView(alertLayout);

        TextView msg_txt = (TextView) alertLayout.findViewById(R.id.msg_txt);
        TextView ok_txt = (TextView) alertLayout.findViewById(R.id.ok_txt);
        TextView cancel_txt = (TextView) alertLayout.findViewById(R.id.cancel_txt);
        ImageView done_img_btn = (ImageView) alertLayout.findViewById(R.id.done_img_btn);
        LinearLayout linear_layout_header = (LinearLayout) alertLayout.findViewById(R.id.linear_layout_header);

            // The confirm layout always shows this fixed question with the green header and the
            // done icon visible.
            msg_txt.setText("Are You Sure Confirm Your Game ?");
            linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.light_green));
            done_img_btn.setVisibility(View.VISIBLE);

        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only closes the dialog; the choices and the amount stay as they were.
                alert_dialog_new.dismiss();
            }
        });

        ok_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the progress dialog; the response and failure callbacks of the chosen
                // request dismiss it.
                setProgressforSignup("Please wait....");

                if (game_name.equals("Full Sangam")) {

                    Log.e("testing", "FULL GAME spinner_ank_txt"+spinner_ank_txt);
                    Log.e("testing", "FULL GAME spinner_patti_txt"+spinner_patti_txt);

                    // getByPanaNumber maps the text shown in a spinner back to the stored row's
                    // PanaMasterKey, so the server receives keys rather than the visible numbers.
                    // In the full variant spinner_ank's value goes as panaClosePatti and
                    // spinner_patti's as panaOpenPatti.
                    callFullGameApi(market_id, UserDetail.getUser().user_id, "54",
                            AUTH_KEY, amount_edittext.getText().toString(), GameBox.getByPanaNumber(spinner_ank_txt).PanaMasterKey,
                            GameBox.getByPanaNumber(spinner_patti_txt).PanaMasterKey );

                } else if (radio_btn_type.equals("PTOA")) {

                    // In PTOA mode spinner_patti holds the ank list, so its value is passed in the
                    // ank position and spinner_ank's in the patti position. The two trailing flags
                    // are "0","1", the mirror of the ATOP branch's "1","0".
                    callHalfGameApi(market_id, UserDetail.getUser().user_id, "53",
                            AUTH_KEY, amount_edittext.getText().toString(), GameBox.getByPanaNumber(spinner_patti_txt).PanaMasterKey,
                            GameBox.getByPanaNumber(spinner_ank_txt).PanaMasterKey, "0", "1");

                } else {

                    callHalfGameApi(market_id, UserDetail.getUser().user_id, "53",
                            AUTH_KEY, amount_edittext.getText().toString(), GameBox.getByPanaNumber(spinner_ank_txt).PanaMasterKey,
                            GameBox.getByPanaNumber(spinner_patti_txt).PanaMasterKey, "1", "0");
                }

                // The dialog closes as soon as the request is queued; the result arrives later
                // through the request's callback.
                alert_dialog_new.dismiss();

            }
        });

        // Kept in alert_dialog_new so the OK and cancel handlers above can dismiss this same
        // instance.
        alert_dialog_new = builder1.create();
        alert_dialog_new.setCanceledOnTouchOutside(true);
        alert_dialog_new.show();
    }

    @Override
    public void onRefresh() {

        // Reloads markets and number lists through setUI and resets the amount hint. The
        // spinner_patti_list already cached is reused rather than rebuilt, and the current amount
        // text is left as it is.
        setUI();
        amount_edittext.setHint("0");
    }


    /**
     * Called from the clock thread, so it posts the label update to the UI thread, because views
     * may only be changed there. Any exception during formatting is swallowed and that tick is
     * skipped.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Calendar c = Calendar.getInstance();
                    // "hh" is a 12-hour hour with an AM/PM marker: 15:07:09 is shown as 03:07:09
                    // PM in a locale that uses those markers.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                    String datetime = sdf.format(c.getTime());
                    timer_txt.setText(datetime);
                }catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
    /**
     * Loops until its thread is interrupted, requesting one clock update and then sleeping about a
     * second.
     */
    class CountDownRunner implements Runnable{
        @Override
        public void run() {
            while(!Thread.currentThread().isInterrupted()){
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws, so setting it again
                    // here is what makes the while condition end the loop after onDestroy
                    // interrupts the thread. Without this line the clock would keep running.
                    Thread.currentThread().interrupt();
                } catch(Exception e){
                }
            }
        }
    }
    /**
     * Clears stored number rows, shows the progress dialog, and schedules the variant's data
     * request. The same method serves onCreate and pull-to-refresh.
     */
    private void setUI() {

        try {
            // Clearing first means the rows saved by the coming response are the only GameBox
            // rows, so the spinner lists are not appended to the previous load's rows.
            GameBox.deleteAllGameBox();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted to the UI thread; when setUI is already running there, the post simply runs
        // afterwards in order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressforSignup("Please Wait...");
            }
        });

        // game_name values other than the two cases do nothing here: no request is sent and the
        // labels stay as they are.
        switch (game_name) {

            case "Half Sangam":

                app_name_txt.setText(game_name);

                Log.e("testing", "RADIO BTN TYPE========" + radio_btn_type);

                // The request starts 6000 ms after setUI runs. The Handler is created on the UI
                // thread, so the request is started from the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        callHalfFullSangumApi("53");
                    }

                }, 6000);

                break;

            case "Full Sangam":

                app_name_txt.setText(game_name);
                // The full variant relabels both rows and hides the radio card, so radio_btn_type
                // stays at its "ATOP" start value.
                txt_one.setText("Close Patti");
                txt_two.setText("Open Patti");
                radio_btn_cardview.setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        callFullSangamApi("54");
                    }

                }, 6000);
                break;

            default:
                break;

        }

    }

    /**
     * Fetches data for the full variant. It saves markets and patti rows tagged "gameboxfull",
     * stores the game id, then builds the market grid and the shared patti list.
     */
    private void callFullSangamApi(String pati_id) {

        // With excludeFieldsWithoutExposeAnnotation, Gson fills only the GameBox fields marked
        // @Expose, so other fields keep their defaults after fromJson.
        Gson gson =new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The id is appended to the request path; setUI passes "54" here.
        allGameRelatedApi.getSingleData("https://games-backend.example/api/playgamestart/"+pati_id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response without a body, such as an HTTP error status, is sent to onFailure
                // wrapped in Retrofit's HttpException, so one path handles both cases.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                try {
                    // Old markets are deleted before saving, so the grid lists only this
                    // response's markets.
                    GameBazar.deleteBazar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonObject result = response.body();
                // BazarListItems and each of its five fields are read outside any try block, so
                // the response must contain all of them for the handler to reach the number lists.
                JsonArray jsonArray = result.getAsJsonArray("BazarListItems");
                for (int i = 0; i < jsonArray.size(); i++) {

                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    GameBazar gameBazar = new GameBazar();
                    gameBazar.BazarMasterName = jsonObject.get("BazarMasterName").getAsString();
                    gameBazar.open_time = jsonObject.get("open_time").getAsString();
                    gameBazar.close_time = jsonObject.get("close_time").getAsString();
                    gameBazar.BazarMasterKey = jsonObject.get("BazarMasterKey").getAsString();

                    // The market's "open" value is kept in market_open_close alongside the times.
                    gameBazar.market_open_close = jsonObject.get("open").getAsString();

                    gameBazar.save();

                }

                // Stores the response's gameid under "GAMECODEID" in preferences for use outside
                // this screen.
                PreferencesManager.setPreferenceByKey(HalfFullSangumActivity.this,"GAMECODEID",result.get("gameid").getAsString());

                JsonObject jsonObjectGameBoxNew = result.getAsJsonObject("gamebox");

                // Each digit key has its own try block. getAsJsonArray returns null for an absent
                // key and size() then throws, which skips only that group. If "gamebox" itself is
                // missing, every group is skipped and the patti list gets only headers.
                try {

                    JsonArray jsonArrayGameBoxone = jsonObjectGameBoxNew.getAsJsonArray("1");

                    for(int i = 0; i<jsonArrayGameBoxone.size(); i++) {
                        JsonObject jsonObjectone = jsonArrayGameBoxone.get(i).getAsJsonObject();
                        GameBox gameBox1 = gson.fromJson(jsonObjectone.toString(), GameBox.class);

                        // katamount is used as a tag and amount as the group digit;
                        // setSpinnerForPatti queries rows by this same pair. For example, rows
                        // under key "3" are saved with amount "3" and later listed below "Line Of
                        // 3".
                        gameBox1.katamount = "gameboxfull";
                        gameBox1.amount = "1";
                        gameBox1.save();

                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxtwo = jsonObjectGameBoxNew.getAsJsonArray("2");
                    for(int i = 0; i<jsonArrayGameBoxtwo.size(); i++) {
                        JsonObject jsonObjecttwo = jsonArrayGameBoxtwo.get(i).getAsJsonObject();
                        GameBox gameBox2 = gson.fromJson(jsonObjecttwo.toString(), GameBox.class);
                        gameBox2.katamount = "gameboxfull";
                        gameBox2.amount = "2";
                        gameBox2.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("3");

                    for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                        GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox0.katamount = "gameboxfull";
                        gameBox0.amount = "3";
                        gameBox0.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("4");
                    for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                        GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox0.katamount = "gameboxfull";
                        gameBox0.amount = "4";
                        gameBox0.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("5");
                    for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                        GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox0.katamount = "gameboxfull";
                        gameBox0.amount = "5";
                        gameBox0.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("6");
                    for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                        GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox0.katamount = "gameboxfull";
                        gameBox0.amount = "6";
                        gameBox0.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("7");
                    for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                        GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox0.katamount = "gameboxfull";
                        gameBox0.amount = "7";
                        gameBox0.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("8");
                    for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                        GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox0.katamount = "gameboxfull";
                        gameBox0.amount = "8";
                        gameBox0.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("9");
                    for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                        GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox0.katamount = "gameboxfull";
                        gameBox0.amount = "9";
                        gameBox0.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Key "0" is saved last, but setSpinnerForPatti reads digit 0 first and places its
                // rows directly after "--Select--" with no "Line Of" header.
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("0");
                    for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                        GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox0.katamount = "gameboxfull";
                        gameBox0.amount = "0";
                        gameBox0.save();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Builds the grid and patti list only after every group is saved, because both
                // read from storage. The full variant has no ank list, so initSpinnerForAnk is not
                // called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setMarketAdapter();
                        setSpinnerForPatti();

                    }
                });

                progressDialog.dismiss();

                try {
                    // Ends the pull-to-refresh indicator whether the load came from a swipe or
                    // from onCreate.
                    swiperefresh.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // The failure path hides both progress indicators and shows a connectivity toast;
                // stored rows were not touched, so the previous markets stay in storage.
                t.printStackTrace();

                try{
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(HalfFullSangumActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Fetches data for the half variant. It saves markets, ank rows from "gameboxAnk" and patti
     * rows from "gamebox", then builds the grid and both spinner lists.
     */
    private void callHalfFullSangumApi(String pati_id) {

        // The work is posted to the UI thread; enqueue is asynchronous either way, so only the
        // moment the request is queued changes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Gson gson =new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                // The id is appended to the request path; setUI passes "53" here.
                allGameRelatedApi.getSingleData("https://games-backend.example/api/playgamestart/"+pati_id).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }

                        try {
                            GameBazar.deleteBazar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JsonObject result = response.body();
                        JsonArray jsonArray = result.getAsJsonArray("BazarListItems");
                        for (int i = 0; i < jsonArray.size(); i++) {

                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBazar gameBazar = new GameBazar();
                            gameBazar.BazarMasterName = jsonObject.get("BazarMasterName").getAsString();
                            gameBazar.open_time = jsonObject.get("open_time").getAsString();
                            gameBazar.close_time = jsonObject.get("close_time").getAsString();
                            gameBazar.BazarMasterKey = jsonObject.get("BazarMasterKey").getAsString();

                            gameBazar.market_open_close = jsonObject.get("open").getAsString();

                            gameBazar.save();

                        }

                        PreferencesManager.setPreferenceByKey(HalfFullSangumActivity.this,"GAMECODEID",result.get("gameid").getAsString());

                        // Ank rows get only the "gameboxAnk" tag; unlike the patti rows, amount
                        // keeps whatever fromJson parsed. initSpinnerForAnk reads them back by tag
                        // alone, so the digit key does not affect their order in the list.
                        JsonObject jsonObjectGameBox = result.getAsJsonObject("gameboxAnk");
                        try {

                            JsonArray jsonArrayGameBoxone = jsonObjectGameBox.getAsJsonArray("1");

                            for(int i = 0; i<jsonArrayGameBoxone.size(); i++) {
                                JsonObject jsonObjectone = jsonArrayGameBoxone.get(i).getAsJsonObject();
                                GameBox gameBox1 = gson.fromJson(jsonObjectone.toString(), GameBox.class);

                                // Tagged for the GameBox.getByPointsPosition("gameboxAnk") query
                                // in initSpinnerForAnk.
                                gameBox1.katamount = "gameboxAnk";
                                gameBox1.save();

                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JsonArray jsonArrayGameBoxtwo = jsonObjectGameBox.getAsJsonArray("2");
                            for(int i = 0; i<jsonArrayGameBoxtwo.size(); i++) {
                                JsonObject jsonObjecttwo = jsonArrayGameBoxtwo.get(i).getAsJsonObject();
                                GameBox gameBox2 = gson.fromJson(jsonObjecttwo.toString(), GameBox.class);
                                gameBox2.katamount = "gameboxAnk";
                                gameBox2.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("3");

                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gameboxAnk";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("4");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gameboxAnk";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("5");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gameboxAnk";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("6");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gameboxAnk";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("7");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gameboxAnk";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("8");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gameboxAnk";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("9");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gameboxAnk";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("0");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gameboxAnk";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Patti rows for the half variant use the tag "gamebox", which keeps them
                        // apart from the full variant's "gameboxfull" rows.
                        JsonObject jsonObjectGameBoxNew = result.getAsJsonObject("gamebox");
                        try {

                            JsonArray jsonArrayGameBoxone = jsonObjectGameBoxNew.getAsJsonArray("1");

                            for(int i = 0; i<jsonArrayGameBoxone.size(); i++) {
                                JsonObject jsonObjectone = jsonArrayGameBoxone.get(i).getAsJsonObject();
                                GameBox gameBox1 = gson.fromJson(jsonObjectone.toString(), GameBox.class);

                                // amount is set to the group key, so setSpinnerForPatti can put
                                // these rows under the matching "Line Of" header.
                                gameBox1.katamount = "gamebox";
                                gameBox1.amount = "1";
                                gameBox1.save();

                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JsonArray jsonArrayGameBoxtwo = jsonObjectGameBoxNew.getAsJsonArray("2");
                            for(int i = 0; i<jsonArrayGameBoxtwo.size(); i++) {
                                JsonObject jsonObjecttwo = jsonArrayGameBoxtwo.get(i).getAsJsonObject();
                                GameBox gameBox2 = gson.fromJson(jsonObjecttwo.toString(), GameBox.class);
                                gameBox2.katamount = "gamebox";
                                gameBox2.amount = "2";
                                gameBox2.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("3");

                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gamebox";
                                gameBox0.amount = "3";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("4");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gamebox";
                                gameBox0.amount = "4";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("5");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gamebox";
                                gameBox0.amount = "5";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("6");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gamebox";
                                gameBox0.amount = "6";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("7");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gamebox";
                                gameBox0.amount = "7";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("8");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gamebox";
                                gameBox0.amount = "8";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("9");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gamebox";
                                gameBox0.amount = "9";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArrayGameBoxZero = jsonObjectGameBoxNew.getAsJsonArray("0");
                            for(int i = 0; i<jsonArrayGameBoxZero.size(); i++) {
                                JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(i).getAsJsonObject();
                                GameBox gameBox0 = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                                gameBox0.katamount = "gamebox";
                                gameBox0.amount = "0";
                                gameBox0.save();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after all three kinds of rows are saved. initSpinnerForAnk comes
                        // before setSpinnerForPatti, so in each mode the two lists end up on
                        // different spinners.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                setMarketAdapter();
                                initSpinnerForAnk();
                                setSpinnerForPatti();

                            }
                        });

                        progressDialog.dismiss();

                        try {
                            swiperefresh.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        t.printStackTrace();

                        try{
                            progressDialog.dismiss();
                            swiperefresh.setRefreshing(false);
                            // Same cleanup as the full variant's failure path, but the message
                            // comes from the connection_error string resource.
                            Toast.makeText(HalfFullSangumActivity.this, getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

            }
        });

    }

    /**
     * Shows the stored markets in a two-column grid, creating the adapter on first use and
     * updating it afterwards.
     */
    private void setMarketAdapter() {

        gameBazarList = GameBazar.getAllBazar();
        recycler_view_market.setVisibility(View.VISIBLE);
        recycler_view_market.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2 );
        recycler_view_market.setLayoutManager(gridLayoutManager);
        // setNestedScrollingEnabled is only called from API 21 on, where the platform view method
        // exists.
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_market.setNestedScrollingEnabled(false);
        }

        // A single adapter is kept. Later loads call setList with -1, while a market tap calls it
        // with the tapped position; market_id is not changed by this method.
        if (gameMarketAdapter == null) {

            gameMarketAdapter = new GameMarketAdapter(this,gameBazarList,this);
            recycler_view_market.setAdapter(gameMarketAdapter);

        }else {

            gameMarketAdapter.setList(gameBazarList,-1);
        }


    }

    /**
     * Handles taps forwarded by GameMarketAdapter. "MARKET" selects the tapped market and "FAILED"
     * shows the closed-market message; other types are ignored.
     */
    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {

        // Reloads from storage so pos indexes the same order that setMarketAdapter gave the
        // adapter.
        gameBazarList = GameBazar.getAllBazar();

        if (type.equals("MARKET")) {

            // Saving the BazarMasterKey makes market_id differ from "0", which lets submit get
            // past its first check.
            market_id = gameBazarList.get(pos).BazarMasterKey;
            gameMarketAdapter.setList(gameBazarList,pos);

        }else if (type.equals("FAILED")) {

            messageAlertDialogBox(context,context.getResources().getString(R.string.market_closed), "failed");

        }

    }

    /**
     * Number taps are not used on this screen; selection happens through the spinners.
     */
    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock loop; CountDownRunner sets the flag again after the interrupted sleep
        // and leaves its while loop.
        myThread.interrupt();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {

            // Shows the balance last stored under "NETBALANCE" each time the screen resumes;
            // errors are only printed.
            setNetBalance(PreferencesManager.getPreferenceByKey(this, "NETBALANCE"), balance_txt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the ank list as "--Select--" followed by the pananumber of every row tagged
     * "gameboxAnk", in the query's order. With three such rows the list has four entries, and
     * index 0 is the header.
     */
    private void initSpinnerForAnk() {

        spinner_ank_list = new ArrayList<>();
        spinner_ank_list.add("--Select--");

        gameBoxList = GameBox.getByPointsPosition("gameboxAnk");
        // Index i runs from 1, so i - 1 reads each row once, from position 0 up to the last.
        for (int i = 1; i <= gameBoxList.size(); i++) {
            spinner_ank_list.add(gameBoxList.get(i - 1).pananumber);
        }
        SpinnerAdapterForAnk spinnerAdapterForAnk=new SpinnerAdapterForAnk(this,R.layout.spinner_row,R.id.tvCust,spinner_ank_list);
        spinnerAdapterForAnk.setDropDownViewResource(R.layout.spinner_row);

        // ATOP shows ank first on spinner_ank; otherwise the ank list goes to spinner_patti and
        // setSpinnerForPatti puts the patti list on spinner_ank.
        if (radio_btn_type.equals("ATOP")) {

            spinner_ank.setAdapter(spinnerAdapterForAnk);
            try {
                spinner_ank.setPrompt("--Select--");
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            spinner_patti.setAdapter(spinnerAdapterForAnk);
            try {
                spinner_patti.setPrompt("--Select--");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    // Builds the patti list once (grouped per digit under "Line Of n" headers) and reuses it afterwards
    private void setSpinnerForPatti() {

        // spinner_patti_list starts null: size() then throws, and the catch creates the empty list
        // that triggers the first build below.
        try {
            Log.d("testing", "spinner_patti_list==="+spinner_patti_list.size());
        } catch (Exception e) {
            spinner_patti_list = new ArrayList<>();
        }

        Log.e("testing", "spinner_patti_list==="+ spinner_patti_list.size());
        // The digit loop runs only while the cache is empty. Later calls, refreshes included,
        // reuse the list in the else branch and only reattach it to the spinners chosen by the
        // current mode.
        if (spinner_patti_list.size() == 0) {

            // One pass per digit 0 to 9, adding each group's rows in that order.
            for (int j = 0; j < 10; j++) {
                gameBoxList = new ArrayList<>();

                // The inner loops make gameBoxList the query result when that group has rows; when
                // it has none, gameBoxList stays the empty list made above and only the header is
                // added.
                if (game_name.equals("Full Sangam")) {

                    for (int i = 0; i < GameBox.getByPointsPositionAndType("gameboxfull", String.valueOf(j)).size(); i++) {
                        gameBoxList = GameBox.getByPointsPositionAndType("gameboxfull", String.valueOf(j));
                    }

                } else {
                    for (int i = 0; i < GameBox.getByPointsPositionAndType("gamebox", String.valueOf(j)).size(); i++) {
                        gameBoxList = GameBox.getByPointsPositionAndType("gamebox", String.valueOf(j));
                    }
                }

                Log.d("testing", "GAMEBOXLISTSIZE " + j + " " + gameBoxList.size());

                // Digit 0 starts a fresh list with "--Select--" in place of a "Line Of 0" header.
                // If digit 0 has rows a and b and digit 1 has row c, the list becomes --Select--,
                // a, b, Line Of 1, c.
                if (j == 0) {
                    spinner_patti_list = new ArrayList<>();
                    spinner_patti_list.add("--Select--");

                } else {

                    spinner_patti_list.add("Line Of " + j);
                }

                // Appends this digit's pananumbers after its header, in query order.
                for (int i = 1; i <= gameBoxList.size(); i++) {

                    spinner_patti_list.add(gameBoxList.get(i - 1).pananumber);
                }
                // A new adapter is attached on every pass; the last pass, for digit 9, leaves the
                // spinners showing the complete list.
                SpinnerAdapterForAnk spinnerAdapterForAnk = new SpinnerAdapterForAnk(this, R.layout.spinner_row, R.id.tvCust, spinner_patti_list);
                spinnerAdapterForAnk.setDropDownViewResource(R.layout.spinner_row);

                // The full variant shares this list between both spinners; in the half variant it
                // goes to whichever spinner initSpinnerForAnk did not use.
                if (game_name.equals("Full Sangam")) {

                    spinner_patti.setAdapter(spinnerAdapterForAnk);
                    spinner_ank.setAdapter(spinnerAdapterForAnk);

                } else if (radio_btn_type.equals("PTOA")) {

                    spinner_ank.setAdapter(spinnerAdapterForAnk);

                } else {

                    spinner_patti.setAdapter(spinnerAdapterForAnk);

                }
            }
        }
        else {


            // Reuses the cached list in a new adapter and applies the same spinner choice as the
            // build branch.
            SpinnerAdapterForAnk spinnerAdapterForAnk = new SpinnerAdapterForAnk(this, R.layout.spinner_row, R.id.tvCust, spinner_patti_list);
            spinnerAdapterForAnk.setDropDownViewResource(R.layout.spinner_row);

            if (game_name.equals("Full Sangam")) {

                spinner_patti.setAdapter(spinnerAdapterForAnk);
                spinner_ank.setAdapter(spinnerAdapterForAnk);

            } else if (radio_btn_type.equals("PTOA")) {

                spinner_ank.setAdapter(spinnerAdapterForAnk);

            } else {

                spinner_patti.setAdapter(spinnerAdapterForAnk);

            }

        }
    }

    /**
     * Sends a half-variant play. The ank and patti keys arrive already resolved, and caop/cpoa
     * carry "1","0" for ATOP and "0","1" for PTOA, as chosen by the confirm handler.
     */
    private void callHalfGameApi(String bazar_id, String user_id,String gamecodeid, String auth_key,
                                 String gameamount,  String pananumAnk,String pananumberPati, String caop, String cpoa) {

        allGameRelatedApi.callHalfGameApi(bazar_id,user_id,gamecodeid,auth_key,gameamount,pananumAnk,pananumberPati,caop,cpoa).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                JsonObject result = response.body();
                // The server's "status" decides the outcome. Its "message" is shown either way, so
                // both fields must be present in any body that arrives.
                if (result.get("status").getAsString().equals("OK")) {

                    messageAlertDialogBox(HalfFullSangumActivity.this, result.get("message").getAsString(), "success");

                    // After a successful play the inputs are reset and the balance is requested
                    // again, so balance_txt reflects the new play.
                    setEmptyFields();
                    callNetBalanceApi(HalfFullSangumActivity.this,balance_txt);

                } else {

                    messageAlertDialogBox(HalfFullSangumActivity.this, result.get("message").getAsString(), "failed");
                }

                // The progress dialog shown by the confirm handler is closed only after the
                // outcome dialog has been raised.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Also reached for bodiless responses through the HttpException wrapper above, so
                // HTTP errors show this same connection message.
                t.printStackTrace();
                messageAlertDialogBox(HalfFullSangumActivity.this, "Unable To Establish Connection With Server", "failed");

                try{
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();}

                }
            });

    }

    /**
     * Sends a full-variant play with the close and open patti keys resolved by the confirm
     * handler; the result is handled the same way as in callHalfGameApi.
     */
    private void callFullGameApi(String bazar_id, String user_id,String gamecodeid, String auth_key,
                                 String gameamount,  String panaClosePatti, String panaOpenPatti) {

        allGameRelatedApi.callFullGameApi(bazar_id,user_id,gamecodeid, auth_key,gameamount,panaClosePatti,panaOpenPatti).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                JsonObject result = response.body();
                Log.e("testing", "RESULT ON PLAY GAME API====" + result);
                // "OK" leads to the success dialog, a form reset and a balance refresh; any other
                // status shows the server message as a failure.
                if (result.get("status").getAsString().equals("OK")) {

                    messageAlertDialogBox(HalfFullSangumActivity.this, result.get("message").getAsString(), "success");

                    setEmptyFields();
                    callNetBalanceApi(HalfFullSangumActivity.this,balance_txt);

                } else {

                    messageAlertDialogBox(HalfFullSangumActivity.this, result.get("message").getAsString(), "failed");
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                t.printStackTrace();
                // Shows a connection message, then hides the progress dialog and the refresh
                // indicator, each guarded so a failure there is only printed.
                messageAlertDialogBox(HalfFullSangumActivity.this, "Unable To Establish Connection With Server", "failed");

                try{
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();}

            }

        });

    }

    /**
     * Clears the amount and moves both spinners back to index 0, which is "--Select--" in every
     * list built here. When the selection changes, the listeners blank the stored texts, so the
     * next submit asks for new choices; market_id is kept.
     */
    private void setEmptyFields() {

        amount_edittext.setText("");
        spinner_patti.setSelection(0);
        spinner_ank.setSelection(0);

    }

}
