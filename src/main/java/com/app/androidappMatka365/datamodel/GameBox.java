package com.app.androidappMatka365.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One playable number of a game. pananumber and PanaMasterKey come from the server; katamount holds
 * the points typed for it, or in the Sangam screens a tag for the list the row belongs to, and
 * amount the digit group of a Sangam patti.
 */
@Table(name = "GameBox")
public class GameBox extends Model {
    @Expose
    @Column(name = "pananumber")
    public String pananumber;
    @Expose
    @Column(name = "PanaMasterKey")
    public String PanaMasterKey;
    @Column(name = "katamount")
    public String katamount = "";
    @Column(name = "amount")
    public String amount;

    public static List<GameBox> getAllGameBox() {
        return new Select().from(GameBox.class).execute();
    }

    public static void deleteAllGameBox() {
        new Delete().from(GameBox.class).execute();
    }

    public static GameBox getByPanaMasterKey(String panaMasterKey) {
        return new Select().from(GameBox.class).where("PanaMasterKey = ?", panaMasterKey).executeSingle();
    }

    public static GameBox getByPanaNumber(String pananumber) {
        return new Select().from(GameBox.class).where("pananumber = ?", pananumber).executeSingle();
    }

    public static List<GameBox> getByPointsPosition(String tag) {
        return new Select().from(GameBox.class).where("katamount = ?", tag).execute();
    }

    public static List<GameBox> getByPointsPositionAndType(String tag, String digit) {
        return new Select().from(GameBox.class).where("katamount = ? AND amount = ?", tag, digit).execute();
    }
}
