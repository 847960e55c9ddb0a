/*
 * Maps each market to a row of the GameBazar table through ActiveAndroid; getAllBazar returns
 * every stored row and deleteBazar removes every row.
 */
package com.app.androidappMatka365.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A market (bazar) with its open and close times; market_open_close holds the server's "open" flag.
 */
@Table(name = "GameBazar")
public class GameBazar extends Model {
    @Column(name = "BazarMasterName")
    public String BazarMasterName;
    @Column(name = "open_time")
    public String open_time;
    @Column(name = "close_time")
    public String close_time;
    @Column(name = "BazarMasterKey")
    public String BazarMasterKey;
    /**
     * Kept as text; GameMarketAdapter treats only "1" as open.
     */
    @Column(name = "market_open_close")
    public String market_open_close;

    public static List<GameBazar> getAllBazar() {
        return new Select().from(GameBazar.class).execute();
    }

    public static void deleteBazar() {
        new Delete().from(GameBazar.class).execute();
    }
}
