/*
 * The entry screen decides between the sign-in form and the home screens from the member stored in
 * ReportSharedViewModel. Sign-in sends the encrypted id and PIN off the main thread through
 * TaskRunner; onSignIn then saves the member and calls showHome. showHome adds the home and report
 * fragments once and builds the MenuNavigator; the side menu appears only after that, because
 * onCreateOptionsMenu inflates it only when a navigator exists. onResume registers the screen with
 * the application object and reloads the member when another screen has set the reload flag there.
 */
package com.quasarix.otoreport;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.setting;

import org.json.JSONObject;

import java.util.HashMap;

import app.home.HomeFragment;
import app.home.MenuNavigator;
import app.home.ReportFragment;
import app.home.ReportSharedViewModel;

/**
 * The start. Extra "keluar" leaves the app, extra "logout" forgets the member. With no stored
 * member it shows the sign-in form; with one, the home and report screens and the side menu in
 * the toolbar.
 */
public class MainActivity extends AppCompatActivity {
    private GlobalVariables globals;
    private ReportSharedViewModel viewModel;
    /**
     * Null until showHome runs; onCreateOptionsMenu uses it to hide the menu while nobody is
     * signed in.
     */
    private MenuNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen finishes before globals and the view model are set, which is why onResume
        // checks isFinishing before using them.
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.mainToolbar));
        globals = (GlobalVariables) getApplicationContext();
        new setting(this);
        viewModel = new ViewModelProvider(this).get(ReportSharedViewModel.class);
        // The member is cleared before it is read below, so a logout intent always ends on the
        // sign-in form.
        if (getIntent().getBooleanExtra("logout", false)) {
            viewModel.clearMember();
        }
        findViewById(R.id.loginButton).setOnClickListener(this::signIn);
        // An empty id is taken as nobody signed in.
        String memberId = viewModel.getMemberData().getValue().getMemberId();
        if (memberId.isEmpty()) {
            findViewById(R.id.loginForm).setVisibility(View.VISIBLE);
        } else {
            showHome(memberId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        globals.setCurrentActivity(this);
        if (globals.getReloadMain()) {
            // The flag is reset before reloading, so one request causes exactly one reload.
            globals.setReloadMain(Boolean.FALSE);
            viewModel.loadMember();
        }
    }

    private void showHome(String memberId) {
        findViewById(R.id.loginForm).setVisibility(View.GONE);
        // After re-creation the fragment manager restores the fragments itself, and adding them
        // again would duplicate them.
        if (getSupportFragmentManager().findFragmentById(R.id.homeContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.homeContainer, HomeFragment.newInstance(0, memberId))
                    .add(R.id.reportContainer, ReportFragment.newInstance(0, memberId))
                    .commit();
        }
        navigator = new MenuNavigator(this, viewModel.getMemberData().getValue());
        // onCreateOptionsMenu runs again and now inflates the side menu because the navigator is
        // set.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (navigator != null) {
            getMenuInflater().inflate(R.menu.side_menu, menu);
        }
        return true;
    }

    /** "Jadwal Transaksi" opens the schedules; every other entry goes to the router by its id's name. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.jadwalTransaksi) {
            startActivity(new Intent(this, JadwalTrxActivity.class).putExtra("back", "main"));
        } else {
            // The router receives the id's resource name as written in the menu XML, so renaming a
            // menu id changes the value it is given.
            navigator.openMenuItem(getResources().getResourceEntryName(item.getItemId()));
        }
        return true;
    }

    private void signIn(View v) {
        String memberId = ((EditText) findViewById(R.id.memberIdInput)).getText().toString().trim();
        String pin = ((EditText) findViewById(R.id.pinInput)).getText().toString().trim();
        if (memberId.isEmpty() || pin.isEmpty()) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The id and PIN are captured, so the values stored on success are exactly the ones that
        // were sent.
        new TaskRunner().executeAsync(() -> requestSignIn(memberId, pin), result -> onSignIn(memberId, pin, result));
    }

    private JSONObject requestSignIn(String memberId, String pin) throws Exception {
        CryptoHelper crypto = new CryptoHelper();
        HashMap params = new HashMap();
        params.put("D0001", "1001l");
        // The id and PIN are encrypted and then encoded before they leave the device.
        params.put("1001", CryptoHelper.encode(crypto.encrypt(memberId, "")));
        params.put("1110", CryptoHelper.encode(crypto.encrypt(pin, "")));
        params.put("K0101", setting.appKey);
        params.put("N0101", setting.appName);
        params.put("N0111", setting.appCode);
        // The keys are the server's field codes; the server needs them exactly as written.
        params.put("V1004", "10.6.3");
        return new ApiClient().post(setting.apiUrl, params);
    }

    /** "00" stores the member and shows the home screens; any other answer is shown as it came. */
    private void onSignIn(String memberId, String pin, JSONObject response) {
        try {
            CryptoHelper crypto = new CryptoHelper();
            // No answer, no status, or neither a title nor a key leads to the generic connection
            // dialog.
            if (response == null || response.isNull("0001") || (response.isNull("0101") && response.isNull("1011"))) {
                new AlertDialog.Builder(this).setTitle(R.string.connection_error_title)
                        .setMessage(R.string.invalid_response).setPositiveButton(R.string.dialog_ok, null).show();
            } else if (response.getString("0001").equals("00")) {
                // The key sent in "1011" is decrypted as UTF-8 and stored with the member.
                String key = new String(crypto.decrypt(response.getString("1011"), ""), "UTF-8");
                viewModel.saveMember(new MemberInfo(memberId, pin, key, response.getString("level"), response.getString("saldo"),
                        response.getString("komisi"), response.getString("poin"), response.getString("nama"),
                        response.getString("flashnews"), false));
                // This runs after saveMember, so the navigator built in showHome gets the member
                // that was just saved.
                showHome(memberId);
            } else {
                String title = new String(crypto.decrypt(response.getString("0101"), ""), "UTF-8");
                // "0102" is optional; when it is missing, the dialog has an empty message.
                String message = response.isNull("0102") ? "" : new String(crypto.decrypt(response.getString("0102"), ""), "UTF-8");
                new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                        .setPositiveButton(R.string.dialog_ok, null).show();
            }
        } catch (Exception e) {
            // Any failure here, such as a missing field or a decryption error, is only logged, and
            // no dialog appears.
            Log.e("exxx", "Gagal error", e);
        }
    }
}
