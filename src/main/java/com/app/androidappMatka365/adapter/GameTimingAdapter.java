/*
 * Binds a list of GameBazar markets to rows that show the market name and its open and close
 * times, turning each stored 24-hour time into 12-hour clock text. The RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views in GameNameHolder, then onBindViewHolder
 * for each position to fill that row from gameTimeList. getItemCount returns the list size, so the
 * list given to the constructor must not be null. Rows get alternating background colours by
 * position.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.androidappMatka365.R;
import com.app.androidappMatka365.datamodel.GameBazar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GameTimingAdapter extends RecyclerView.Adapter<GameTimingAdapter.GameNameHolder> {

    Context context;
    /**
     * Held by reference, not copied, so later changes to the caller's list only appear after the
     * adapter is notified.
     */
    List<GameBazar> gameTimeList;
    private LayoutInflater mInflater;

    public GameTimingAdapter(Context context, List<GameBazar> gameBazarList) {
        this.context = context;
        this.gameTimeList = gameBazarList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_timing_list_item, parent, false);
        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position) {

        holder.market_name_txt.setText(gameTimeList.get(position).BazarMasterName);

        // Both formats are built again on each bind. The parser accepts one-digit fields, so "9:5"
        // reads as 09:05, and "14:30" comes out as "02:30 PM" in an English locale.
        DateFormat df = new SimpleDateFormat("HH:mm");
        DateFormat outputformat = new SimpleDateFormat("hh:mm aa");
        Date date = null;
        String output = null;

        // "0:0" means no time is set for the market
        if (gameTimeList.get(position).close_time.equals("0:0")) {
            holder.close_time_txt.setText("");
        } else {
            try {
                date = df.parse(gameTimeList.get(position).close_time);
                output = outputformat.format(date);
                holder.close_time_txt.setText(output);
            } catch (ParseException pe) {
                holder.close_time_txt.setText("");
                pe.printStackTrace();
            }
        }
        if (gameTimeList.get(position).open_time.equals("0:0")) {
            holder.open_time_txt.setText("");
        } else {
            try {
                date = df.parse(gameTimeList.get(position).open_time);
                output = outputformat.format(date);
                holder.open_time_txt.setText(output);
            } catch (ParseException pe) {
                holder.open_time_txt.setText("");
                pe.printStackTrace();
            }
        }

        // Both branches set a colour because holders are reused and must lose their old colour:
        // row 0 gets the even colour and row 1 the odd one.
        if (position % 2 == 0) {
            holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));

        } else {
            holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
        }
    }

    @Override
    public int getItemCount() {
        return gameTimeList.size();
    }

    /**
     * Looks up the row's views once, so each bind only sets text and colour.
     */
    public class GameNameHolder extends RecyclerView.ViewHolder {
        TextView market_name_txt, open_time_txt, close_time_txt;
        LinearLayout linear_layout_top;
        View itemView;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            market_name_txt = (TextView) itemView.findViewById(R.id.market_name_txt);
            open_time_txt = (TextView) itemView.findViewById(R.id.open_time_txt);
            close_time_txt = (TextView) itemView.findViewById(R.id.close_time_txt);
            linear_layout_top = (LinearLayout) itemView.findViewById(R.id.linear_layout_top);
        }
    }
}
