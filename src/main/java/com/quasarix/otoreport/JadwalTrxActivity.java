/*
 * Shows the member's scheduled transactions in a paged list and lets the member create, edit,
 * pause, restart or delete a schedule through a dialog, with a bottom sheet of side-menu shortcuts
 * hidden or shown by member level. Lists are loaded by ScheduleRequestTask and reach onResponse
 * through the listener field. Saves go through SubmitRequestTask and status changes through
 * ModifyRequestTask. Each task runs on TaskRunner behind a non-cancelable loader dialog, and its
 * result handler branches on the response keys and posts dialogs with runOnUiThread. The schedule
 * fields are written by buildScheduleDialog and the pickers and read by SubmitRequestTask, so the
 * dialog must be built before a save. Member data comes from ReportSharedViewModel, and the first
 * non-empty member triggers the initial load.
 */
package com.quasarix.otoreport;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.home.MenuNavigator;
import app.home.ReportSharedViewModel;
import app.home.ResponseListener;
import app.home.ResultAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so that deliverList can hand a parsed list response to onResponse.
 * It also implements OnItemSelectedListener, and one instance of that listener serves both
 * spinners in the schedule dialog; onItemSelected tells them apart by view id.
 */
public class JadwalTrxActivity extends AppCompatActivity implements ResponseListener, AdapterView.OnItemSelectedListener {
    ListView listView;
    /**
     * Replaced rather than cleared whenever a first page or an empty result arrives. onResponse
     * reattaches it to listView only when totalRows is 20 or less, so later pages reuse the
     * adapter that is already attached.
     */
    ResultAdapter adapter;
    /**
     * Holds the row count from the latest list response, read from key 0110. When the show-more
     * row is tapped, this value is sent as the first list parameter of the next request.
     */
    int totalRows = 0;
    /**
     * Records the totalRows value for which the show-more row was last consumed. onItemClick
     * compares against it, so the loader row is removed from resultList only once for each new
     * count.
     */
    int shownRows = 0;
    /**
     * Backing list of HashMap rows shared with adapter. onItemClick and onMenuItemClick index it
     * by list position, so it must stay in step with what the adapter shows.
     */
    ArrayList resultList;
    GlobalVariables globals;
    setting settings;
    /**
     * Becomes main when the launching intent carries back=main. The back callback then opens
     * MainActivity instead of passing the press on to the default handler.
     */
    String backTarget = "";
    MemberInfo member = new MemberInfo();
    /**
     * Guards handleIntent so that only the first member emission with a non-empty ID runs the
     * search or the initial load. Later LiveData updates refresh member and userLevel but load
     * nothing.
     */
    boolean searchHandled = false;
    Window window;
    /**
     * Set to this in onCreate. deliverList calls it, so every list response ends up in onResponse
     * together with the filters that the request used.
     */
    public ResponseListener listener = null;
    /**
     * Created in onResume and released in onPause or onStop, whichever runs first. The field is
     * nulled after unregistering, which stops the second callback from unregistering the same
     * receiver twice.
     */
    private BroadcastReceiver updateReceiver;
    ArrayAdapter weekAdapter;
    ArrayAdapter dayAdapter;
    SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateTimeFormat;
    /**
     * Read once in onCreate from the pesanalertaktif preference, which defaults to true. The
     * receiver checks it before showing any alert, so a preference change takes effect only when
     * the activity is created again.
     */
    boolean alertEnabled;
    /**
     * The schedule dialog currently on screen. buildScheduleDialog dismisses the previous one
     * before replacing it, and the save and delete success paths dismiss it after the user
     * confirms.
     */
    private AlertDialog activeDialog;
    MenuNavigator navigator;
    private ReportSharedViewModel viewModel;
    /**
     * The three list filters are written by ScheduleRequestTask on the task's thread from the list
     * parameters at positions 1 to 3. deliverList passes them on to onResponse, and clearSearch
     * reads filterA to decide whether a filter is active.
     */
    String filterA;
    String filterB;
    String filterC;
    /**
     * Controls the bottom sheet of menu shortcuts. It starts hidden, and it cannot be dragged
     * while expanded, so tapping the list area, pressing back or using the add button is needed to
     * close it.
     */
    private BottomSheetBehavior sheetBehavior;
    Toolbar toolbar;
    /**
     * Three frequency labels in the order daily, weekly, monthly. Tab position p corresponds to
     * frequency p+1 throughout the dialog code.
     */
    private final ArrayList tabTitles = new ArrayList<>();
    private TabAdapter tabAdapter;

    /**
     * Either 1, a one-time schedule using startDate and startTime, or 2, a repeating schedule
     * using frequency. SubmitRequestTask sends it as is under key 3010, without encryption.
     */
    private String scheduleType = "1";
    private String startDate = "";
    /**
     * 1, 2 or 3, matching tab positions 0, 1 and 2. It defaults to 2, the weekly tab, whenever a
     * repeating schedule starts without an explicit frequency.
     */
    private String frequency = "2";
    private String startTime = "";
    /**
     * Ranges from 1, for the first entry of dayList (Monday), to 7, for Sunday. It is kept as a
     * string and is always one more than the weekDays spinner position.
     */
    private String weekDay = "";
    /**
     * Ranges from 1 to 28 and is one more than the monthDays spinner position. Days 29 to 31
     * cannot be chosen.
     */
    private String dayOfMonth = "";
    /**
     * B when buildScheduleDialog opens a new schedule and E when it edits an existing one.
     * SubmitRequestTask sends it under key j101.
     */
    private String actionCode = "";

    /**
     * Holds the id of the schedule being edited, and is emptied for a new schedule. Menu actions
     * also overwrite it before calling modifyRequest, so a later save uses whatever id was written
     * last.
     */
    private String scheduleId = "";
    private String productCode = "";
    private String destination = "";
    private String quantity = "";
    private String endUser = "";
    private String descDestination = "";
    private String titleQty = "";
    private String titleNoEndUser = "";

    /**
     * Shared by buildScheduleDialog, showDatePicker and onDatePicked. It is reset to the current
     * time every time the dialog is built, so a picked date lasts only until the next dialog.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Mirrors whether the bottom sheet is expanded. It is kept by the sheet callback and read by
     * the back callback and onListTouch to close the sheet before doing anything else.
     */
    boolean sheetExpanded = false;

    private String userLevel = "";
    /**
     * Static and shared by both request tasks, each of which stores its latest server response
     * here before returning it.
     */
    static JSONObject lastResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is enabled only on API 35 and above, before super.onCreate and
        // before the content view is inflated.
        if (Build.VERSION.SDK_INT >= 35)
        {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_jadwal);

        window = getWindow();
        toolbar = (Toolbar) findViewById(R.id.my2Toolbar);
        setSupportActionBar(toolbar);
        // The cast requires the application object to be GlobalVariables. The activity registers
        // itself there as current so that app-wide code can reach it.
        globals = (GlobalVariables) getApplicationContext();
        globals.setCurrentActivity(this);
        settings = new setting(this);
        toolbar.setNavigationIcon(R.mipmap.ic_baseline_home_24);
        toolbar.setNavigationOnClickListener(this::goHome);
        listView = (ListView) findViewById(R.id.list);
        Intent intent = getIntent();
        // Only the exact extra value main changes back behaviour. A missing extra or any other
        // value leaves backTarget empty.
        if(intent.getStringExtra("back") != null && Objects.equals(intent.getStringExtra("back"), "main"))
        {
            backTarget = "main";
        }
        // A search intent leaves the flag false so that handleIntent runs the query once member
        // data arrives. Every other intent runs the plain first-page load.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            searchHandled = false;
        }
        viewModel = new ViewModelProvider(JadwalTrxActivity.this).get(ReportSharedViewModel.class);
        // The observer fires on every member update, but handleIntent loads only on the first
        // emission that carries a non-empty member ID.
        viewModel.getMemberData().observe(this, memberInfo -> handleIntent(intent, memberInfo));
        navigator = new MenuNavigator(this, member, "1");
        // Collects every shortcut as a MenuItem2 that pairs a menu id, a string of hidden levels
        // and its layout. The loop further down uses it to hide entries for the current level.
        ArrayList menu = new ArrayList<>();

        // Every shortcut block below follows one pattern. Glide loads the icon downsized to 144 by
        // 144, the layout's click handler calls navigator.openMenuItem with the same id, and the
        // item is registered with its hidden-levels string. An empty string means the entry is
        // shown for every level.
        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_import).override(144,144).into((ImageView) findViewById(R.id.imgImport));
        LinearLayout layoutImport = findViewById(R.id.menuImport);
        layoutImport.setOnClickListener(this::openMenu440994);
        menu.add(new MenuItem2("440994", "", layoutImport));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_inv).override(144,144).into((ImageView) findViewById(R.id.imgFavorit));
        LinearLayout layoutFavorit = findViewById(R.id.menuFavorit);
        layoutFavorit.setOnClickListener(this::openMenu440997);
        menu.add(new MenuItem2("440997", "", layoutFavorit));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_trx1).override(144,144).into((ImageView) findViewById(R.id.imgTrx));
        LinearLayout layoutTrx = findViewById(R.id.menuTrx);
        layoutTrx.setOnClickListener(this::openMenu452780);
        menu.add(new MenuItem2("452780", "", layoutTrx));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_trx2).override(144,144).into((ImageView) findViewById(R.id.imgRtrx));
        LinearLayout layoutRtrx = findViewById(R.id.menuRtrx);
        layoutRtrx.setOnClickListener(this::openMenu440995);
        menu.add(new MenuItem2("440995", "", layoutRtrx));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_trx3).override(144,144).into((ImageView) findViewById(R.id.imgNonTrx));
        LinearLayout layoutNonTrx = findViewById(R.id.menuNonTrx);
        layoutNonTrx.setOnClickListener(this::openMenu440996);
        menu.add(new MenuItem2("440996", "", layoutNonTrx));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_req).override(144,144).into((ImageView) findViewById(R.id.imgPermintaan));
        LinearLayout layoutPermintaan = findViewById(R.id.menuPermintaan);
        layoutPermintaan.setOnClickListener(this::openMenu441004);
        // The string |A|B|C| hides this entry for members whose level is A, B or C.
        menu.add(new MenuItem2("441004", "|A|B|C|", layoutPermintaan));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_log1).override(144,144).into((ImageView) findViewById(R.id.imgLog1));
        LinearLayout layoutLog1 = findViewById(R.id.menuLog1);
        layoutLog1.setOnClickListener(this::openMenu469188);
        menu.add(new MenuItem2("469188", "", layoutLog1));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_log2).override(144,144).into((ImageView) findViewById(R.id.imgLog2));
        LinearLayout layoutLog2 = findViewById(R.id.menuLog2);
        layoutLog2.setOnClickListener(this::openMenu470315);
        // Hidden only for level R, which no other entry hides.
        menu.add(new MenuItem2("470315", "|R|", layoutLog2));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report1).override(144,144).into((ImageView) findViewById(R.id.imgReport1));
        LinearLayout layoutReport1 = findViewById(R.id.menuReport1);
        layoutReport1.setOnClickListener(this::openMenu452625);
        menu.add(new MenuItem2("452625", "", layoutReport1));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report2).override(144,144).into((ImageView) findViewById(R.id.imgReport2));
        LinearLayout layoutReport2 = findViewById(R.id.menuReport2);
        layoutReport2.setOnClickListener(this::openMenu452626);
        menu.add(new MenuItem2("452626", "", layoutReport2));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report3).override(144,144).into((ImageView) findViewById(R.id.imgReport3));
        LinearLayout layoutReport3 = findViewById(R.id.menuReport3);
        layoutReport3.setOnClickListener(this::openMenu452627);
        menu.add(new MenuItem2("452627", "", layoutReport3));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report4).override(144,144).into((ImageView) findViewById(R.id.imgReport4));
        LinearLayout layoutReport4 = findViewById(R.id.menuReport4);
        layoutReport4.setOnClickListener(this::openMenu452628);
        menu.add(new MenuItem2("452628", "", layoutReport4));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report5).override(144,144).into((ImageView) findViewById(R.id.imgReport5));
        LinearLayout layoutReport5 = findViewById(R.id.menuReport5);
        layoutReport5.setOnClickListener(this::openMenu452630);
        menu.add(new MenuItem2("452630", "", layoutReport5));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report6).override(144,144).into((ImageView) findViewById(R.id.imgReport6));
        LinearLayout layoutReport6 = findViewById(R.id.menuReport6);
        layoutReport6.setOnClickListener(this::openMenu452632);
        menu.add(new MenuItem2("452632", "", layoutReport6));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report7).override(144,144).into((ImageView) findViewById(R.id.imgReport7));
        LinearLayout layoutReport7 = findViewById(R.id.menuReport7);
        layoutReport7.setOnClickListener(this::openMenu453230);
        menu.add(new MenuItem2("453230", "", layoutReport7));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report8).override(144,144).into((ImageView) findViewById(R.id.imgReport8));
        LinearLayout layoutReport8 = findViewById(R.id.menuReport8);
        layoutReport8.setOnClickListener(this::openMenu477548);
        menu.add(new MenuItem2("477548", "", layoutReport8));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report9).override(144,144).into((ImageView) findViewById(R.id.imgReport9));
        LinearLayout layoutReport9 = findViewById(R.id.menuReport9);
        layoutReport9.setOnClickListener(this::openMenu465292);
        menu.add(new MenuItem2("465292", "", layoutReport9));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report10).override(144,144).into((ImageView) findViewById(R.id.imgReport10));
        LinearLayout layoutReport10 = findViewById(R.id.menuReport10);
        layoutReport10.setOnClickListener(this::openMenu463427);
        menu.add(new MenuItem2("463427", "", layoutReport10));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report11).override(144,144).into((ImageView) findViewById(R.id.imgReport11));
        LinearLayout layoutReport11 = findViewById(R.id.menuReport11);
        layoutReport11.setOnClickListener(this::openMenu463428);
        menu.add(new MenuItem2("463428", "", layoutReport11));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report12).override(144,144).into((ImageView) findViewById(R.id.imgReport12));
        LinearLayout layoutReport12 = findViewById(R.id.menuReport12);
        layoutReport12.setOnClickListener(this::openMenu463429);
        menu.add(new MenuItem2("463429", "", layoutReport12));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_report13).override(144,144).into((ImageView) findViewById(R.id.imgMopup));
        LinearLayout layoutMopup = findViewById(R.id.menuMopup);
        layoutMopup.setOnClickListener(this::openMenu452617);
        menu.add(new MenuItem2("452617", "", layoutMopup));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_saldo).override(144,144).into((ImageView) findViewById(R.id.imgSaldo));
        LinearLayout layoutSaldo = findViewById(R.id.menuSaldo);
        layoutSaldo.setOnClickListener(this::openMenu440999);
        menu.add(new MenuItem2("440999", "", layoutSaldo));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_kom).override(144,144).into((ImageView) findViewById(R.id.imgRekKom));
        LinearLayout layoutRekKom = findViewById(R.id.menuRekKom);
        layoutRekKom.setOnClickListener(this::openMenu452618);
        menu.add(new MenuItem2("452618", "", layoutRekKom));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_usr).override(144,144).into((ImageView) findViewById(R.id.imgUsrGroup));
        LinearLayout layoutUsrGroup = findViewById(R.id.menuUsrGroup);
        layoutUsrGroup.setOnClickListener(this::openMenu452619);
        menu.add(new MenuItem2("452619", "", layoutUsrGroup));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_brl).override(144,144).into((ImageView) findViewById(R.id.imgDepot));
        LinearLayout layoutDepot = findViewById(R.id.menuDepot);
        layoutDepot.setOnClickListener(this::openMenu463647);
        menu.add(new MenuItem2("463647", "", layoutDepot));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_inquiry).override(144,144).into((ImageView) findViewById(R.id.imgInquiry));
        LinearLayout layoutInquiry = findViewById(R.id.menuInquiry);
        layoutInquiry.setOnClickListener(this::openMenu463646);
        menu.add(new MenuItem2("463646", "", layoutInquiry));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_order).override(144,144).into((ImageView) findViewById(R.id.imgOrder));
        LinearLayout layoutOrder = findViewById(R.id.menuOrder);
        layoutOrder.setOnClickListener(this::openMenu465290);
        menu.add(new MenuItem2("465290", "", layoutOrder));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_order2).override(144,144).into((ImageView) findViewById(R.id.imgOrder2));
        LinearLayout layoutOrder2 = findViewById(R.id.menuOrder2);
        layoutOrder2.setOnClickListener(this::openMenu465282);
        menu.add(new MenuItem2("465282", "", layoutOrder2));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_msg).override(144,144).into((ImageView) findViewById(R.id.imgPesanA));
        LinearLayout layoutPesanA = findViewById(R.id.menuPesanA);
        layoutPesanA.setOnClickListener(this::openMenu452306);
        menu.add(new MenuItem2("452306", "|A|B|C|", layoutPesanA));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_fav).override(144,144).into((ImageView) findViewById(R.id.imgFavVoucher));
        LinearLayout layoutFavVoucher = findViewById(R.id.menuFavVoucher);
        layoutFavVoucher.setOnClickListener(this::openMenu441002);
        // This and the blocks that follow add SLS to the hidden levels, so they are hidden for A,
        // B, C and SLS.
        menu.add(new MenuItem2("441002", "|A|B|C|SLS|", layoutFavVoucher));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_inv2).override(144,144).into((ImageView) findViewById(R.id.imgSerialVoucher));
        LinearLayout layoutSerialVoucher = findViewById(R.id.menuSerialVoucher);
        layoutSerialVoucher.setOnClickListener(this::openMenu440998);
        menu.add(new MenuItem2("440998", "|A|B|C|SLS|", layoutSerialVoucher));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_sisaquo).override(144,144).into((ImageView) findViewById(R.id.imgSisaQuota));
        LinearLayout layoutSisaQuota = findViewById(R.id.menuSisaQuota);
        layoutSisaQuota.setOnClickListener(this::openMenu452308);
        menu.add(new MenuItem2("452308", "|A|B|C|SLS|", layoutSisaQuota));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_reminder).override(144,144).into((ImageView) findViewById(R.id.imgReminder));
        LinearLayout layoutReminder = findViewById(R.id.menuReminder);
        layoutReminder.setOnClickListener(this::openMenu452307);
        menu.add(new MenuItem2("452307", "|A|B|C|SLS|", layoutReminder));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_log).override(144,144).into((ImageView) findViewById(R.id.imgLogAktivitas));
        LinearLayout layoutLogAktivitas = findViewById(R.id.menuLogAktivitas);
        layoutLogAktivitas.setOnClickListener(this::openMenu452310);
        menu.add(new MenuItem2("452310", "|A|B|C|SLS|", layoutLogAktivitas));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_jadwal).override(144,144).into((ImageView) findViewById(R.id.imgJadwalTrx));
        LinearLayout layoutJadwalTrx = findViewById(R.id.menuJadwalTrx);
        layoutJadwalTrx.setOnClickListener(this::openMenu452311);
        menu.add(new MenuItem2("452311", "|A|B|C|SLS|", layoutJadwalTrx));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_kontak).override(144,144).into((ImageView) findViewById(R.id.imgKontak));
        LinearLayout layoutKontak = findViewById(R.id.menuKontak);
        layoutKontak.setOnClickListener(this::openMenu452428);
        menu.add(new MenuItem2("452428", "|A|B|C|SLS|", layoutKontak));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_cs).override(144,144).into((ImageView) findViewById(R.id.imgHubungiCS));
        LinearLayout layoutHubungiCS = findViewById(R.id.menuHubungiCS);
        layoutHubungiCS.setOnClickListener(this::openMenu452476);
        menu.add(new MenuItem2("452476", "|A|B|C|SLS|", layoutHubungiCS));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_hp).override(144,144).into((ImageView) findViewById(R.id.imgCekHP));
        LinearLayout layoutCekHP = findViewById(R.id.menuCekHP);
        layoutCekHP.setOnClickListener(this::openMenu452477);
        menu.add(new MenuItem2("452477", "|A|B|C|SLS|", layoutCekHP));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_ambilpgn).override(144,144).into((ImageView) findViewById(R.id.imgPelanggan));
        LinearLayout layoutPelanggan = findViewById(R.id.menuPelanggan);
        layoutPelanggan.setOnClickListener(this::openMenu452478);
        menu.add(new MenuItem2("452478", "|A|B|C|SLS|", layoutPelanggan));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_status).override(144,144).into((ImageView) findViewById(R.id.imgCekStatusVoucher));
        LinearLayout layoutCekStatusVoucher = findViewById(R.id.menuCekStatusVoucher);
        layoutCekStatusVoucher.setOnClickListener(this::openMenu452479);
        menu.add(new MenuItem2("452479", "|A|B|C|SLS|", layoutCekStatusVoucher));

        Glide.with(JadwalTrxActivity.this).load(R.mipmap.side_nav_seting).override(144,144).into((ImageView) findViewById(R.id.imgPengaturan));
        LinearLayout layoutPengaturan = findViewById(R.id.menuPengaturan);
        layoutPengaturan.setOnClickListener(this::openMenu452481);
        menu.add(new MenuItem2("452481", "|A|B|C|SLS|", layoutPengaturan));

        // Calls getValue directly and then getLevel, so the shared view model must already hold
        // member data when the activity is created.
        userLevel = viewModel.getMemberData().getValue().getLevel();
        for(int i = 0; i < menu.size(); i++)
        {
            MenuItem2 mn = (MenuItem2) menu.get(i);
            // Wrapping the level in pipes makes the match exact. For level B the search text is
            // |B|, found in |A|B|C|, so the entry is hidden. A level such as BB would not match
            // |B|.
            if(AppUtils.containsText(mn.getHiddenLevels(),"|"+userLevel+"|"))
            {
                mn.getView().setVisibility(View.GONE);
            }
            else
            {
                mn.getView().setVisibility(View.VISIBLE);
            }
        }
        alertEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pesanalertaktif", true);
        // Touching the main layout closes an expanded sheet and hides the keyboard. onListTouch
        // returns false, so the touch still reaches the views.
        findViewById(R.id.relativeLayout1).setOnTouchListener(this::onListTouch);
        View bottomSheet = findViewById(R.id.bottomSheetSchedule);
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet starts hidden. It opens from the add button, the actionMore menu item or
        // toggleSheet.
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View sheet, float offset) {}

            // An expanded sheet is locked against dragging, so it can only be closed by code.
            // Every other state re-enables dragging and clears sheetExpanded.
            @Override public void onStateChanged(View sheet, int state) {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setDraggable(false);
                    sheetExpanded = true;
                } else {
                    sheetBehavior.setDraggable(true);
                    sheetExpanded = false;
                }
            }
        });
        findViewById(R.id.btnAddTrx).setOnClickListener(this::toggleSheet);
        resultList = new ArrayList<>();
        adapter = new ResultAdapter(this, resultList);
        // The insertion order fixes the mapping from tab position to frequency: 0 is daily (1), 1
        // is weekly (2), and 2 is monthly (3).
        tabTitles.add(getApplicationContext().getString(R.string.freq_daily));
        tabTitles.add(getApplicationContext().getString(R.string.freq_weekly));
        tabTitles.add(getApplicationContext().getString(R.string.freq_monthly));
        // Monday comes first, so spinner position 0 means weekDay 1. buildScheduleDialog computes
        // its default weekday to match this order.
        List<String> dayList = new ArrayList<>();
        dayList.add(getApplicationContext().getString(R.string.day_monday));
        dayList.add(getApplicationContext().getString(R.string.day_tuesday));
        dayList.add(getApplicationContext().getString(R.string.day_wednesday));
        dayList.add(getApplicationContext().getString(R.string.day_thursday));
        dayList.add(getApplicationContext().getString(R.string.day_friday));
        dayList.add(getApplicationContext().getString(R.string.day_saturday));
        dayList.add(getApplicationContext().getString(R.string.day_sunday));
        weekAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dayList);
        weekAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Only days 1 to 28 are offered. The padding only affects display, because onItemSelected
        // derives dayOfMonth from the position and not from the text.
        String[] monthDays = {"   1 ", "   2 ", "   3 ", "   4 ", "   5 ", "   6 ", "   7 ", "   8 ", "   9 ", "  10  ", "  11  ", "  12  ", "  13  ", "  14  ", "  15  ",
                "  16  ", "  17  ", "  18  ", "  19  ", "  20  ", "  21  ", "  22  ", "  23  ", "  24  ", "  25  ", "  26  ", "  27  ", "  28  "};
        dayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monthDays);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Locale.US keeps the month abbreviations in English whatever the device language.
        // dateTimeFormat parses the server's tanggal value when a schedule is edited.
        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        shownRows = 0;
        listener = this;
        // Missing extras become empty strings, not null, because buildScheduleDialog and the
        // validity checks call isEmpty and equals on these fields.
        if (intent.hasExtra("id")) {
            productCode = intent.getStringExtra("id");
        } else {
            productCode = "";
        }
        String productNameExtra = "";
        if (intent.hasExtra("namaproduk")) {
            productNameExtra = intent.getStringExtra("namaproduk");
        }
        String providerNameExtra = "";
        if (intent.hasExtra("namaprovider")) {
            providerNameExtra = intent.getStringExtra("namaprovider");
        }
        if (intent.hasExtra("tujuan")) {
            destination = intent.getStringExtra("tujuan");
        } else {
            destination = "";
        }
        if (intent.hasExtra("qty")) {
            quantity = intent.getStringExtra("qty");
        } else {
            quantity = "";
        }
        if (intent.hasExtra("enduser")) {
            endUser = intent.getStringExtra("enduser");
        } else {
            endUser = "";
        }
        if (intent.hasExtra("descnotujuan")) {
            descDestination = intent.getStringExtra("descnotujuan");
        } else {
            descDestination = "";
        }
        if (intent.hasExtra("titleqty")) {
            titleQty = intent.getStringExtra("titleqty");
        } else {
            titleQty = "";
        }
        if (intent.hasExtra("titlenoenduser")) {
            titleNoEndUser = intent.getStringExtra("titlenoenduser");
        } else {
            titleNoEndUser = "";
        }
        // A non-empty output extra is parsed as JSON whose 0101 array lists products. Each entry
        // whose kode equals productCode opens the dialog with bnama as provider and nama as
        // product. If parsing fails, the exception is only logged and no dialog opens.
        if (intent.hasExtra("output") && !Objects.equals(intent.getStringExtra("output"), "")) {
            try {
                JSONObject jsonProducts = new JSONObject(intent.getStringExtra("output"));
                JSONArray productArray = jsonProducts.getJSONArray("0101");
                if (productArray.length() > 0) {
                    for (int p = 0; p < productArray.length(); p++) {
                        JSONObject productItem = productArray.getJSONObject(p);
                        if (productCode.equals(productItem.getString("kode"))) {
                            buildScheduleDialog("", productItem.getString("kode"), productItem.getString("bnama"), productItem.getString("nama"),
                                    destination, quantity, endUser, descDestination, titleQty, titleNoEndUser, "", "", "", "", "");
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("exxx", "Gagal error", e);
            }
        } else if (intent.hasExtra("id") && intent.hasExtra("tujuan") && !Objects.equals(intent.getStringExtra("id"), "") && !Objects.equals(intent.getStringExtra("tujuan"), "")) {
            buildScheduleDialog("", productCode, providerNameExtra, productNameExtra, destination, quantity, endUser, descDestination,
                    titleQty, titleNoEndUser, "", "", "", "", "");
        }

        // Back first closes an expanded sheet. Otherwise back=main opens MainActivity with the
        // reload flag set. In every other case the callback disables itself, replays the press so
        // the default handling runs, and re-enables itself for the next press.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (sheetExpanded) {
                    sheetExpanded = false;
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (backTarget.equals("main")) {
                    globals.setReloadMain(Boolean.TRUE);
                    Intent menuIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(menuIntent);
                } else {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // Inset handling runs only when content_root exists in the inflated layout. The window
        // then stops fitting system windows, so this listener supplies all of the padding.
        LinearLayout contentRoot = (LinearLayout) findViewById(R.id.content_root);
        if (contentRoot != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            LinearLayout sheetLayout = (LinearLayout) bottomSheet.findViewById(R.id.sheetLayout);
            // The density is cast to int, so it is truncated: a density of 2.75 gives 2. The
            // bottom paddings below scale by this whole number.
            int scaleDp = (int) Resources.getSystem().getDisplayMetrics().density;
            ViewCompat.setOnApplyWindowInsetsListener(contentRoot, (v, insets) -> {
                Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                int screenWidth = AppUtils.getScreenWidth(this);
                int screenHeight = AppUtils.getScreenHeight(this);
                boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                // In landscape the wider of the left and right insets pads both sides, which keeps
                // the content centered. For example, left 0 and right 96 pad 96 on each side.
                if (isLandscape) {
                    int landscapeSide = Math.max(navInsets.left, navInsets.right);
                    v.setPadding(landscapeSide, 0, landscapeSide, 0);
                    toolbar.setPadding(landscapeSide, 0, landscapeSide, 0);
                    // The sheet's scroll area gets seven elevenths of the screen height in
                    // landscape, for example 1080 * 7 / 11 = 687 pixels using integer division.
                    bottomSheet.findViewById(R.id.sheetScroll).getLayoutParams().height = (screenHeight * 7) / 11;
                    bottomSheet.setPadding(0, 0, 0, 0);
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams();
                    marginParams.leftMargin = landscapeSide;
                    marginParams.rightMargin = landscapeSide;
                    bottomSheet.setLayoutParams(marginParams);
                    // The sheet content is narrowed and centered. For a width of 2400, (2400 * 5)
                    // / 9 + 20 = 1333 + 20 = 1353 pixels.
                    sheetLayout.getLayoutParams().width = ((screenWidth * 5) / 9) + 20;
                    ((FrameLayout.LayoutParams) sheetLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                    sheetLayout.setPadding(0, 0, 0, scaleDp * 50);
                } else {
                    v.setPadding(0, 0, 0, 0);
                    toolbar.setPadding(0, 0, 0, 0);
                    // In portrait the scroll area takes half the screen height. The content spans
                    // the full width, and its bottom padding adds the navigation bar inset to 20
                    // times scaleDp.
                    bottomSheet.findViewById(R.id.sheetScroll).getLayoutParams().height = screenHeight / 2;
                    bottomSheet.setPadding(0, 0, 0, 0);
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams();
                    marginParams.leftMargin = 0;
                    marginParams.rightMargin = 0;
                    bottomSheet.setLayoutParams(marginParams);
                    sheetLayout.getLayoutParams().width = screenWidth;
                    ((FrameLayout.LayoutParams) sheetLayout.getLayoutParams()).gravity = Gravity.START;
                    sheetLayout.setPadding(0, 0, 0, navInsets.bottom + scaleDp * 20);
                }
                // Returning CONSUMED stops the insets from reaching child views, so only the
                // paddings set here take effect.
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    /**
     * Each openMenu method forwards its fixed id to MenuNavigator.openMenuItem. The ids match
     * those registered with MenuItem2 in onCreate, so a new shortcut needs both a handler and a
     * matching registration.
     */
    private void openMenu440994(View v) {
        navigator.openMenuItem("440994");
    }

    private void openMenu440997(View v) {
        navigator.openMenuItem("440997");
    }

    private void openMenu452780(View v) {
        navigator.openMenuItem("452780");
    }

    private void openMenu440995(View v) {
        navigator.openMenuItem("440995");
    }

    private void openMenu440996(View v) {
        navigator.openMenuItem("440996");
    }

    private void openMenu441004(View v) {
        navigator.openMenuItem("441004");
    }

    private void openMenu469188(View v) {
        navigator.openMenuItem("469188");
    }

    private void openMenu470315(View v) {
        navigator.openMenuItem("470315");
    }

    private void openMenu452625(View v) {
        navigator.openMenuItem("452625");
    }

    private void openMenu452626(View v) {
        navigator.openMenuItem("452626");
    }

    private void openMenu452627(View v) {
        navigator.openMenuItem("452627");
    }

    private void openMenu452628(View v) {
        navigator.openMenuItem("452628");
    }

    private void openMenu452630(View v) {
        navigator.openMenuItem("452630");
    }

    private void openMenu452632(View v) {
        navigator.openMenuItem("452632");
    }

    private void openMenu453230(View v) {
        navigator.openMenuItem("453230");
    }

    private void openMenu477548(View v) {
        navigator.openMenuItem("477548");
    }

    private void openMenu465292(View v) {
        navigator.openMenuItem("465292");
    }

    private void openMenu463427(View v) {
        navigator.openMenuItem("463427");
    }

    private void openMenu463428(View v) {
        navigator.openMenuItem("463428");
    }

    private void openMenu463429(View v) {
        navigator.openMenuItem("463429");
    }

    private void openMenu452617(View v) {
        navigator.openMenuItem("452617");
    }

    private void openMenu440999(View v) {
        navigator.openMenuItem("440999");
    }

    private void openMenu452618(View v) {
        navigator.openMenuItem("452618");
    }

    private void openMenu452619(View v) {
        navigator.openMenuItem("452619");
    }

    private void openMenu463647(View v) {
        navigator.openMenuItem("463647");
    }

    private void openMenu463646(View v) {
        navigator.openMenuItem("463646");
    }

    private void openMenu465290(View v) {
        navigator.openMenuItem("465290");
    }

    private void openMenu465282(View v) {
        navigator.openMenuItem("465282");
    }

    private void openMenu452306(View v) {
        navigator.openMenuItem("452306");
    }

    private void openMenu441002(View v) {
        navigator.openMenuItem("441002");
    }

    private void openMenu440998(View v) {
        navigator.openMenuItem("440998");
    }

    private void openMenu452308(View v) {
        navigator.openMenuItem("452308");
    }

    private void openMenu452307(View v) {
        navigator.openMenuItem("452307");
    }

    private void openMenu452310(View v) {
        navigator.openMenuItem("452310");
    }

    private void openMenu452311(View v) {
        navigator.openMenuItem("452311");
    }

    private void openMenu452428(View v) {
        navigator.openMenuItem("452428");
    }

    private void openMenu452476(View v) {
        navigator.openMenuItem("452476");
    }

    private void openMenu452477(View v) {
        navigator.openMenuItem("452477");
    }

    private void openMenu452478(View v) {
        navigator.openMenuItem("452478");
    }

    private void openMenu452479(View v) {
        navigator.openMenuItem("452479");
    }

    private void openMenu452481(View v) {
        navigator.openMenuItem("452481");
    }

    /**
     * Closes an expanded sheet and hides the keyboard on any touch. It returns false so the event
     * is not consumed and scrolling and clicks still work.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (sheetExpanded) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            sheetExpanded = false;
        }
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        return false;
    }

    /**
     * Sets the reload flag on the app globals before starting MainActivity.
     */
    private void goHome(View v) {
        globals.setReloadMain(Boolean.TRUE);
        Intent menuIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(menuIntent);
    }

    /**
     * Any state other than expanded, including hidden or collapsed, leads to expanding. Only an
     * expanded sheet is hidden.
     */
    private void toggleSheet(View v) {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Builds and shows the schedule dialog and also writes the schedule fields that
     * SubmitRequestTask will send. An empty type means a new schedule: action B, one-time type, no
     * id. Otherwise it is an edit: action E, with type and id taken from the row. Empty frequency,
     * tanggal, tgl and hari fall back to defaults based on the current time.
     */
    private void buildScheduleDialog(String id, String codeProduct, String provider, String product, String destination, String quantity,
                                     String endUser, String descNoDestination, String titleQty, String titleNoEndUser, String type,
                                     String frequency, String tanggal, String tgl, String hari) {
        productCode = codeProduct;
        this.destination = destination;
        this.quantity = quantity;
        this.endUser = endUser;
        descDestination = descNoDestination;
        this.titleQty = titleQty;
        this.titleNoEndUser = titleNoEndUser;
        if (type.isEmpty()) {
            actionCode = "B";
            scheduleType = "1";
            scheduleId = "";
        } else {
            actionCode = "E";
            scheduleType = type;
            scheduleId = id;
        }
        // Only one schedule dialog exists at a time. The previous one is dismissed before
        // activeDialog is overwritten, so the old dialog is not left on screen without a
        // reference.
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
        activeDialog = new AlertDialog.Builder(this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.bs_jadwal, null);

        TextView txtProvider = (TextView) dialogView.findViewById(R.id.destinationProvider);
        TextView txtProductCode = (TextView) dialogView.findViewById(R.id.productCode);
        TextView txtProductName = (TextView) dialogView.findViewById(R.id.productName);
        TextView titleAction = (TextView) dialogView.findViewById(R.id.actionTitle);
        TextView titleDestination = (TextView) dialogView.findViewById(R.id.description);
        TextView txtDestination = (TextView) dialogView.findViewById(R.id.destinationNumber);
        TextView titleQuantity = (TextView) dialogView.findViewById(R.id.quantity);
        TextView txtQuantity = (TextView) dialogView.findViewById(R.id.destinationQty);
        TextView titleEndUser = (TextView) dialogView.findViewById(R.id.enduser);
        TextView txtNoEndUser = (TextView) dialogView.findViewById(R.id.destinationEndUser);
        LinearLayout rowQuantity = (LinearLayout) dialogView.findViewById(R.id.rowQty);
        LinearLayout rowEndUser = (LinearLayout) dialogView.findViewById(R.id.rowEndUser);

        titleDestination.setText(descDestination);
        txtDestination.setText(this.destination);
        // The quantity row appears only for a quantity other than empty or 0. For example, qty 0
        // hides the row but is still sent by the save request.
        if (!this.quantity.isEmpty() && !this.quantity.equals("0")) {
            rowQuantity.setVisibility(View.VISIBLE);
            titleQuantity.setText(this.titleQty);
            txtQuantity.setText(this.quantity);
        } else {
            rowQuantity.setVisibility(View.GONE);
        }
        if (!this.endUser.isEmpty()) {
            rowEndUser.setVisibility(View.VISIBLE);
            titleEndUser.setText(this.titleNoEndUser);
            txtNoEndUser.setText(this.endUser);
        } else {
            rowEndUser.setVisibility(View.GONE);
        }
        txtProvider.setText(provider);
        txtProductCode.setText(productCode);
        txtProductName.setText(product);

        LinearLayout layoutOnce = (LinearLayout) dialogView.findViewById(R.id.dailyLay);
        LinearLayout layoutRepeat = (LinearLayout) dialogView.findViewById(R.id.weeklyLay);
        LinearLayout rowDaily = (LinearLayout) dialogView.findViewById(R.id.btnDailyLay);
        LinearLayout rowWeekly = (LinearLayout) dialogView.findViewById(R.id.btnWeeklyLay);
        LinearLayout rowMonthly = (LinearLayout) dialogView.findViewById(R.id.btnMonthLay);
        RecyclerView tabRecycler = (RecyclerView) dialogView.findViewById(R.id.tabView);
        // A new TabAdapter is made for every dialog, and its click callback captures this dialog's
        // three row layouts. A tab click therefore toggles the rows of the dialog that is
        // currently shown.
        tabAdapter = new TabAdapter(tabTitles, (position, title, view) ->
                onTabSelected(rowDaily, rowWeekly, rowMonthly, position, title, view));

        // Resetting the calendar makes the default dates and weekdays below come from the current
        // time, not from a date picked in an earlier dialog.
        calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7). Subtracting 2 gives Monday 0, and
        // Sunday's -1 becomes 6. Adding one gives weekDay 1 for Monday up to 7 for Sunday,
        // matching dayList.
        if (hari.isEmpty()) {
            int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            int normalizedDay = currentWeekDay == -1 ? 6 : currentWeekDay;
            this.weekDay = String.valueOf(normalizedDay + 1);
        } else {
            this.weekDay = hari;
        }
        Spinner weekSpinner = (Spinner) dialogView.findViewById(R.id.weekDays);
        Spinner daySpinner = (Spinner) dialogView.findViewById(R.id.monthDays);
        weekSpinner.setAdapter(weekAdapter);
        // The spinner position is weekDay minus one, so a weekDay outside 1 to 7, or one that is
        // not a number, from an edited row would fail here.
        weekSpinner.setSelection(Integer.parseInt(this.weekDay) - 1);
        weekSpinner.setOnItemSelectedListener(this);

        // The zero-based day above 27 wraps to 0 because the spinner stops at 28. On the 30th, 29
        // becomes 0 and dayOfMonth becomes 1.
        if (tgl.isEmpty()) {
            int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            if (currentDayOfMonth > 27) {
                currentDayOfMonth = 0;
            }
            dayOfMonth = String.valueOf(currentDayOfMonth + 1);
        } else {
            dayOfMonth = tgl;
        }
        daySpinner.setAdapter(dayAdapter);
        daySpinner.setSelection(Integer.parseInt(dayOfMonth) - 1);
        daySpinner.setOnItemSelectedListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        tabRecycler.setItemAnimator(new DefaultItemAnimator());
        tabRecycler.setAdapter(tabAdapter);

        RadioGroup jadwalRadio = (RadioGroup) dialogView.findViewById(R.id.optJadwal);
        RadioButton onceOnly = (RadioButton) dialogView.findViewById(R.id.onceOnly);
        RadioButton repeatable = (RadioButton) dialogView.findViewById(R.id.repeat);
        // One-time schedules show the date row, hide all three frequency rows and select tab
        // position 100, which lies beyond the three titles.
        if (scheduleType.equals("1")) {
            onceOnly.setChecked(true);
            repeatable.setChecked(false);
            layoutOnce.setVisibility(View.VISIBLE);
            layoutRepeat.setVisibility(View.GONE);
            tabAdapter.setSelectedPosition(100);
            tabAdapter.notifyDataSetChanged();
            rowDaily.setVisibility(View.GONE);
            rowWeekly.setVisibility(View.GONE);
            rowMonthly.setVisibility(View.GONE);
        } else {
            repeatable.setChecked(true);
            onceOnly.setChecked(false);
            layoutOnce.setVisibility(View.GONE);
            layoutRepeat.setVisibility(View.VISIBLE);
            // A repeating schedule without a stored frequency defaults to weekly. Otherwise the
            // stored value picks tab frequency minus one, so 3 selects the monthly tab.
            if (frequency.isEmpty()) {
                this.frequency = "2";
                tabAdapter.setSelectedPosition(1);
                rowDaily.setVisibility(View.GONE);
                rowWeekly.setVisibility(View.VISIBLE);
                rowMonthly.setVisibility(View.GONE);
            } else {
                this.frequency = frequency;
                tabAdapter.setSelectedPosition(Integer.parseInt(frequency) - 1);
                if (frequency.equals("1")) {
                    rowDaily.setVisibility(View.VISIBLE);
                    rowWeekly.setVisibility(View.GONE);
                    rowMonthly.setVisibility(View.GONE);
                }
                if (frequency.equals("2")) {
                    rowDaily.setVisibility(View.GONE);
                    rowWeekly.setVisibility(View.VISIBLE);
                    rowMonthly.setVisibility(View.GONE);
                }
                if (frequency.equals("3")) {
                    rowDaily.setVisibility(View.GONE);
                    rowWeekly.setVisibility(View.GONE);
                    rowMonthly.setVisibility(View.VISIBLE);
                }
            }
            tabAdapter.notifyDataSetChanged();
        }
        // The listener captures this dialog's layouts. onScheduleTypeChanged rewrites scheduleType
        // and frequency whenever the radio choice changes.
        jadwalRadio.setOnCheckedChangeListener((group, checkedId) ->
                onScheduleTypeChanged(layoutOnce, layoutRepeat, rowDaily, rowWeekly, rowMonthly, group, checkedId));

        EditText datePicker = (EditText) dialogView.findViewById(R.id.tgl);
        EditText dailyTime = (EditText) dialogView.findViewById(R.id.dailyTime);
        EditText monthlyTime = (EditText) dialogView.findViewById(R.id.monthTime);
        EditText weeklyTime = (EditText) dialogView.findViewById(R.id.weeklyTime);
        EditText customTime = (EditText) dialogView.findViewById(R.id.customTime);

        // A new schedule defaults to five minutes from now for both date and time. At 23:58 the
        // fields become the next day's date and 00:03.
        if (tanggal.isEmpty()) {
            startDate = dateFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5L));
            startTime = timeFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5L));
        } else {
            // An edited row's tanggal must match yyyy-MM-dd HH:mm:ss. If parsing fails, the
            // exception is logged and startDate and startTime keep the values from the previous
            // dialog.
            Date parsedDate = null;
            try {
                parsedDate = dateTimeFormat.parse(tanggal);
            } catch (ParseException e) {
                Log.e("exxx", "error exception", e);
            }
            if (parsedDate != null) {
                startDate = dateFormat.format(parsedDate);
                startTime = timeFormat.format(parsedDate);
            }
        }
        // All four time fields show the same startTime. Each picker writes back to that single
        // field, so the time set last wins whichever row it came from.
        datePicker.setText(startDate);
        dailyTime.setText(startTime);
        monthlyTime.setText(startTime);
        weeklyTime.setText(startTime);
        customTime.setText(startTime);
        // The listener captures this dialog's date field. showDatePicker hands it to every
        // DatePickerDialog it opens.
        dateSetListener = (view, year, month, day) -> onDatePicked(datePicker, view, year, month, day);
        datePicker.setOnClickListener(this::showDatePicker);
        dailyTime.setOnClickListener(view -> pickDailyTime(dailyTime, view));
        monthlyTime.setOnClickListener(view -> pickMonthlyTime(monthlyTime, view));
        weeklyTime.setOnClickListener(view -> pickWeeklyTime(weeklyTime, view));
        customTime.setOnClickListener(view -> pickCustomTime(customTime, view));

        Button btnClose = (Button) dialogView.findViewById(R.id.btn_close);
        Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);
        // The id argument, not type, chooses between the new and change titles. An edited row
        // always supplies both.
        if (id.isEmpty()) {
            titleAction.setText(R.string.new_request);
        } else {
            titleAction.setText(R.string.change_request);
        }
        btnClose.setOnClickListener(this::closeDialog);
        // The id is captured here and passed on through confirmSubmit to validateAndSubmit.
        btnSubmit.setOnClickListener(view -> confirmSubmit(id, view));

        activeDialog.setView(dialogView);
        activeDialog.show();
    }

    /**
     * Switching to one-time keeps the existing frequency but hides the frequency rows. Switching
     * to repeating always resets frequency to 2 and the weekly tab, discarding any tab picked
     * earlier.
     */
    private void onScheduleTypeChanged(LinearLayout layoutOnce, LinearLayout layoutRepeat, LinearLayout rowDaily,
                                        LinearLayout rowWeekly, LinearLayout rowMonthly, RadioGroup group, int checkedId) {
        if (checkedId == R.id.onceOnly) {
            scheduleType = "1";
            layoutOnce.setVisibility(View.VISIBLE);
            layoutRepeat.setVisibility(View.GONE);
            tabAdapter.setSelectedPosition(100);
            tabAdapter.notifyDataSetChanged();
            rowDaily.setVisibility(View.GONE);
            rowWeekly.setVisibility(View.GONE);
            rowMonthly.setVisibility(View.GONE);
        } else {
            scheduleType = "2";
            frequency = "2";
            layoutOnce.setVisibility(View.GONE);
            layoutRepeat.setVisibility(View.VISIBLE);
            tabAdapter.setSelectedPosition(1);
            tabAdapter.notifyDataSetChanged();
            rowDaily.setVisibility(View.GONE);
            rowWeekly.setVisibility(View.VISIBLE);
            rowMonthly.setVisibility(View.GONE);
        }
    }

    /**
     * Positions 0, 1 and 2 set frequency 1, 2 and 3 and show only the matching row. Any other
     * position changes the highlight only.
     */
    private void onTabSelected(LinearLayout rowDaily, LinearLayout rowWeekly, LinearLayout rowMonthly, int position, String title, View view) {
        tabAdapter.setSelectedPosition(position);
        tabAdapter.notifyDataSetChanged();
        if (position == 0) {
            frequency = "1";
            rowDaily.setVisibility(View.VISIBLE);
            rowWeekly.setVisibility(View.GONE);
            rowMonthly.setVisibility(View.GONE);
        } else if (position == 1) {
            frequency = "2";
            rowDaily.setVisibility(View.GONE);
            rowWeekly.setVisibility(View.VISIBLE);
            rowMonthly.setVisibility(View.GONE);
        } else if (position == 2) {
            frequency = "3";
            rowDaily.setVisibility(View.GONE);
            rowWeekly.setVisibility(View.GONE);
            rowMonthly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so they are stored as given. Only the
     * date changes, and startTime is left as it was.
     */
    private void onDatePicked(EditText datePicker, DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Uses the same pattern and locale as dateFormat, so a picked date has the same text form
        // as the default one.
        startDate = new SimpleDateFormat("d MMM yyyy", Locale.US).format(calendar.getTimeInMillis());
        datePicker.setText(startDate);
    }

    /**
     * The picker opens at the shared calendar's date, so a date picked earlier in the same dialog
     * reappears.
     */
    private void showDatePicker(View v) {
        DatePickerDialog datePicker = new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum sits one second before now so that today stays selectable while past days
        // are blocked.
        datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePicker.show();
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * The field must hold text of the form HH:mm, such as 09:35, which gives hour 9 and minute 35.
     * Text without a colon or with non-numeric parts throws before the picker opens. Passing false
     * opens the picker in 12-hour mode.
     */
    private void pickDailyTime(EditText dailyTime, View v) {
        String[] timeParts = dailyTime.getText().toString().split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        new TimePickerDialog(this, (view, hourSet, minuteSet) -> applyDailyTime(dailyTime, view, hourSet, minuteSet),
                hour, minute, false).show();
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Zero-pads both parts, so hour 7 and minute 5 become 07:05. The shared startTime field is
     * updated along with this row's text.
     */
    private void applyDailyTime(EditText dailyTime, TimePicker view, int hour, int minute) {
        startTime = String.format(Locale.US, "%02d:%02d", hour, minute);
        dailyTime.setText(startTime);
    }

    /**
     * Same steps as pickDailyTime, for the monthly row's time field.
     */
    private void pickMonthlyTime(EditText monthlyTime, View v) {
        String[] timeParts = monthlyTime.getText().toString().split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        new TimePickerDialog(this, (view, hourSet, minuteSet) -> applyMonthlyTime(monthlyTime, view, hourSet, minuteSet),
                hour, minute, false).show();
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Writes the shared startTime, so a monthly time set here replaces any time picked in another
     * row.
     */
    private void applyMonthlyTime(EditText monthlyTime, TimePicker view, int hour, int minute) {
        startTime = String.format(Locale.US, "%02d:%02d", hour, minute);
        monthlyTime.setText(startTime);
    }

    /**
     * Same steps as pickDailyTime, for the weekly row's time field.
     */
    private void pickWeeklyTime(EditText weeklyTime, View v) {
        String[] timeParts = weeklyTime.getText().toString().split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        new TimePickerDialog(this, (view, hourSet, minuteSet) -> applyWeeklyTime(weeklyTime, view, hourSet, minuteSet),
                hour, minute, false).show();
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Writes the shared startTime, so it also replaces the time used by the other schedule types.
     */
    private void applyWeeklyTime(EditText weeklyTime, TimePicker view, int hour, int minute) {
        startTime = String.format(Locale.US, "%02d:%02d", hour, minute);
        weeklyTime.setText(startTime);
    }

    /**
     * Same steps as pickDailyTime, for the one-time schedule's time field.
     */
    private void pickCustomTime(EditText customTime, View v) {
        String[] timeParts = customTime.getText().toString().split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        new TimePickerDialog(this, (view, hourSet, minuteSet) -> applyCustomTime(customTime, view, hourSet, minuteSet),
                hour, minute, false).show();
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Writes the shared startTime, which a one-time save sends together with startDate.
     */
    private void applyCustomTime(EditText customTime, TimePicker view, int hour, int minute) {
        startTime = String.format(Locale.US, "%02d:%02d", hour, minute);
        customTime.setText(startTime);
    }

    /**
     * Closes only the schedule dialog. The schedule fields keep their values until the next
     * buildScheduleDialog call.
     */
    private void closeDialog(View v) {
        activeDialog.dismiss();
    }

    /**
     * Asks for confirmation first. Only the positive button goes on to validation, and the
     * negative one simply cancels.
     */
    private void confirmSubmit(String id, View view) {
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
        confirmBuilder.setTitle(R.string.confirm_title);
        confirmBuilder.setMessage(R.string.confirm_message);
        confirmBuilder.setPositiveButton(R.string.confirm_positive,
                (dialog, which) -> validateAndSubmit(id, dialog, which));
        confirmBuilder.setNegativeButton(R.string.confirm_negative, (dialog, which) -> dialog.cancel());
        confirmBuilder.show();
    }

    /**
     * Needs a non-empty schedule type and either an id or a product code. Type 1 also needs a date
     * and a time, and type 2 needs a frequency and a time. For example, type 2 with frequency 3
     * and time 08:00 passes without a start date.
     */
    private void validateAndSubmit(String id, DialogInterface dialog, int which) {
        if (!scheduleType.isEmpty() && (!id.isEmpty() || !productCode.isEmpty())) {
            if ((scheduleType.equals("1") && !startDate.isEmpty() && !startTime.isEmpty())
                    || (scheduleType.equals("2") && !frequency.isEmpty() && !startTime.isEmpty())) {
                submitSchedule();
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.toast_invalid_schedule),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.toast_invalid_schedule),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable loader, then runs SubmitRequestTask on TaskRunner. onSubmitResult
     * receives the response together with the loader so that it can dismiss it.
     */
    private void submitSchedule() {
        AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(this);
        loadingBuilder.setCancelable(false);
        loadingBuilder.setView(R.layout.loader);
        AlertDialog loadingDialog = loadingBuilder.create();
        runOnUiThread(loadingDialog::show);
        TaskRunner runner = new TaskRunner();
        runner.executeAsync(new SubmitRequestTask(), result -> onSubmitResult(loadingDialog, (JSONObject) result));
    }

    /**
     * Same loader pattern as submitSchedule. The parameter list is handed to ScheduleRequestTask,
     * and the result goes to onListResult.
     */
    private void loadSchedules(ArrayList params) {
        AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(this);
        loadingBuilder.setCancelable(false);
        loadingBuilder.setView(R.layout.loader);
        AlertDialog loadingDialog = loadingBuilder.create();
        runOnUiThread(loadingDialog::show);
        TaskRunner runner = new TaskRunner();
        runner.executeAsync(new ScheduleRequestTask(params), result -> onListResult(loadingDialog, (JSONObject) result));
    }

    /**
     * Fetches a page of schedules. items must hold four strings: the first is sent as the request
     * type, and the next three are the filters, which are also stored in filterA, filterB and
     * filterC for deliverList.
     */
    class ScheduleRequestTask implements Callable {
        private final ArrayList items;

        public ScheduleRequestTask(ArrayList items) {
            this.items = items;
        }

        @Override
        public JSONObject call() {
            // Reads the member field at run time, so the list uses the member set by handleIntent
            // most recently.
            String memberId = member.getMemberId();
            AppUtils util = new AppUtils();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", "");
            filterA = (String) items.get(1);
            filterB = (String) items.get(2);
            filterC = (String) items.get(3);
            String mcc = "";
            String mnc = "";
            int cid = 0;
            int lac = 0;
            // Cell data is gathered only when both coarse location and phone state permissions are
            // granted and the phone is GSM. Otherwise cid and lac stay 0 and mcc and mnc stay
            // empty.
            if(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                if(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if(networkOperator != null && !networkOperator.isEmpty()) {
                            // Above API 28 all visible cells are scanned. Integer.MAX_VALUE is the
                            // platform's unavailable value, so cells without a known cid or lac
                            // are skipped.
                            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                                int index = 0;
                                while(index < cellInfoList.size()) {
                                    if(cellInfoList.get(index) instanceof CellInfoGsm) {
                                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfoList.get(index);
                                        if(cellInfoGsm.getCellIdentity().getCid() != Integer.MAX_VALUE && cellInfoGsm.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                            cid = cellInfoGsm.getCellIdentity().getCid();
                                            lac = cellInfoGsm.getCellIdentity().getLac();
                                            mnc = cellInfoGsm.getCellIdentity().getMncString();
                                            mcc = cellInfoGsm.getCellIdentity().getMccString();
                                            if(mnc == null) mnc = "";
                                            if(mcc == null) mcc = "";
                                        }
                                    }
                                    // The loop does not stop at a match, so the last GSM cell in
                                    // the list with valid ids supplies all four values.
                                    index++;
                                }
                            } else {
                                // Older releases read the single serving cell from
                                // getCellLocation. The cast expects a GSM location, which the
                                // phone-type check above makes likely.
                                GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                                if(gsmCellLocation != null) {
                                    cid = gsmCellLocation.getCid();
                                    // Masking keeps the low 16 bits, so a lac of -1 becomes 65535.
                                    lac = gsmCellLocation.getLac() & 65535;
                                    // The operator string is split after its third character. A
                                    // five-character operator gives a three-digit mcc and a
                                    // two-digit mnc, and a string shorter than three leaves both
                                    // empty.
                                    if(networkOperator.length() >= 3) {
                                        mcc = networkOperator.substring(0, 3);
                                        mnc = networkOperator.substring(3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String cidString = Integer.toString(cid);
            String lacString = Integer.toString(lac);
            // The fixed jdwl argument and the first list parameter are passed to
            // AppUtils.fetchList together with the filters and the cell data.
            String reqType = (String) items.get(0);
            return util.fetchList(memberId, regId, "jdwl", reqType, filterA, filterB, filterC, cidString, lacString, mcc, mnc);
        }
    }

    /**
     * Sorts the response in order. A response that has both 0001 and saldo is a success. Failing
     * that, 0101, 0102 and 0103 together give the store-link dialog. Failing that, a missing 0001,
     * 0101 or 0102 gives the generic error dialog. Otherwise a 0001 value of 04 gives the relogin
     * dialog, and other values show nothing.
     */
    private void onListResult(AlertDialog dialog, JSONObject response) {
        CryptoHelper helper = new CryptoHelper();
        try {
            if (response == null || response.isNull("0001") || response.isNull("saldo")) {
                if (response == null || response.isNull("0101") || response.isNull("0102") || response.isNull("0103")) {
                    if (response == null || response.isNull("0001") || response.isNull("0101") || response.isNull("0102")) {
                        runOnUiThread(() -> showHomeAlert(dialog));
                    } else {
                        String status = response.getString("0001");
                        if (status.equals("04")) {
                            // Title and message are decrypted with CryptoHelper before the relogin
                            // alert is built on the UI thread.
                            String title = new String(helper.decrypt(response.getString("0101"), ""));
                            String message = new String(helper.decrypt(response.getString("0102"), ""));
                            runOnUiThread(() -> showLogoutAlert3(dialog, message, title));
                        }
                    }
                } else {
                    // All three texts are present and decrypted: title, message, and the button
                    // label for the store link.
                    String title = new String(helper.decrypt(response.getString("0101"), ""));
                    String message = new String(helper.decrypt(response.getString("0102"), ""));
                    String buttonLabel = new String(helper.decrypt(response.getString("0103"), ""));
                    runOnUiThread(() -> showStoreLinkAlert2(dialog, message, title, buttonLabel));
                }
            } else {
                // Stores the member's level, saldo, komisi, poin, nama and flashnews in the user
                // table through the view model. sqlEscapeString quotes each value, so quotes in
                // server text cannot break the SET clause.
                viewModel.updateTable("user",
                        "level="+DatabaseUtils.sqlEscapeString(response.getString("level"))+", saldo="+DatabaseUtils.sqlEscapeString(response.getString("saldo"))+", komisi="+DatabaseUtils.sqlEscapeString(response.getString("komisi"))+", poin="+DatabaseUtils.sqlEscapeString(response.getString("poin"))+","
                                + " nama="+DatabaseUtils.sqlEscapeString(response.getString("nama"))+", flashnews="+DatabaseUtils.sqlEscapeString(response.getString("flashnews")),"1");
                // The loader is dismissed and the list delivered on the UI thread, because
                // onResponse touches views.
                runOnUiThread(() -> deliverList(dialog, response));
            }
        } catch (Exception e) {
            Log.e("exxx","Gagal error", e);
        }
    }

    /**
     * Dismisses the loader before calling listener, so the list update happens with no loader
     * showing. The filters passed on are the ones the task stored.
     */
    private void deliverList(AlertDialog dialog, JSONObject response) {
        dialog.dismiss();
        listener.onResponse(response, filterA, filterB, filterC);
    }

    /**
     * A generic error dialog used when the list response is missing or lacks the expected keys.
     * Its only button returns to MainActivity.
     */
    private void showHomeAlert(AlertDialog dialog) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(getApplicationContext().getString(R.string.invalid_response));
        // Linkify turns web addresses, emails and phone numbers in the text into spans. The
        // movement method set after showing makes them clickable.
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(R.string.connection_error_title).setMessage(s)
                .setPositiveButton(R.string.dialog_ok, (dialog1, id) -> goHomeAfterCancel(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        // The message view can be looked up only after show has created the dialog. The instanceof
        // check skips the setup if the view is missing or of another type.
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Sets the reload flag and opens MainActivity, the same as the home button.
     */
    private void goHomeAfterCancel(DialogInterface dialog, int id) {
        dialog.cancel();
        globals.setReloadMain(Boolean.TRUE);
        Intent menuIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(menuIntent);
    }

    /**
     * Shown for a list response whose 0001 value is 04. Its button starts MainActivity with the
     * logout extra set.
     */
    private void showLogoutAlert3(AlertDialog dialog, String message, String title) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(title).setMessage(s)
                .setPositiveButton(R.string.relogin, (dialog1, id) -> logoutToMain3(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The logout extra tells MainActivity how to handle its start.
     */
    private void logoutToMain3(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent menuIntent = new Intent(getApplicationContext(), MainActivity.class);
        menuIntent.putExtra("logout", true);
        startActivity(menuIntent);
    }

    /**
     * The button label comes from the decrypted 0103 text, and pressing it opens this app's store
     * page.
     */
    private void showStoreLinkAlert2(AlertDialog dialog, String message, String title, String buttonLabel) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        Dialog d1 = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(s)
                .setPositiveButton(buttonLabel, (dialog1, id) -> openStoreOrWeb3(dialog1, id)).create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Tries the market scheme first. If no activity handles it, ActivityNotFoundException leads to
     * the Play Store web page for the same package name.
     */
    private void openStoreOrWeb3(DialogInterface dialog, int id) {
        dialog.cancel();
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Branches like onListResult, with two differences. The generic error shows the decrypted 0101
     * text when present, falling back to invalid_response. On success the 0001 value picks the
     * outcome: 00 shows the decrypted message titled by 1001 and reloads on OK, and 01 shows the
     * error.
     */
    private void onSubmitResult(AlertDialog dialog, JSONObject response) {
        try {
            CryptoHelper helper = new CryptoHelper();
            if (response == null || response.isNull("0001") || response.isNull("saldo")) {
                if (response == null || response.isNull("0101") || response.isNull("0102") || response.isNull("0103")) {
                    if (response == null || response.isNull("0001") || response.isNull("0101") || response.isNull("0102")) {
                        // The null check repeats the outer one, because this branch is also
                        // reached when response itself is null.
                        String message = (response != null && !response.isNull("0101")) ?
                                new String(helper.decrypt(response.getString("0101"), "")) :
                                getApplicationContext().getString(R.string.invalid_response);
                        runOnUiThread(() -> showInfoDialog(dialog, message));
                    } else {
                        String status = response.getString("0001");
                        if (status.equals("04")) {
                            String title = new String(helper.decrypt(response.getString("0101"), ""));
                            String message = new String(helper.decrypt(response.getString("0102"), ""));
                            runOnUiThread(() -> showLogoutAlert(dialog, message, title));
                        }
                    }
                } else {
                    String title = new String(helper.decrypt(response.getString("0101"), ""));
                    String message = new String(helper.decrypt(response.getString("0102"), ""));
                    String buttonLabel = new String(helper.decrypt(response.getString("0103"), ""));
                    runOnUiThread(() -> showErrorWithStoreLink(dialog, message, title, buttonLabel));
                }
            } else {
                // Read before the user table update, but compared only afterwards, so the member
                // row is refreshed whatever the status turns out to be.
                String status = response.getString("0001");
                viewModel.updateTable("user",
                        "level="+DatabaseUtils.sqlEscapeString(response.getString("level"))+", saldo="+DatabaseUtils.sqlEscapeString(response.getString("saldo"))+", komisi="+DatabaseUtils.sqlEscapeString(response.getString("komisi"))+", poin="+DatabaseUtils.sqlEscapeString(response.getString("poin"))+","
                                + " nama="+DatabaseUtils.sqlEscapeString(response.getString("nama"))+", flashnews="+DatabaseUtils.sqlEscapeString(response.getString("flashnews")),"1");
                // Success dismisses the schedule dialog and reloads the first page once the user
                // presses OK, through refreshAfterCancel.
                if (status.equals("00")) {
                    try {
                        String message = new String(helper.decrypt(response.getString("0101"), ""));
                        String title = new String(helper.decrypt(response.getString("1001"), ""));
                        runOnUiThread(() -> showInfoWithLinks(dialog, message, title));
                    } catch (Exception e) {
                        Log.e("exxx","Gagal error", e);
                    }
                } else if (status.equals("01")) {
                    try {
                        String message = !response.isNull("0101") ?
                                new String(helper.decrypt(response.getString("0101"), "")) :
                                getApplicationContext().getString(R.string.invalid_response);
                        runOnUiThread(() -> showErrorAlert(dialog, message));
                    } catch (Exception e) {
                        Log.e("exxx","Gagal error", e);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("exxx","Gagal error", e);
        }
    }

    /**
     * Packs the four arguments in the order ScheduleRequestTask expects. The first argument is
     * sent as the request type. For example, loadList("0", "tujuan=0812", "", "") requests the
     * first page filtered by destination.
     */
    public void loadList(String offset, String p1, String p2, String p3) {
        ArrayList params = new ArrayList<>();
        params.add(offset);
        params.add(p1);
        params.add(p2);
        params.add(p3);
        loadSchedules(params);
    }

    /**
     * Shown for a save response whose 0001 value is 04. Its button logs out through MainActivity.
     */
    private void showLogoutAlert(AlertDialog dialog, String message, String title) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(title).setMessage(s)
                .setPositiveButton(R.string.relogin, (dialog1, id) -> logoutToMain(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Starts MainActivity with the logout extra, like the other two relogin paths.
     */
    private void logoutToMain(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent menuIntent = new Intent(getApplicationContext(), MainActivity.class);
        menuIntent.putExtra("logout", true);
        startActivity(menuIntent);
    }

    /**
     * Shown after a successful save. Pressing OK runs refreshAfterCancel, which closes the
     * schedule dialog and reloads the list.
     */
    private void showInfoWithLinks(AlertDialog dialog, String message, String title) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(title).setMessage(s)
                .setPositiveButton("OK", (dialog1, id) -> refreshAfterCancel(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Closes the confirmation, then the schedule dialog, then reloads the first page without
     * filters, so a search that was active is dropped.
     */
    private void refreshAfterCancel(DialogInterface dialog, int id) {
        dialog.cancel();
        activeDialog.dismiss();
        loadList("0", "", "", "");
    }

    /**
     * Error dialog for a save response missing its expected keys. OK only closes it, and the
     * schedule dialog stays open so the user can retry.
     */
    private void showInfoDialog(AlertDialog dialog, String message) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(R.string.error_dialog_title).setMessage(s)
                .setPositiveButton("OK", (dialog1, id) -> closeInfoDialog(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Store-link dialog for a save response that carries 0101, 0102 and 0103.
     */
    private void showErrorWithStoreLink(AlertDialog dialog, String message, String title, String buttonLabel) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        Dialog d1 = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(s)
                .setPositiveButton(buttonLabel, (dialog1, id) -> openStoreOrWeb(dialog1, id)).create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same market-then-web fallback as openStoreOrWeb3.
     */
    private void openStoreOrWeb(DialogInterface dialog, int id) {
        dialog.cancel();
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Shown for a 01 save status. The schedule dialog stays open behind it.
     */
    private void showErrorAlert(AlertDialog dialog, String message) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(R.string.error_dialog_title).setMessage(s)
                .setPositiveButton("OK", (dialog1, id) -> closeErrorAlert(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Store-link dialog for a modify response that carries all three texts.
     */
    private void showStoreLinkAlert(AlertDialog dialog, String message, String title, String buttonLabel) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        Dialog d1 = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(s)
                .setPositiveButton(buttonLabel, (dialog1, id) -> openStoreOrWeb2(dialog1, id)).create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same market-then-web fallback as the other store openers.
     */
    private void openStoreOrWeb2(DialogInterface dialog, int id) {
        dialog.cancel();
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Closes only the error dialog.
     */
    private static void closeErrorAlert(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Closes only the info dialog.
     */
    private static void closeInfoDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Called for every member emission. It always updates the member and userLevel fields, but the
     * first load runs only once, and only for a non-empty member ID. A search intent runs its
     * query instead of the plain first page, and a null query loads nothing.
     */
    private void handleIntent(Intent intent, MemberInfo member) {
        this.member = member;
        if (!member.getMemberId().isEmpty()) {
            userLevel = member.getLevel();
            if (!searchHandled) {
                searchHandled = true;
                if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                    String query = intent.getStringExtra(SearchManager.QUERY);
                    if (query != null) {
                        searchDestination(query);
                    }
                } else {
                    loadList("0", "", "", "");
                }
            }
        }
    }

    /**
     * Saves a schedule. It reads the schedule fields left by buildScheduleDialog and the pickers,
     * encrypts each non-empty value with the member key, adds cell data and app identifiers, and
     * posts the map to setting.apiUrl.
     */
    class SubmitRequestTask implements Callable {
        @Override
        public JSONObject call() {
            ApiClient api = new ApiClient();
            String memberId = member.getMemberId();
            String pin = member.getPin();
            String encKey = member.getKey();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String regId = prefs.getString("regID", "");
            String mcc = "";
            String mnc = "";
            int cid = 0;
            int lac = 0;
            // Same cell-data rules as ScheduleRequestTask: both permissions, a GSM phone and a
            // non-empty operator are needed, and above API 28 the last valid GSM cell wins.
            if(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String nwOp = tm.getNetworkOperator();
                    if(nwOp != null && !nwOp.isEmpty()) {
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            List<CellInfo> cilist = tm.getAllCellInfo();
                            for(int i = 0; i < cilist.size(); i++) {
                                if(cilist.get(i) instanceof CellInfoGsm) {
                                    CellInfoGsm confirmedGSM = (CellInfoGsm) cilist.get(i);
                                    if(confirmedGSM.getCellIdentity().getCid() != Integer.MAX_VALUE && confirmedGSM.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                        cid = confirmedGSM.getCellIdentity().getCid();
                                        lac = confirmedGSM.getCellIdentity().getLac();
                                        mnc = confirmedGSM.getCellIdentity().getMncString();
                                        mcc = confirmedGSM.getCellIdentity().getMccString();
                                        if(mnc == null) mnc = "";
                                        if(mcc == null) mcc = "";
                                    }
                                }
                            }
                        } else {
                            GsmCellLocation gsmLocation = (GsmCellLocation) tm.getCellLocation();
                            if(gsmLocation != null) {
                                cid = gsmLocation.getCid();
                                lac = gsmLocation.getLac() & 0xffff;
                                if(nwOp.length() >= 3) {
                                    mcc = nwOp.substring(0, 3);
                                    mnc = nwOp.substring(3);
                                }
                            }
                        }
                    }
                }
            }
            String cidStr = Integer.toString(cid);
            String lacStr = Integer.toString(lac);
            // Every request key is always present. Empty or null source fields are sent as empty
            // strings rather than left out.
            HashMap bodyParams = new HashMap();
            CryptoHelper crypto = new CryptoHelper();

            String encMemberId = "";
            String encMemberKey = "";
            String encRegId = "";
            String encScheduleId = "";
            String encProduct = "";
            String encDestination = "";
            String encEndUser = "";
            String encQuantity = "";
            String encDescription = "";
            String encTitleNoEndUser = "";
            String encTitleQty = "";
            String encStartDate = "";
            String encFrequency = "";
            String encStartTime = "";
            String encWeekDay = "";
            String encDayOfMonth = "";

            // Encryption runs in order inside one try block. If a call throws, the exception is
            // logged, every later value keeps its empty default, and the request is still posted.
            try {
                // The member ID is encrypted twice, once with the empty key argument for 1001 and
                // once with the member key for 1011.
                encMemberId = CryptoHelper.encode(crypto.encrypt(memberId, ""));
                encMemberKey = CryptoHelper.encode(crypto.encrypt(memberId, encKey));
                encRegId = CryptoHelper.encode(crypto.encrypt(regId, ""));
                // The pin is replaced by its encrypted form only when present. A null or empty pin
                // goes into 1110 unchanged.
                if (pin != null && !pin.isEmpty()) {
                    pin = CryptoHelper.encode(crypto.encrypt(pin, encKey));
                }
                // Each optional field follows the same rule: non-null and non-empty values are
                // encrypted with the member key and encoded, and anything else becomes an empty
                // string.
                encScheduleId = scheduleId != null && !scheduleId.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(scheduleId, encKey)) : "";
                encProduct = productCode != null && !productCode.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(productCode, encKey)) : "";
                encDestination = destination != null && !destination.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(destination, encKey)) : "";
                encEndUser = endUser != null && !endUser.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(endUser, encKey)) : "";
                encQuantity = quantity != null && !quantity.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(quantity, encKey)) : "";
                encDescription = descDestination != null && !descDestination.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(descDestination, encKey)) : "";
                encTitleNoEndUser = titleNoEndUser != null && !titleNoEndUser.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(titleNoEndUser, encKey)) : "";
                encTitleQty = titleQty != null && !titleQty.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(titleQty, encKey)) : "";
                encStartDate = startDate != null && !startDate.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(startDate, encKey)) : "";
                encFrequency = frequency != null && !frequency.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(frequency, encKey)) : "";
                encStartTime = startTime != null && !startTime.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(startTime, encKey)) : "";
                encWeekDay = weekDay != null && !weekDay.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(weekDay, encKey)) : "";
                encDayOfMonth = dayOfMonth != null && !dayOfMonth.isEmpty()
                        ? CryptoHelper.encode(crypto.encrypt(dayOfMonth, encKey)) : "";
                // cid and lac are always encrypted, even when they are 0 because no cell data was
                // collected.
                cidStr = CryptoHelper.encode(crypto.encrypt(cidStr, ""));
                lacStr = CryptoHelper.encode(crypto.encrypt(lacStr, ""));
                // An empty mcc or mnc is sent as an empty string rather than encrypted.
                if (!mcc.isEmpty()) {
                    mcc = CryptoHelper.encode(crypto.encrypt(mcc, ""));
                }
                if (!mnc.isEmpty()) {
                    mnc = CryptoHelper.encode(crypto.encrypt(mnc, ""));
                }
            } catch (Exception ex) {
                Log.e("exxx","Gagal error", ex);
            }

            // The fixed D0001 value here is 1001j, while ModifyRequestTask sends 1001s under the
            // same key.
            bodyParams.put("D0001", "1001j");
            bodyParams.put("1001", encMemberId);
            bodyParams.put("1011", encMemberKey);
            bodyParams.put("1110", pin);
            // actionCode and scheduleType go out as plain strings, while every other schedule
            // value is encrypted.
            bodyParams.put("j101", actionCode);
            bodyParams.put("1101", encProduct);
            bodyParams.put("0101", encDestination);
            bodyParams.put("1010", encEndUser);
            bodyParams.put("0100", encQuantity);
            bodyParams.put("k001", encScheduleId);
            bodyParams.put("3010", scheduleType);
            bodyParams.put("3110", encStartDate);
            bodyParams.put("3101", encFrequency);
            bodyParams.put("3011", encStartTime);
            bodyParams.put("3001", encWeekDay);
            bodyParams.put("3111", encDayOfMonth);
            bodyParams.put("4001", encDescription);
            bodyParams.put("4010", encTitleNoEndUser);
            bodyParams.put("4110", encTitleQty);
            bodyParams.put("1111", encRegId);
            bodyParams.put("2020", cidStr);
            bodyParams.put("2121", lacStr);
            bodyParams.put("2222", mcc);
            bodyParams.put("1212", mnc);
            // App key, name and code come from static fields on setting and are sent with every
            // request.
            bodyParams.put("K0101", setting.appKey);
            bodyParams.put("N0101", setting.appName);
            bodyParams.put("N0111", setting.appCode);
            // The four V fields are fixed literals, identical in both request tasks.
            bodyParams.put("V1001", "12");
            bodyParams.put("V1002", "16");
            bodyParams.put("V1003", "1");
            bodyParams.put("V1004", "10.6.3");
            // The response is kept in the static lastResponse and returned to TaskRunner, which
            // passes it on to onSubmitResult.
            lastResponse = api.post(setting.apiUrl, bodyParams);
            return lastResponse;
        }
    }

    /**
     * Takes the row's iddata as the schedule id and sends action D.
     */
    private void deleteSchedule(HashMap scheduleData, DialogInterface dialog, int id) {
        scheduleId = (String) scheduleData.get("iddata");
        modifyRequest("D", scheduleId);
    }

    /**
     * Same loader pattern as submitSchedule. The action is passed on to onModifyResult so the
     * success path knows whether a delete happened.
     */
    private void modifyRequest(String newAction, String scheduleId) {
        AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(this);
        loadingBuilder.setCancelable(false);
        loadingBuilder.setView(R.layout.loader);
        AlertDialog loadingDialog = loadingBuilder.create();
        runOnUiThread(loadingDialog::show);
        TaskRunner runner = new TaskRunner();
        runner.executeAsync(new ModifyRequestTask(newAction, scheduleId), result -> onModifyResult(loadingDialog, newAction, (JSONObject) result));
    }

    /**
     * Changes a schedule's state. Only the action letter and the schedule id are sent, besides the
     * member, cell and app fields.
     */
    class ModifyRequestTask implements Callable {
        private final String action;
        private final String scheduleId;

        public ModifyRequestTask(String action, String scheduleId) {
            this.action = action;
            this.scheduleId = scheduleId;
        }

        @Override
        public JSONObject call() {
            ApiClient api = new ApiClient();
            String memberId = member.getMemberId();
            String pin = member.getPin();
            String encKey = member.getKey();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String regId = prefs.getString("regID", "");
            String mcc = "";
            String mnc = "";
            int cid = 0;
            int lac = 0;
            if(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String nwOp = tm.getNetworkOperator();
                    if(nwOp != null && !nwOp.isEmpty()) {
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            List<CellInfo> cilist = tm.getAllCellInfo();
                            for(int i = 0; i < cilist.size(); i++) {
                                if(cilist.get(i) instanceof CellInfoGsm) {
                                    CellInfoGsm confirmedGSM = (CellInfoGsm) cilist.get(i);
                                    if(confirmedGSM.getCellIdentity().getCid() != Integer.MAX_VALUE && confirmedGSM.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                        cid = confirmedGSM.getCellIdentity().getCid();
                                        lac = confirmedGSM.getCellIdentity().getLac();
                                        mnc = confirmedGSM.getCellIdentity().getMncString();
                                        mcc = confirmedGSM.getCellIdentity().getMccString();
                                        if(mnc == null) mnc = "";
                                        if(mcc == null) mcc = "";
                                    }
                                }
                            }
                        } else {
                            GsmCellLocation gsmLocation = (GsmCellLocation) tm.getCellLocation();
                            if(gsmLocation != null) {
                                cid = gsmLocation.getCid();
                                lac = gsmLocation.getLac() & 0xffff;
                                if(nwOp.length() >= 3) {
                                    mcc = nwOp.substring(0, 3);
                                    mnc = nwOp.substring(3);
                                }
                            }
                        }
                    }
                }
            }
            String cidStr = Integer.toString(cid);
            String lacStr = Integer.toString(lac);
            HashMap bodyParams = new HashMap();
            CryptoHelper crypto = new CryptoHelper();

            String encMemberId = "";
            String encMemberKey = "";
            String encRegId = "";
            String encAction = "";
            String encScheduleId = "";

            try {
                encMemberId = CryptoHelper.encode(crypto.encrypt(memberId, ""));
                encMemberKey = CryptoHelper.encode(crypto.encrypt(memberId, encKey));
                encRegId = CryptoHelper.encode(crypto.encrypt(regId, ""));
                if (pin != null && !pin.isEmpty()) {
                    pin = CryptoHelper.encode(crypto.encrypt(pin, encKey));
                }
                // The id and the action are encrypted only when non-empty. Unlike
                // SubmitRequestTask, the action letter is encrypted here and sent under 0101.
                if (scheduleId != null && !scheduleId.isEmpty()) {
                    encScheduleId = CryptoHelper.encode(crypto.encrypt(scheduleId, encKey));
                } else {
                    encScheduleId = "";
                }
                if (action != null && !action.isEmpty()) {
                    encAction = CryptoHelper.encode(crypto.encrypt(action, encKey));
                } else {
                    encAction = "";
                }
                cidStr = CryptoHelper.encode(crypto.encrypt(cidStr, ""));
                lacStr = CryptoHelper.encode(crypto.encrypt(lacStr, ""));
                if (!mcc.isEmpty()) {
                    mcc = CryptoHelper.encode(crypto.encrypt(mcc, ""));
                }
                if (!mnc.isEmpty()) {
                    mnc = CryptoHelper.encode(crypto.encrypt(mnc, ""));
                }
            } catch (Exception ex) {
                Log.e("exxx","Gagal error", ex);
            }

            // The fixed D0001 value here is 1001s, the counterpart of SubmitRequestTask's 1001j.
            bodyParams.put("D0001", "1001s");
            bodyParams.put("1001", encMemberId);
            bodyParams.put("1011", encMemberKey);
            bodyParams.put("1110", pin);
            bodyParams.put("0101", encAction);
            bodyParams.put("k001", encScheduleId);
            bodyParams.put("1111", encRegId);
            bodyParams.put("2020", cidStr);
            bodyParams.put("2121", lacStr);
            bodyParams.put("2222", mcc);
            bodyParams.put("1212", mnc);
            bodyParams.put("K0101", setting.appKey);
            bodyParams.put("N0101", setting.appName);
            bodyParams.put("N0111", setting.appCode);
            bodyParams.put("V1001", "12");
            bodyParams.put("V1002", "16");
            bodyParams.put("V1003", "1");
            bodyParams.put("V1004", "10.6.3");
            lastResponse = api.post(setting.apiUrl, bodyParams);
            return lastResponse;
        }
    }

    /**
     * Error dialog for a modify response missing its expected keys. OK only closes it.
     */
    private void showModifyError(AlertDialog dialog, String message) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(R.string.error_dialog_title).setMessage(s)
                .setPositiveButton("OK", (dialog1, id) -> closeModifyError(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The schedule dialog is dismissed only after a delete, since it may still show the deleted
     * schedule. Every successful action then reloads the first page without filters.
     */
    private void refreshIfDelete(String action, DialogInterface dialog, int id) {
        dialog.cancel();
        if (action.equals("D") && activeDialog != null) {
            activeDialog.dismiss();
        }
        loadList("0", "", "", "");
    }

    /**
     * Branches like onSubmitResult. On a 00 status the action is passed to showRefreshAlert, so
     * that refreshIfDelete can tell a delete from a pause or restart.
     */
    private void onModifyResult(AlertDialog dialog, String action, JSONObject response) {
        try {
            CryptoHelper cHelper = new CryptoHelper();
            if (response == null || response.isNull("0001") || response.isNull("saldo")) {
                if (response == null || response.isNull("0101") || response.isNull("0102") || response.isNull("0103")) {
                    if (response == null || response.isNull("0001") || response.isNull("0101") || response.isNull("0102")) {
                        String decText = (response != null && !response.isNull("0101")) ?
                                new String(cHelper.decrypt(response.getString("0101"), "")) :
                                getApplicationContext().getString(R.string.invalid_response);
                        runOnUiThread(() -> showModifyError(dialog, decText));
                    } else {
                        String decodeStat = response.getString("0001");
                        if (decodeStat.equals("04")) {
                            String title = new String(cHelper.decrypt(response.getString("0101"), ""));
                            String message = new String(cHelper.decrypt(response.getString("0102"), ""));
                            runOnUiThread(() -> showLogoutAlert2(dialog, message, title));
                        }
                    }
                } else {
                    String title = new String(cHelper.decrypt(response.getString("0101"), ""));
                    String message = new String(cHelper.decrypt(response.getString("0102"), ""));
                    String buttonLabel = new String(cHelper.decrypt(response.getString("0103"), ""));
                    runOnUiThread(() -> showStoreLinkAlert(dialog, message, title, buttonLabel));
                }
            } else {
                // The member row is updated before the status is checked, so it is refreshed for
                // every success response.
                String status = response.getString("0001");
                viewModel.updateTable("user",
                        "level="+DatabaseUtils.sqlEscapeString(response.getString("level"))+", saldo="+DatabaseUtils.sqlEscapeString(response.getString("saldo"))+", komisi="+DatabaseUtils.sqlEscapeString(response.getString("komisi"))+", poin="+DatabaseUtils.sqlEscapeString(response.getString("poin"))+","
                                + " nama="+DatabaseUtils.sqlEscapeString(response.getString("nama"))+", flashnews="+DatabaseUtils.sqlEscapeString(response.getString("flashnews")),"1");
                if (status.equals("00")) {
                    try {
                        String message = new String(cHelper.decrypt(response.getString("0101"), ""));
                        String title = new String(cHelper.decrypt(response.getString("1001"), ""));
                        runOnUiThread(() -> showRefreshAlert(dialog, message, title, action));
                    } catch (Exception e) {
                        Log.e("exxx","Gagal error", e);
                    }
                } else if (status.equals("01")) {
                    try {
                        String message = !response.isNull("0101") ?
                                new String(cHelper.decrypt(response.getString("0101"), "")) :
                                getApplicationContext().getString(R.string.invalid_response);
                        runOnUiThread(() -> showNoticeAlert(dialog, message));
                    } catch (Exception e) {
                        Log.e("exxx","Gagal error", e);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("exxx","Gagal error", ex);
        }
    }

    /**
     * Success dialog for a modify request. Its OK button runs refreshIfDelete with the action that
     * was sent.
     */
    private void showRefreshAlert(AlertDialog dialog, String message, String title, String action) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(title).setMessage(s)
                .setPositiveButton("OK", (dialog1, id) -> refreshIfDelete(action, dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Shown for a 01 modify status. OK only closes it, and the list is not reloaded.
     */
    private void showNoticeAlert(AlertDialog dialog, String message) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(R.string.error_dialog_title).setMessage(s)
                .setPositiveButton("OK", (dialog1, id) -> closeNoticeAlert(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Relogin dialog for a modify response whose 0001 value is 04.
     */
    private void showLogoutAlert2(AlertDialog dialog, String message, String title) {
        dialog.dismiss();
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(title).setMessage(s)
                .setPositiveButton(R.string.relogin, (dialog1, id) -> logoutToMain2(dialog1, id));
        Dialog d1 = builder1.create();
        d1.show();
        View messageView = d1.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Logs out through MainActivity, like the other relogin paths.
     */
    private void logoutToMain2(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent menuIntent = new Intent(getApplicationContext(), MainActivity.class);
        menuIntent.putExtra("logout", true);
        startActivity(menuIntent);
    }

    /**
     * Closes only the notice dialog.
     */
    private static void closeNoticeAlert(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Turns a list response into rows. An invalid 0101 payload or a 1001 value of 0 or less
     * empties the list and shows empty_result. Otherwise 0111 becomes the title, 1001 is stored as
     * limit and 0110 as totalRows, and each 0101 entry becomes one HashMap row appended to
     * resultList.
     */
    @Override
    public void onResponse(JSONObject result, String filter1, String filter2, String filter3) {
        int limit = 0;
        try {
            if (!new AppUtils().isValidJson(result.getString("0101")) || result.getInt("1001") <= 0) {
                // A new list and adapter replace the old ones, and because totalRows becomes 0 the
                // block below attaches the empty adapter.
                resultList = new ArrayList();
                adapter = new ResultAdapter(JadwalTrxActivity.this, resultList);
                totalRows = 0;
                TextView titleInfo = (TextView) findViewById(R.id.siteTitle);
                titleInfo.setText(getString(R.string.empty_result));
            } else {
                String trxTitle = result.getString("0111");
                limit = result.getInt("1001");
                totalRows = result.getInt("0110");
                TextView titleInfo = (TextView) findViewById(R.id.siteTitle);
                titleInfo.setText(trxTitle);
                // Counts of 20 or less are treated as a first page and start a fresh list. Larger
                // counts append to the current list, so the earlier rows stay above the new ones.
                if (totalRows <= 20) {
                    resultList = new ArrayList();
                    adapter = new ResultAdapter(JadwalTrxActivity.this, resultList);
                    shownRows = 0;
                }
                // Each server field is copied under the key that ResultAdapter and the menu
                // handlers read. infotujuan fills both keterangan and pesancp, and the pesancp
                // value is what the copy menu item puts on the clipboard.
                JSONArray jsonArray = result.getJSONArray("0101");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rowObject = jsonArray.getJSONObject(i);
                        HashMap rowMap = new HashMap();
                        rowMap.put("iddata", rowObject.getString("id"));
                        rowMap.put("kodereseller", rowObject.getString("kode_reseller"));
                        rowMap.put("keterangan", rowObject.getString("infotujuan"));
                        rowMap.put("pesancp", rowObject.getString("infotujuan"));
                        rowMap.put("jenisjadwal", rowObject.getString("jenistxt"));
                        rowMap.put("waktujadwal", rowObject.getString("infowaktu"));
                        rowMap.put("jenis", rowObject.getString("jenis"));
                        rowMap.put("frekuensi", rowObject.getString("frekuensi"));
                        rowMap.put("tanggal", rowObject.getString("tanggal"));
                        rowMap.put("tgl", rowObject.getString("tgl"));
                        rowMap.put("hari", rowObject.getString("hari"));
                        rowMap.put("status", rowObject.getString("status"));
                        rowMap.put("kodeproduk", rowObject.getString("kodeproduk"));
                        rowMap.put("tujuan", rowObject.getString("tujuan"));
                        rowMap.put("qty", rowObject.getString("qty"));
                        rowMap.put("enduser", rowObject.getString("enduser"));
                        rowMap.put("namaproduk", rowObject.getString("namaproduk"));
                        rowMap.put("namaprovider", rowObject.getString("namaprovider"));
                        rowMap.put("descnotujuan", rowObject.getString("descnotujuan"));
                        rowMap.put("textnoenduser", rowObject.getString("textnoenduser"));
                        rowMap.put("textqty", rowObject.getString("textqty"));
                        resultList.add(rowMap);
                    }
                }
            }
        } catch (JSONException en) {
            Log.e("exxx","Gagal error", en);
        }
        // A show-more row is added when rows remain. For example, totalRows 20 with limit 45 adds
        // it, while totalRows 45 with limit 45 does not. Its iddata is showmore, which onItemClick
        // looks for.
        if (totalRows > 0 && totalRows < limit) {
            HashMap loaderRow = new HashMap();
            loaderRow.put("iddata", "showmore");
            loaderRow.put("kodereseller", "");
            loaderRow.put("keterangan", "");
            loaderRow.put("keterangan2", "");
            loaderRow.put("pesancp", "");
            loaderRow.put("jenisjadwal", getString(R.string.action_showmore));
            loaderRow.put("waktujadwal", "");
            loaderRow.put("jenis", "");
            loaderRow.put("frekuensi", "");
            loaderRow.put("tanggal", "");
            loaderRow.put("tgl", "");
            loaderRow.put("hari", "");
            loaderRow.put("status", "");
            loaderRow.put("kodeproduk", "");
            loaderRow.put("tujuan", "");
            loaderRow.put("qty", "");
            loaderRow.put("enduser", "");
            loaderRow.put("namaproduk", "");
            loaderRow.put("namaprovider", "");
            loaderRow.put("descnotujuan", "");
            loaderRow.put("textnoenduser", "");
            loaderRow.put("textqty", "");
            resultList.add(loaderRow);
        }
        adapter.notifyDataSetChanged();
        // Both listeners are set again on every response, so item clicks use the filters from this
        // response when loading more.
        listView.setOnItemLongClickListener((parent, view, position, id) -> copyItem(parent, view, position, id));
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(filter1, filter2, filter3, parent, view, position, id));
        // Only a first page attaches the adapter. Later pages rely on notifyDataSetChanged on the
        // adapter that is already attached.
        if (totalRows <= 20) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * A tap on the show-more row loads the next part. Any other row opens a popup menu chosen by
     * the row's status.
     */
    private void onItemClick(String filter1, String filter2, String filter3, AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        ArrayList items = resultList;
        // The check reads the itemSerial view's text. The loader row built in onResponse carries
        // showmore under iddata.
        String refID = ((TextView) view.findViewById(R.id.itemSerial)).getText().toString();
        HashMap map = (HashMap) items.get(position);
        // The next request sends totalRows as its first parameter and reuses the current filters.
        // The loader row is removed only the first time for a given count, and shownRows then
        // records that count.
        if (refID.equals("showmore")) {
            loadList(Integer.toString(totalRows), filter1, filter2, filter3);
            if (shownRows != totalRows) {
                resultList.remove(position);
            }
            shownRows = totalRows;
            adapter.notifyDataSetChanged();
        } else {
            TextView proxyRow = (TextView) view.findViewById(R.id.opsiOrder);
            PopupMenu popupMenu = new PopupMenu(getApplicationContext(), proxyRow);
            // Status 9 gets kebab_jadwal3 and status 1 gets kebab_jadwal2. Every other status,
            // including a missing one, gets kebab_jadwal.
            if (Objects.equals(map.get("status"), "9")) {
                popupMenu.getMenuInflater().inflate(R.menu.kebab_jadwal3, popupMenu.getMenu());
            } else if (Objects.equals(map.get("status"), "1")) {
                popupMenu.getMenuInflater().inflate(R.menu.kebab_jadwal2, popupMenu.getMenu());
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.kebab_jadwal, popupMenu.getMenu());
            }
            popupMenu.show();
            // The listener captures this list reference and the position. If resultList is
            // replaced before a menu item is picked, the row is still read from the captured list.
            popupMenu.setOnMenuItemClickListener(item -> onMenuItemClick(items, position, item));
        }
    }

    /**
     * Each menu item reads the row at the captured position. Copy uses pesancp, edit reopens the
     * dialog with the row's values, delete asks for confirmation and sends D, and the pause and
     * restart items send A and N.
     */
    private boolean onMenuItemClick(ArrayList items, int position, MenuItem item) {
        HashMap data = (HashMap) items.get(position);
        // Copies the row's pesancp text to the clipboard and shows it in a toast together with
        // text_stated_message.
        if (item.getItemId() == R.id.salin_pesan_pokok) {
            String pCopy = (String) data.get("pesancp");
            ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData2 = ClipData.newPlainText("dikopi", pCopy);
            clipboard2.setPrimaryClip(clipData2);
            Toast.makeText(getApplicationContext(), pCopy + " " + getApplicationContext().getString(R.string.text_stated_message),
                    Toast.LENGTH_SHORT).show();
            return true;
        } else if (item.getItemId() == R.id.ubah_jadwal) {
            String idItem = (String) data.get("iddata");
            String productIdItem = (String) data.get("kodeproduk");
            String providerName = (String) data.get("namaprovider");
            String productNameItem = (String) data.get("namaproduk");
            String destinationItem = (String) data.get("tujuan");
            String qtyItem = (String) data.get("qty");
            String endUserItem = (String) data.get("enduser");
            String descItem = (String) data.get("descnotujuan");
            String qtyLabel = (String) data.get("textqty");
            String endUserLabel = (String) data.get("textnoenduser");
            String jenis = (String) data.get("jenis");
            // requireNonNull throws on a missing jenis here, before buildScheduleDialog would call
            // isEmpty on it.
            Objects.requireNonNull(jenis);
            buildScheduleDialog(idItem, productIdItem, providerName, productNameItem, destinationItem, qtyItem, endUserItem, descItem, qtyLabel, endUserLabel, jenis, (String) data.get("frekuensi"),
                    (String) data.get("tanggal"), (String) data.get("tgl"), (String) data.get("hari"));
            return true;
        } else if (item.getItemId() == R.id.hapus_jadwal) {
            AlertDialog.Builder confirmDeleteBuilder = new AlertDialog.Builder(this);
            confirmDeleteBuilder.setTitle(R.string.confirm_title);
            confirmDeleteBuilder.setMessage(R.string.confirm_message);
            confirmDeleteBuilder.setPositiveButton(R.string.confirm_positive, (dialog, which) -> deleteSchedule(data, dialog, which));
            confirmDeleteBuilder.setNegativeButton(R.string.confirm_negative, (dialog, which) -> cancelDelete(dialog, which));
            confirmDeleteBuilder.show();
            return true;
        } else if (item.getItemId() == R.id.pause) {
            scheduleId = (String) data.get("iddata");
            modifyRequest("A", scheduleId);
            return true;
        } else {
            // Restart sends N. Any other menu id does nothing but still returns true, marking the
            // click as handled.
            if (item.getItemId() == R.id.restart) {
                scheduleId = (String) data.get("iddata");
                modifyRequest("N", scheduleId);
            }
            return true;
        }
    }

    /**
     * A long press copies the itemNameShort text, not pesancp, and returns true so that no click
     * follows.
     */
    private boolean copyItem(AdapterView<?> parent, View view, int position, long id) {
        TextView idItem = (TextView) view.findViewById(R.id.itemNameShort);
        String iText = idItem.getText().toString();
        ClipboardManager clipboard1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData1 = ClipData.newPlainText("dikopi", iText);
        clipboard1.setPrimaryClip(clipData1);
        Toast.makeText(getApplicationContext(), iText + " " + getApplicationContext().getString(R.string.text_stated_code),
                Toast.LENGTH_SHORT).show();
        return true;
    }

    private static void closeModifyError(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void cancelDelete(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * An empty query loads nothing. Otherwise the first page is requested with the filter tujuan=
     * followed by the query, placed in the first filter slot.
     */
    private void searchDestination(String query) {
        if (!query.isEmpty()) {
            loadList("0", "tujuan=" + query, "", "");
        }
    }

    /**
     * Sets up the search action view: the field's colours, a refresh icon that clears the search,
     * and submit-only searching. Typing alone triggers no request, because onQueryTextChange
     * returns false.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenu = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) searchMenu.getActionView();
        if (searchView != null) {
            searchView.setMaxWidth(Integer.MAX_VALUE);
            // The ids search_src_text and refreshIcon must exist inside the inflated action view,
            // because both lookups are dereferenced without a null check.
            EditText searchBar = (EditText) searchView.findViewById(R.id.search_src_text);
            searchBar.setHintTextColor(ContextCompat.getColor(this, R.color.bootstrap_brand_secondary_fill));
            searchBar.setTextColor(ContextCompat.getColor(this, R.color.bootstrap_brand_secondary_fill));
            searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            ImageView refreshIcon = (ImageView) searchView.findViewById(R.id.refreshIcon);
            refreshIcon.setOnClickListener(view -> clearSearch(searchView, view));
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint(getString(R.string.text_hint_destination));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
                @Override
                public boolean onQueryTextSubmit(String queryText) {
                    if (queryText != null) {
                        searchDestination(queryText);
                    }
                    return true;
                }
            });
            searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        return true;
    }

    /**
     * Empties the search field and reloads the first page only when filterA is non-empty, which is
     * the case after a search. For example, after searching 0812, filterA is tujuan=0812 and the
     * list reloads unfiltered. The action view is then collapsed.
     */
    private void clearSearch(SearchView searchView, View view) {
        EditText searchBar = (EditText) findViewById(R.id.search_src_text);
        searchBar.setText("");
        if (!filterA.isEmpty()) {
            loadList("0", "", "", "");
        }
        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();
    }

    /**
     * actionMore expands the sheet and refreshListReq reloads the first page without filters.
     * Everything else goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionMore) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return true;
        } else if (item.getItemId() == R.id.refreshListReq) {
            loadList("0", "", "", "");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Releases the receiver so that no alert dialogs are shown while the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * Registers the activity as current again and creates a new receiver on every resume, since
     * onPause or onStop released the previous one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        globals.setCurrentActivity(this);

        // Handles the package's updsts broadcast. With act set to alert, a judul and a pesan
        // present, and alertEnabled on, it cancels notification 0 and shows one of three dialogs:
        // a transaction success with a check button, an image dialog when gbc is set, or a plain
        // message.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null && intent.getAction().equals(getPackageName() + ".updsts")) {
                    if (Objects.equals(intent.getStringExtra("act"), "alert")) {
                        if (intent.getStringExtra("judul") != null && intent.getStringExtra("pesan") != null && alertEnabled) {
                            NotificationManager notify_manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notify_manager.cancel(0);

                            String message = intent.getStringExtra("pesan");
                            // The check button appears only when idtrx is numeric and not 0, and
                            // the lower-cased message contains sukses, berhasil or success. For
                            // example, Transaksi BERHASIL matches.
                            if (message != null && intent.getStringExtra("idtrx") != null &&
                                    StringUtils.isNumeric(intent.getStringExtra("idtrx")) &&
                                    !Objects.equals(intent.getStringExtra("idtrx"),"0") &&
                                    (message.toLowerCase().contains("sukses") || message.toLowerCase().contains("berhasil") || message.toLowerCase().contains("success"))) {
                                final SpannableString s = new SpannableString(message);
                                Linkify.addLinks(s, Linkify.ALL);
                                AlertDialog.Builder builder = new AlertDialog.Builder(JadwalTrxActivity.this);
                                builder.setTitle(intent.getStringExtra("judul")).setMessage(s)
                                        .setPositiveButton("OK", (dialog, which) -> closeAlert(dialog, which))
                                        .setNegativeButton(getApplicationContext().getString(R.string.btn_check), (dialog, which) -> openTransaction(intent, dialog, which));
                                Dialog d = builder.create();
                                d.show();
                                View messageView = d.findViewById(android.R.id.message);
                                if (messageView instanceof TextView) {
                                    TextView messageText = (TextView) messageView;
                                    messageText.setTextIsSelectable(true);
                                    messageText.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            } else if (intent.getStringExtra("gbc") != null && !Objects.equals(intent.getStringExtra("gbc"), "")) {
                                String strGbc = intent.getStringExtra("gbc") != null ? intent.getStringExtra("gbc") : "";
                                String linkGbc = intent.getStringExtra("lbc") != null ? intent.getStringExtra("lbc") : "";
                                String txtButton1 = intent.getStringExtra("tb1") != null ? intent.getStringExtra("tb1") : "";
                                String txtButton2 = intent.getStringExtra("tb2") != null ? intent.getStringExtra("tb2") : "";
                                String trgBc = intent.getStringExtra("trgbc") != null ? intent.getStringExtra("trgbc") : "2";
                                Dialog dialog = new Dialog(JadwalTrxActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_message);
                                if (dialog.getWindow() != null) {
                                    final SpannableString s = new SpannableString(message);
                                    Linkify.addLinks(s, Linkify.ALL);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // The image dialog cannot be dismissed by back or by touching
                                    // outside. Its second button is the only way to close it.
                                    dialog.setCancelable(false);
                                    Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                                    Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog2);
                                    ImageView dialogImage = (ImageView) dialog.findViewById(R.id.image);
                                    TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
                                    TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_message);
                                    dialogTitle.setText(intent.getStringExtra("judul"));
                                    dialogText.setText(s);
                                    dialogText.setTextIsSelectable(true);
                                    dialogText.setMovementMethod(LinkMovementMethod.getInstance());
                                    dialogImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Glide.with(JadwalTrxActivity.this).load(strGbc).into(dialogImage);
                                    if (linkGbc != null && !linkGbc.isEmpty()) {
                                        dialogImage.setOnClickListener(imgView -> openUrl(trgBc, linkGbc, imgView));
                                    }
                                    // The first button appears only when both its label and a link
                                    // exist. The image itself is made clickable whenever a link
                                    // exists.
                                    if (txtButton1 != null && linkGbc != null  && !txtButton1.isEmpty() && !linkGbc.isEmpty()) {
                                        dialogButton.setText(txtButton1);
                                        dialogButton.setVisibility(View.VISIBLE);
                                        dialogButton.setOnClickListener(imgView -> openUrlFromButton(trgBc, linkGbc,imgView));
                                    } else {
                                        dialogButton.setVisibility(View.GONE);
                                    }
                                    // The second button keeps its layout text when tb2 is empty,
                                    // but it always closes the dialog.
                                    if (txtButton2 != null && !txtButton2.isEmpty()) {
                                        dialogButton2.setText(txtButton2);
                                    }
                                    dialogButton2.setOnClickListener(imgView -> dismissDialog(dialog, imgView));
                                    dialog.show();
                                }
                            } else {
                                final SpannableString s = new SpannableString(message);
                                Linkify.addLinks(s, Linkify.ALL);
                                AlertDialog.Builder builder = new AlertDialog.Builder(JadwalTrxActivity.this);
                                builder.setTitle(intent.getStringExtra("judul")).setMessage(s)
                                        .setPositiveButton("OK", (dialog, which) -> dismissAlert(dialog, which));
                                Dialog d = builder.create();
                                d.show();
                                View messageView = d.findViewById(android.R.id.message);
                                if (messageView instanceof TextView) {
                                    TextView messageText = (TextView) messageView;
                                    messageText.setTextIsSelectable(true);
                                    messageText.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            }
                        }
                    }
                }
            }

            private void closeAlert(DialogInterface dialog, int id) {
                dialog.cancel();
            }

            // Opens StrukTransaksi with the broadcast's idtrx under kodedata, then closes the
            // alert.
            private void openTransaction(Intent intent, DialogInterface dialog, int id) {
                Intent intt = new Intent(getApplicationContext(), StrukTransaksi.class);
                intt.putExtra("kodedata", intent.getStringExtra("idtrx"));
                startActivity(intt);
                dialog.cancel();
            }

            private void dismissDialog(Dialog dialog, View imgView) {
                dialog.cancel();
            }

            private void dismissAlert(DialogInterface dialog, int id) {
                dialog.cancel();
            }

            // A trgbc value of 1 opens the link inside WebViewActivity. Any other value, including
            // the default 2, hands it to an ACTION_VIEW intent.
            private void openUrl(String trgBc, String url, View imgView) {
                Intent intent;
                if (trgBc != null && trgBc.equals("1")) {
                    intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("target", url);
                } else {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                }
                startActivity(intent);
            }

            // Same routing as openUrl, used by the dialog's first button.
            private void openUrlFromButton(String trgBc, String url, View imgView) {
                Intent intent;
                if (trgBc != null && trgBc.equals("1")) {
                    intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("target", url);
                } else {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                }
                startActivity(intent);
            }
        };
        // Both branches register the receiver as not exported, so other apps cannot deliver updsts
        // to it. A registration failure is only logged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".updsts"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(this, updateReceiver, new IntentFilter(getPackageName() + ".updsts"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            Log.e("exxx","Gagal error", e);
        }
    }

    /**
     * Also releases the receiver in case onPause has not done so. The null check makes it harmless
     * after onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * One listener serves both spinners, told apart by view id. The position plus one becomes
     * weekDay or dayOfMonth, so position 0 gives 1. The text colour is set on the spinner's first
     * child view.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.weekDays) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.bootstrap_gray_light));
            weekDay = String.valueOf(position + 1);
        } else if (spinner.getId() == R.id.monthDays) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.bootstrap_gray_light));
            dayOfMonth = String.valueOf(position + 1);
        }
    }

    /**
     * Left empty, so the last selected weekday and day of the month stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
