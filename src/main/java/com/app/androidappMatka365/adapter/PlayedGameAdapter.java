/*
 * Lists played games as rows with a serial number, date, bazar name, net amount and the amounts
 * played per code. onCreateViewHolder inflates played_game_list_item into GameNameHolder.
 * onBindViewHolder reads the PlayedGame at the same position in playedGameList and fills the row
 * in two guarded steps, so a failure in the first step still lets the game codes be shown.
 * getItemCount counts only playedGameList.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.androidappMatka365.R;
import com.app.androidappMatka365.datamodel.DataModel;
import com.app.androidappMatka365.datamodel.PlayedGame;

import java.util.List;

public class PlayedGameAdapter extends RecyclerView.Adapter<PlayedGameAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    DataModel[] game_name_list;
    List<PlayedGame> playedGameList;

    public PlayedGameAdapter(Context context, DataModel[] game_name_list, List<PlayedGame> playedGameList) {
        this.context = context;
        this.game_name_list = game_name_list;
        mInflater = LayoutInflater.from(context);
        this.playedGameList = playedGameList;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.played_game_list_item, parent, false);
        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position) {
        // Set on every bind so a reused row always starts white.
        holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(R.color.white));

        try {
            // Serial numbers start at 1, so position 0 shows "1".
            holder.serial_no_txt.setText("" + (position + 1));
            holder.date_txt.setText(playedGameList.get(position).game_date);
            holder.bazar_txt.setText(playedGameList.get(position).BazarMasterName);
            // The play amount column is hidden, and the amounts appear in game_code_txt instead.
            holder.play_amt_txt.setVisibility(View.GONE);
            holder.net_amt_txt.setText(playedGameList.get(position).net_amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.d("testing", "playamount" + playedGameList.get(position).playamount);
            // Turn the JSON-like play amount into one "key=value" line per entry
            String[] splt = playedGameList.get(position).playamount.replace("{", "").replace("}", "").replace("[", "").replace("]", "").split(",");
            for (int i = 0; i < splt.length; i++) {
                // The first piece uses setText to replace text left over from a reused row, and
                // the later pieces are appended after it.
                if (i == 0) {
                    holder.game_code_txt.setText(splt[i].replace("\"", "").replace(":", "=") + "\n");
                } else {
                    holder.game_code_txt.append(splt[i].replace("\"", "").replace(":", "=") + "\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return playedGameList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder {
        TextView date_txt, serial_no_txt, bazar_txt, game_code_txt, net_amt_txt, play_amt_txt;
        LinearLayout linear_layout_top;
        View itemView;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            linear_layout_top = (LinearLayout) itemView.findViewById(R.id.linear_layout_top);
            date_txt = (TextView) itemView.findViewById(R.id.date_txt);
            serial_no_txt = (TextView) itemView.findViewById(R.id.serial_no_txt);
            bazar_txt = (TextView) itemView.findViewById(R.id.bazar_txt);
            game_code_txt = (TextView) itemView.findViewById(R.id.game_code_txt);
            net_amt_txt = (TextView) itemView.findViewById(R.id.net_amt_txt);
            play_amt_txt = (TextView) itemView.findViewById(R.id.play_amt_txt);

        }
    }
}
