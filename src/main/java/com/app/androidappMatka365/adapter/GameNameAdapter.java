/*
 * Lists the names of a fixed DataModel array, one list_view_item_row per element, and hands each
 * tap to an OnClickHomeScreenItem listener with the row position and the name. The icon field of
 * each DataModel is not used here.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.androidappMatka365.R;
import com.app.androidappMatka365.datamodel.DataModel;
import com.app.androidappMatka365.interfaces.OnClickHomeScreenItem;

/**
 * The home screen's game list: one row per game name; a tap reports its position and name.
 */
public class GameNameAdapter extends RecyclerView.Adapter<GameNameAdapter.GameNameHolder> {
    Context context;
    DataModel[] game_name_data;
    OnClickHomeScreenItem onClickHomeScreenItem;
    private LayoutInflater mInflater;

    public GameNameAdapter(Context context, DataModel[] game_name_data, OnClickHomeScreenItem onClickHomeScreenItem) {
        this.context = context;
        this.game_name_data = game_name_data;
        this.onClickHomeScreenItem = onClickHomeScreenItem;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_view_item_row, parent, false);
        return new GameNameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, final int position) {
        // The click handler is set again on every bind so that it captures the position of the row
        // now shown; the array never changes, so that position stays valid.
        holder.textViewName.setText(game_name_data[position].name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the name as well as the position, so it can pick the game by
                // either.
                onClickHomeScreenItem.onClickHomeScreenItem(context, position, game_name_data[position].name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array must not be null; its length fixes the row count.
        return game_name_data.length;
    }

    public class GameNameHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        public GameNameHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
        }
    }
}
