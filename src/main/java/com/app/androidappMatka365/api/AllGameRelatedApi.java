/*
 * Declares the Retrofit calls the game screens make, with answers parsed by Gson into a JsonObject
 * or JsonArray whose fields the caller reads. The GET calls take a full address through @Url,
 * which the caller builds, for example with the user id appended; the three POSTs use paths
 * relative to the client's base URL and send their arguments as form fields named by each @Field.
 */
package com.app.androidappMatka365.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The game server's calls. The GETs take the whole address; the plays are posted as form fields.
 */
public interface AllGameRelatedApi {

    @GET
    Call<JsonArray> gameListApi(@Url String url);

    /**
     * Also used for the net balance in BaseActivity, which reads NetBalance from the returned
     * object.
     */
    @GET
    Call<JsonObject> gameLedgerApiCall(@Url String url);

    @GET
    Call<JsonArray> playedGameApiCall(@Url String url);

    @GET
    Call<JsonArray> callMarketNewsApi(@Url String url);

    @GET
    Call<JsonObject> callNoticeApi(@Url String url);

    @GET
    Call<JsonObject> getSingleData(@Url String url);

    @FormUrlEncoded
    @POST("playgame")
    Call<JsonObject> callGamePlayApi(@Field("bazar_id") String bazar_id, @Field("user_id") String user_id,
                                     @Field("gamecodeid") String gamecodeid, @Field("auth_key") String auth_key,
                                     @Field("specialcon") String specialcon, @Field("gameamount") String gameamount,
                                     @Field("submit_game") String submit_game);

    /**
     * Same form encoding as playgame, with the half game's number fields in place of specialcon
     * and submit_game.
     */
    @FormUrlEncoded
    @POST("playhalfgame")
    Call<JsonObject> callHalfGameApi(@Field("bazar_id") String bazar_id, @Field("user_id") String user_id,
                                     @Field("gamecodeid") String gamecodeid, @Field("auth_key") String auth_key,
                                     @Field("gameamount") String gameamount, @Field("pananumAnk") String pananumAnk,
                                     @Field("pananumberPati") String pananumberPati, @Field("caop") String caop,
                                     @Field("cpoa") String cpoa);

    /**
     * Same form encoding again, with the open and close patti of a full game as separate fields.
     */
    @FormUrlEncoded
    @POST("playfullgame")
    Call<JsonObject> callFullGameApi(@Field("bazar_id") String bazar_id, @Field("user_id") String user_id,
                                     @Field("gamecodeid") String gamecodeid, @Field("auth_key") String auth_key,
                                     @Field("gameamount") String gameamount, @Field("panaClosePatti") String panaClosePatti,
                                     @Field("panaOpenPatti") String panaOpenPatti);
}
