/*
 * Shows a fixed array of DataModel entries as navigation rows, each with an icon and a name, and
 * passes row taps to an OnClickNavigation callback. onCreateViewHolder inflates list_view_item_row
 * into UploadImageViewHolder. onBindViewHolder then fills that row from data and attaches the
 * click handler. getItemCount returns the array length, so the array passed in must not be null.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.androidappMatka365.R;
import com.app.androidappMatka365.datamodel.DataModel;
import com.app.androidappMatka365.interfaces.OnClickNavigation;

public class NavigationViewAdapter extends RecyclerView.Adapter<NavigationViewAdapter.UploadImageViewHolder> {
    Context context;
    private LayoutInflater mInflater;
    DataModel[] data= null ;
    OnClickNavigation onClickNavigation;

    public NavigationViewAdapter(Context context, DataModel[] data, OnClickNavigation onClickNavigation) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
        this.onClickNavigation=onClickNavigation;
        this.data=data;
    }

    @Override
    public NavigationViewAdapter.UploadImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_view_item_row, parent, false);
        NavigationViewAdapter.UploadImageViewHolder viewHolder = new NavigationViewAdapter.UploadImageViewHolder(view);
        return viewHolder;
    }

    /**
     * Caches the icon and name views of one row. Row taps reach the listener that onBindViewHolder
     * sets on itemView.
     */
    public class UploadImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout linear_layout_navi;
        View itemView;
        ImageView imageViewIcon;
        TextView textViewName;

        public UploadImageViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            imageViewIcon = (ImageView) itemView.findViewById(R.id.imageViewIcon);
            textViewName =  (TextView) itemView.findViewById(R.id.textViewName);

        }

        @Override
        public void onClick(View v) {
            int itemId = v.getId();
            switch (itemId) {

            }
        }
    public void onClickListner()
    {
    }



    }

    @Override
    public void onBindViewHolder(UploadImageViewHolder holder, final int position) {
        // If reading the entry or setting the icon or name fails, the error is logged and the row
        // keeps what it showed before. The click listener below is still attached.
        try {
            DataModel folder = data[position];
            holder.imageViewIcon.setImageResource(folder.icon);
            holder.textViewName.setText(folder.name);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each bind replaces the earlier listener, so a reused row reports the position it was
        // last bound to, together with the adapter's context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNavigation.onClickNavigationItem(context,position);
            }
        });
    }

    @Override
    public int getItemCount() {
       return data.length;

    }


}
