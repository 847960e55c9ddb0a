package com.app.androidappMatka365.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * One played game; playamount holds the JSON text of the numbers played with their points.
 */
@Table(name = "PlayedGame")
public class PlayedGame extends Model {
    @Column(name = "game_date")
    public String game_date;
    @Column(name = "BazarMasterName")
    public String BazarMasterName;
    @Column(name = "net_amount")
    public String net_amount;
    @Column(name = "playamount")
    public String playamount;

    public static List<PlayedGame> getAllPlayedGame() {
        return new Select().from(PlayedGame.class).execute();
    }
}
