package com.app.androidappMatka365;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.androidappMatka365.adapter.GameNumberAdapter;
import com.app.androidappMatka365.api.ApiUtils;
import com.app.androidappMatka365.datamodel.UserDetail;
import com.app.androidappMatka365.helper.PreferencesManager;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What every screen shares: the progress and message dialogs, WhatsApp and phone intents, and the
 * net balance shown in the bar.
 */
public class BaseActivity extends AppCompatActivity {
    /** The key each play sends to the game server. */
    public static final String AUTH_KEY = "GAMES-APP-2019";
    public ProgressDialog progressDialog;
    public AlertDialog alert_dialog_new;

    public void setProgressforSignup(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Shows msg with a green header and a tick for "success", a red one for anything else; OK
     * closes it.
     */
    public void messageAlertDialogBox(Context context, String msg, String type) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View alertLayout = getLayoutInflater().inflate(R.layout.alert_dialog_box_custom_for_confirm, null);
        dialogBuilder.setView(alertLayout);
        ((TextView) alertLayout.findViewById(R.id.msg_txt)).setText(msg);
        alertLayout.findViewById(R.id.cancel_txt).setVisibility(View.GONE);
        LinearLayout linear_layout_header = (LinearLayout) alertLayout.findViewById(R.id.linear_layout_header);
        ImageView done_img_btn = (ImageView) alertLayout.findViewById(R.id.done_img_btn);
        if (type.equals("success")) {
            linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.light_green));
            done_img_btn.setVisibility(View.VISIBLE);
        } else {
            linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.red));
        }
        alertLayout.findViewById(R.id.ok_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_dialog_new.dismiss();
            }
        });
        alert_dialog_new = dialogBuilder.create();
        alert_dialog_new.show();
    }

    /**
     * The result of a play: the same dialog, and on success the points typed into the grid are
     * emptied.
     */
    public void messageAlertDialogBoxSubmit(Context context, String msg, String type, GameNumberAdapter gameNumberAdapter) {
        messageAlertDialogBox(context, msg, type);
        if (type.equals("success") && gameNumberAdapter != null) {
            gameNumberAdapter.clearPoints();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** Opens the support chat in WhatsApp with msg typed in. */
    public void openWhatsapp(String msg) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            String url = "https://api.whatsapp.com/send?phone=910000000000" + "&text=" + URLEncoder.encode(msg, "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the dialer on the support number. */
    public void callPhoneIntent() {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+910000000000")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNetBalance(String value, TextView balance_txt) {
        balance_txt.setText(value + getResources().getString(R.string.rupess));
    }

    /** Fetches the signed-in user's NetBalance, stores it as NETBALANCE and shows it. */
    public void callNetBalanceApi(final Context context, final TextView balance_txt) {
        Call<JsonObject> call = ApiUtils.callGamerelatedApi().gameLedgerApiCall("https://app-backend.example/api/mywinbalance/" + UserDetail.getUser().user_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    String balance = response.body().get("NetBalance").getAsString();
                    PreferencesManager.setPreferenceByKey(context, "NETBALANCE", balance);
                    setNetBalance(balance, balance_txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
