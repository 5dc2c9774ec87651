/*
 * Shows a three-column grid of other apps, parsed from the JSON string already held in
 * Constants.response. onCreate styles the action bar, binds the views and calls
 * InternetConnection. That call either shows a retry snackbar or requests an interstitial and runs
 * viewResponse. viewResponse builds AppData items, hands them to AppDataAdapter, and switches
 * between the grid and a not-found text. A code other than "1" and any parsing exception are
 * reported through Constants dialog helpers.
 */
package com.mivora.apps.englishnews_livetv.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.adapter.AppDataAdapter;
import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.mivora.apps.englishnews_livetv.dataModel.AppData;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppActivity extends AppCompatActivity {

    CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    TextView txtDataNotFound;
    List<AppData> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        // The first call goes through requireNonNull, so by this line the action bar is known to
        // be non-null.
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));

        findViews();
        InternetConnection();
    }

    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        recyclerView = findViewById(R.id.my_recycler_view);
        txtDataNotFound = findViewById(R.id.txt_data_not_found);
    }

    /**
     * When Constants.isNetworkConnected returns true, an indefinite snackbar with the
     * no_internet_connection text is shown. Its RETRY action calls this method again, so each tap
     * repeats the check. Otherwise an interstitial is requested and the response is parsed.
     */
    void InternetConnection() {
        if (Constants.isNetworkConnected(MoreAppActivity.this)) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", view -> InternetConnection());
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            View snackbarView = snackbar.getView();
            // snackbar_text is the Material snackbar's message view, recoloured white to contrast
            // with the red background.
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {
            Constants.viewInterstitialAds(MoreAppActivity.this);
            viewResponse();
        }
    }

    private void viewResponse() {
        try {
            // A null or malformed Constants.response throws here and ends in the catch block's
            // server-error dialog.
            JSONObject objJson = new JSONObject(Constants.response);
            // getString throws when a key is missing, so "code" and "msg" are both required, even
            // on success.
            String code = objJson.getString("code");
            String msg = objJson.getString("msg");

            if (code.equals("1")) {

                dataList = new ArrayList<>();
                JSONArray jsonArray = objJson.getJSONArray("appData");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String app_id = jsonArray.getJSONObject(i).getString("app_id");
                    String app_name = jsonArray.getJSONObject(i).getString("app_name");
                    String app_icon = jsonArray.getJSONObject(i).getString("app_icon");
                    String app_url = jsonArray.getJSONObject(i).getString("app_url");

                    // Entries with an empty app_id or app_url are skipped; for example, five
                    // entries where one has an empty URL give four tiles.
                    if (!app_id.isEmpty() && !app_url.isEmpty()) {
                        AppData objItem = new AppData();
                        objItem.setApp_id(app_id);
                        objItem.setApp_name(app_name);
                        objItem.setApp_icon(app_icon);
                        objItem.setApp_url(app_url);

                        dataList.add(objItem);
                    }
                }

                recyclerView.setLayoutManager(new GridLayoutManager(MoreAppActivity.this, 3));
                AppDataAdapter adapter = new AppDataAdapter(MoreAppActivity.this, dataList);
                recyclerView.setAdapter(adapter);

                // dataList was just assigned, so it is never null here. It is empty when the array
                // is empty or every entry was filtered out.
                if (dataList != null && dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtDataNotFound.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtDataNotFound.setVisibility(View.VISIBLE);
                }

            } else {
                // Any code other than "1" shows the server's msg in an error dialog, and the grid
                // is left unset.
                Constants.alert_dialogError(MoreAppActivity.this, coordinatorLayout, msg);
            }

        } catch (Exception e) {
            // Catches every exception, including JSONException from missing keys or wrong types,
            // and reports all of them the same way.
            e.printStackTrace();
            Constants.alert_dialogServerError(MoreAppActivity.this, coordinatorLayout);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The up arrow just closes this screen and returns to the previous one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
