/*
 * Shows each market's latest result as one row holding the market name and a number string built
 * from its open and close results. onBindViewHolder turns the open and close values of a
 * BazarNewsData into JSON objects and reads their "akar" and "pati" strings. It then picks a
 * display format based on which of the four values are present, and hides rows that have no result
 * at all. Each parse runs in its own try block, so a bad open value does not stop the close value
 * from being read.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.androidappMatka365.R;
import com.app.androidappMatka365.datamodel.BazarNewsData;

import java.util.List;

import org.json.JSONObject;

public class ResultNotificationAdapter extends RecyclerView.Adapter<ResultNotificationAdapter.GameNameHolder> {

    Context context;
    List<BazarNewsData> bazarNewsDataList;
    private LayoutInflater mInflater;

    public ResultNotificationAdapter(Context context, List<BazarNewsData> bazarNewsDataList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.bazarNewsDataList = bazarNewsDataList;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.result_notification_list_item, parent, false);
        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position) {
        holder.bazar_name_txt.setText(bazarNewsDataList.get(position).market_name);
        // All four start as null, so a parse failure shows up in the checks below as a
        // NullPointerException.
        String open_akar = null;
        String open_pati = null;
        String close_akar = null;
        String close_pati = null;
        try {
            // getString throws if a key is absent, so a missing "akar" also leaves "pati" of the
            // same side null.
            JSONObject jsonObject = new JSONObject(bazarNewsDataList.get(position).open.toString());
            open_akar = jsonObject.getString("akar");
            open_pati = jsonObject.getString("pati");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(bazarNewsDataList.get(position).close.toString());
            close_akar = jsonObject.getString("akar");
            close_pati = jsonObject.getString("pati");


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing results come as the string "null"; a parse failure leaves a value null
        holder.itemView.setVisibility(View.VISIBLE);
        // The row is made visible again just above because a reused row may have been hidden for
        // an earlier item.
        try {
            // When all four parts are missing, the row is hidden and given placeholder text.
            if (open_pati.equals("null") && open_akar.equals("null") && close_pati.equals("null") && close_akar.equals("null")) {
                holder.itemView.setVisibility(View.GONE);
                holder.bazar_news_num.setText("XXX-X X-XXX");
            } else if (open_pati.equals("null") && !open_akar.equals("null") && !close_pati.equals("null") && !close_akar.equals("null")) {
                // Here only the open pati is missing: open akar "6" with close "8" and "224" gives
                // "68-224".
                holder.bazar_news_num.setText(open_akar + close_akar + "-" + close_pati);

            } else if (open_pati.equals("null") && open_akar.equals("null") && !close_pati.equals("null") && !close_akar.equals("null")) {
                holder.bazar_news_num.setText(close_akar + "-" + close_pati);

            } else if (!open_pati.equals("null") && !open_akar.equals("null") && !close_pati.equals("null") && close_akar.equals("null")) {
                // Here only the close akar is missing: open "123" and "6" with close pati "224"
                // give "123-6-224".
                holder.bazar_news_num.setText(open_pati + "-" + open_akar + "-" + close_pati);

            } else if (!open_pati.equals("null") && !open_akar.equals("null") && close_pati.equals("null") && close_akar.equals("null")) {
                // Only the open half is known, so open "123" and "6" give "123-6 " with a trailing
                // space.
                holder.bazar_news_num.setText(open_pati + "-" + open_akar+" ");

            } else if (open_pati.equals("null") && open_akar.equals("null") && !close_pati.equals("null") && !close_akar.equals("null")) {
                holder.bazar_news_num.setText(close_akar + "-" + close_pati);

            } else {
                // Any other mix, including all four present, uses the full form, for example
                // "123-6 8-224". A part that is missing shows as the word null.
                holder.bazar_news_num.setText(open_pati + "-" + open_akar  + " " + close_akar + "-" + close_pati);
            }
        } catch (NullPointerException e) {
            // A null left by a failed parse hides the row the same way as a result with nothing
            // set.
            holder.itemView.setVisibility(View.GONE);

            holder.bazar_news_num.setText("XXX-X X-XXX");
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return bazarNewsDataList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder {
        TextView bazar_news_num, bazar_name_txt;
        View itemView;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bazar_news_num = (TextView) itemView.findViewById(R.id.bazar_news_num);
            bazar_name_txt = (TextView) itemView.findViewById(R.id.bazar_name_txt);
        }
    }
}
