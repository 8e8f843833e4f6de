/*
 * In schedule mode, asks the server in the background for the products of the given kind and lists
 * them; outside that mode onCreate returns before setting any layout. The fetch goes through
 * TaskRunner, and its result reaches showProducts, which keeps the product array in the field so
 * that the click handler can find the tapped product by its position. pickProduct forwards this
 * screen's extras plus the answer, the product code and the destination, and then closes the
 * picker.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.TaskRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.home.ReportSharedViewModel;

/**
 * A product screen that the menu router opens; its purchase flow is not part of this program. In
 * schedule mode (extra "modejadwal" "1") it is the product picker of a new schedule: a destination
 * field and the products of the extra "jenis" that the server lists for the stored member. A tap on
 * a product hands the server's answer ("output"), the product ("id") and the destination ("tujuan")
 * with the screen's prompt extras to JadwalTrxActivity, which opens its form for a new schedule.
 */
public class IsiPulsaActivity extends AppCompatActivity {
    /**
     * Set by showProducts; the product names in the list are in the same order, so a list position
     * indexes this array.
     */
    private JSONArray products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than "1", including a missing extra, leaves the screen without a layout.
        if (!"1".equals(getIntent().getStringExtra("modejadwal"))) {
            return;
        }
        setContentView(R.layout.pilih_produk);
        ((EditText) findViewById(R.id.destinationInput)).setHint(getIntent().getStringExtra("descnotujuan"));
        // The shared view model loads the member in its constructor, so getValue() already holds a
        // member here.
        String memberId = new ViewModelProvider(this).get(ReportSharedViewModel.class).getMemberData().getValue().getMemberId();
        String regId = PreferenceManager.getDefaultSharedPreferences(this).getString("regID", "");
        String jenis = getIntent().getStringExtra("jenis");
        // The answer arrives at showProducts as a JSONObject, which may be null.
        new TaskRunner().executeAsync(() -> new AppUtils().fetchList(memberId, regId, "prdk", "0", jenis, "", "", "0", "0", "", ""),
                this::showProducts);
    }

    /** Lists the answer's products, or shows why there are none. */
    private void showProducts(JSONObject answer) {
        // A missing "0101", or one that is not an array, gives null here as well as a null answer.
        products = answer == null ? null : answer.optJSONArray("0101");
        // If the status "0001" is "00" but there is no array, the text at "0101" is shown; any
        // other answer shows invalid_response.
        if (products == null) {
            ((TextView) findViewById(R.id.productMessage)).setText(answer != null && "00".equals(answer.optString("0001"))
                    ? answer.optString("0101") : getString(R.string.invalid_response));
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            names.add(products.optJSONObject(i).optString("nama"));
        }
        ListView list = findViewById(R.id.productList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The lambda captures the whole answer so that pickProduct can forward it unchanged as
        // "output".
        list.setOnItemClickListener((parent, view, position, id) -> pickProduct(answer, position));
    }

    private void pickProduct(JSONObject answer, int position) {
        String destination = ((EditText) findViewById(R.id.destinationInput)).getText().toString().trim();
        // putExtras copies every extra of this screen, such as "jenis" and the prompt extras,
        // before the three new ones are added; the destination may be empty.
        startActivity(new Intent(this, JadwalTrxActivity.class).putExtras(getIntent())
                .putExtra("output", answer.toString())
                .putExtra("id", products.optJSONObject(position).optString("kode"))
                .putExtra("tujuan", destination));
        // Closing the picker means going back from the schedule form skips it.
        finish();
    }
}
