/*
 * Loads the ads configurations from the server or from the local database and passes them to an
 * AdsConfigListener. A remote load picks the tablet or phone endpoint, enqueues the call through
 * ApiClient and parses the response with Gson. A parse exception is turned into onAdsConfigFailed.
 * A local load reads every AdsConfiguration row, then queries the zones and roll tables through
 * DBProvider for rows whose ADCONFIGID matches, and attaches them to that configuration.
 */
package com.ralvatra.data.ads;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.database.DBProvider;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.AdsConfig.AdsConfiguration;
import com.ralvatra.vo.AdsConfig.Rollads;
import com.ralvatra.vo.AdsConfig.Zones;
import com.ralvatra.vo.ApiError;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The ads configurations: the phone (adconfig_android) or tablet (adconfig_tab) list from the
 * server, read from its raw JSON, or the copy stored in the ads_config, zones and roll tables.
 */
public final class AdsConfigRepository {

    private AdsConfigRepository() {
    }

    public static void fetchTabletAdsConfig(AdsConfigListener listener) {
        fetch(ApiClient.getService().getTabletAds(), listener);
    }

    public static void fetchPhoneAdsConfig(AdsConfigListener listener) {
        fetch(ApiClient.getService().getPhoneAds(), listener);
    }

    /**
     * The tablet or the phone list, as the device is.
     */
    public static void fetchRemote(AdsConfigListener listener) {
        // The device type comes from AppUtils.isTablet, checked against the application instance.
        if (AppUtils.isTablet(LallantopApplication.getInstance())) {
            fetchTabletAdsConfig(listener);
        } else {
            fetchPhoneAdsConfig(listener);
        }
    }

    /**
     * The stored configurations, each with the zones and roll ads stored under its id.
     */
    public static void loadLocal(AdsConfigListener listener) {
        // The queries run on the calling thread and the listener is called before this method
        // returns, unlike fetch, which reports from the ApiClient callback.
        Context context = LallantopApplication.getInstance();
        List<AdsConfiguration> configs = AdsConfiguration.getAll(context);
        for (AdsConfiguration config : configs) {
            // A configuration with no matching rows gets empty lists, never null.
            config.setZone(readZones(context, config.getId()));
            config.setRollads(readRollads(context, config.getId()));
        }
        listener.onAdsConfigSuccess(configs);
    }

    private static void fetch(Call<JsonElement> call, final AdsConfigListener listener) {
        ApiClient.enqueue(call, new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement response) {
                List<AdsConfiguration> configs;
                // Only parsing sits inside the try. An exception thrown by the listener's
                // onAdsConfigSuccess is therefore never reported back as a parse failure.
                try {
                    configs = parse(response);
                } catch (RuntimeException e) {
                    // The parse failure is reported through the same ApiError type as network
                    // errors, with the exception and its message attached.
                    ApiError error = new ApiError();
                    error.setThrowable(e);
                    error.setMessage(e.getMessage());
                    listener.onAdsConfigFailed(error);
                    return;
                }
                listener.onAdsConfigSuccess(configs);
            }

            @Override
            public void onError(ApiError error) {
                listener.onAdsConfigFailed(error);
            }
        });
    }

    /**
     * The document's "data" array; its fields carry the names of AdsConfiguration, Zones and
     * Rollads.
     */
    private static List<AdsConfiguration> parse(JsonElement response) {
        // When the response is not a JSON object, getAsJsonObject throws IllegalStateException,
        // which fetch turns into a failure. When "data" is absent, get returns null and Gson then
        // yields null instead of a list.
        return new Gson().fromJson(response.getAsJsonObject().get("data"),
                new TypeToken<List<AdsConfiguration>>() {
                }.getType());
    }

    private static List<Zones> readZones(Context context, String adConfigId) {
        List<Zones> zones = new ArrayList<>();
        // The selection uses a ? placeholder, so the id is bound as an argument instead of being
        // written into the SQL text.
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(DBProvider.contentUri, Zones.TABLE_ZONES), null,
                Zones.ADCONFIGID + " = ?", new String[]{adConfigId}, null);
        // A null cursor from the content resolver gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Zones zone = new Zones();
                // Each column is looked up by name on every row. getColumnIndexOrThrow throws
                // IllegalArgumentException if the table lacks that column, and loadLocal does not
                // catch it.
                zone.setZoneType(column(cursor, Zones.ZONE_TYPE));
                zone.setIsEnabled(column(cursor, "is_enabled"));
                zone.setDescription(column(cursor, "description"));
                zone.setType(column(cursor, "type"));
                zone.setUnitId(column(cursor, "unit_id"));
                zones.add(zone);
            }
            cursor.close();
        }
        return zones;
    }

    private static List<Rollads> readRollads(Context context, String adConfigId) {
        List<Rollads> rollads = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(DBProvider.contentUri, Rollads.TABLE_ROLLADS), null,
                Rollads.ADCONFIGID + " = ?", new String[]{adConfigId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Rollads roll = new Rollads();
                // Roll rows are read with the same name-based lookup as zones, into the matching
                // Rollads setters.
                roll.setRollType(column(cursor, Rollads.ROLL_TYPE));
                roll.setEnabled(column(cursor, "enabled"));
                roll.setDescription(column(cursor, "description"));
                roll.setVastTag(column(cursor, "vast"));
                rollads.add(roll);
            }
            cursor.close();
        }
        return rollads;
    }

    /**
     * Reads the named column of the current row as a string.
     */
    private static String column(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }
}
