package com.app.androidappMatka365.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A market's latest result; open and close hold the JSON text of each half ({"akar":..,"pati":..}).
 */
@Table(name = "BazarNewsData")
public class BazarNewsData extends Model {
    @Column(name = "market_name")
    public String market_name;
    @Column(name = "open")
    public String open;
    @Column(name = "close")
    public String close;

    public static List<BazarNewsData> getAllBazarNews() {
        return new Select().from(BazarNewsData.class).execute();
    }
}
