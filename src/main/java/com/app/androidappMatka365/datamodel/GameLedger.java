/*
 * Persists ledger lines in the GameLedger table, read by GameLederAdapter; getAllGameLedger
 * returns every stored row.
 */
package com.app.androidappMatka365.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * One line of the user's win ledger.
 */
@Table(name = "GameLedger")
public class GameLedger extends Model {
    @Column(name = "tr_amount")
    public String tr_amount;
    @Column(name = "tr_narretion")
    public String tr_narretion;

    public static List<GameLedger> getAllGameLedger() {
        return new Select().from(GameLedger.class).execute();
    }
}
