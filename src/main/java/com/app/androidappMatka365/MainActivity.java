/*
 * Hosts one content screen at a time in frame_container and switches it from a four-item drawer
 * menu, while the call and WhatsApp buttons go through the intents inherited from BaseActivity.
 * onCreate finds the views, sets this activity as click listener for the three buttons and as
 * navigation listener for the drawer adapter, then shows HomeFragment on a fresh start. The drawer
 * positions 0 to 3 that onClickNavigationItem switches on follow the order of the items built in
 * setNavigationAdapter, so the two lists must be changed together.
 */
package com.app.androidappMatka365;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.androidappMatka365.adapter.NavigationViewAdapter;
import com.app.androidappMatka365.datamodel.DataModel;
import com.app.androidappMatka365.fragment.GameTimingFragment;
import com.app.androidappMatka365.fragment.GameWinLedgerFragment;
import com.app.androidappMatka365.fragment.HomeFragment;
import com.app.androidappMatka365.fragment.PlayedGameFragment;
import com.app.androidappMatka365.interfaces.OnClickNavigation;

/**
 * The start screen: a bar with the balance, the drawer menu and the screen it picks, and the call
 * and WhatsApp buttons.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, OnClickNavigation {
    /**
     * Public so that hosted fragments can reach them; PlayedGameFragment hides both buttons in its
     * onResume.
     */
    public FloatingActionButton call_fab_btn, whatsapp_fab_btn;
    public TextView balance_txt;
    DrawerLayout drawer_layout;
    ImageButton menu_img_btn;
    RecyclerView nav_recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the listeners are set, since the view fields are null until it does.
        viewByID();
        call_fab_btn.setOnClickListener(this);
        whatsapp_fab_btn.setOnClickListener(this);
        menu_img_btn.setOnClickListener(this);
        setNavigationAdapter();
        // On recreation, such as after rotation, the fragment manager restores the fragment that
        // was shown, so adding HomeFragment again would replace the user's current screen.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private void viewByID() {
        call_fab_btn = findViewById(R.id.call_fab_btn);
        whatsapp_fab_btn = findViewById(R.id.whatsapp_fab_btn);
        balance_txt = findViewById(R.id.balance_txt);
        drawer_layout = findViewById(R.id.drawer_layout);
        menu_img_btn = findViewById(R.id.menu_img_btn);
        nav_recycler_view = findViewById(R.id.nav_recycler_view);
    }

    private void setNavigationAdapter() {
        // The order here fixes the positions that come back to onClickNavigationItem: Home is 0,
        // Game Timing 1, Win Ledger 2 and Played Games 3.
        DataModel[] drawerItem = new DataModel[]{
                new DataModel(R.drawable.ic_home, "Home"),
                new DataModel(R.drawable.ic_timing, "Game Timing"),
                new DataModel(R.drawable.ic_ledger, "Win Ledger"),
                new DataModel(R.drawable.ic_played, "Played Games")
        };
        nav_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the navigation listener, so row taps come back to
        // onClickNavigationItem.
        nav_recycler_view.setAdapter(new NavigationViewAdapter(this, drawerItem, this));
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in frame_container before adding the new one, so
        // only one screen is shown at a time; the transaction is not added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_fab_btn:
                callPhoneIntent();
                break;
            case R.id.whatsapp_fab_btn:
                // The chat opens with "Hello" already typed.
                openWhatsapp("Hello");
                break;
            case R.id.menu_img_btn:
                drawer_layout.openDrawer(GravityCompat.START);
                break;
        }
    }

    @Override
    public void onClickNavigationItem(Context context, int position) {
        // A position outside 0 to 3 leaves the current screen in place but still closes the drawer
        // below.
        switch (position) {
            case 0:
                showFragment(new HomeFragment());
                break;
            case 1:
                showFragment(new GameTimingFragment());
                break;
            case 2:
                showFragment(new GameWinLedgerFragment());
                break;
            case 3:
                showFragment(new PlayedGameFragment());
                break;
        }
        drawer_layout.closeDrawer(GravityCompat.START);
    }
}
