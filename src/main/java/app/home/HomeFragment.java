/*
 * Builds the home screen: a member summary with balance, commission and running text, a banner
 * carousel that flips itself and has dot indicators, and a grid of menu tiles that each open
 * through MenuNavigator by a numeric id. onCreate reads the fragment arguments and gets the
 * activity-scoped ReportSharedViewModel. onViewCreated then wires the views, registers every tile
 * as a MenuItem2 in menuItems, and observes member data, menu events and banner state. Member data
 * arriving in bindMemberInfo redraws the texts and hides tiles by member level, and onResume
 * reapplies the same from the last stored memberInfo. The banner ticks every 5000 ms on
 * mainHandler until that handler is cleared in onDestroyView or onDestroy.
 */
package app.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.WrappedDrawable;
import com.quasarix.otoreport.library.setting;

import databinding.HomeBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment implements View.OnClickListener{
    /**
     * Taken from the binding in onViewCreated; onResume, bindMemberInfo and onBalanceClick write
     * to them, so they can be used only after onViewCreated has run.
     */
    private TextView balanceText, commissionText;
    /**
     * Set in onCreateView and nulled in onDestroyView; onViewCreated and bindMemberInfo read views
     * through it, so neither may run outside that window.
     */
    private HomeBinding binding;
    /**
     * Read by advancePage on each tick; when false the tick leaves the page in place but still
     * schedules the next tick. Set true in onViewCreated, onResume and setAutoScroll(true); set
     * false in onPause, onStop, onDestroy and setAutoScroll(false).
     */
    boolean autoScrollEnabled = false;
    /**
     * Starts as a fresh MemberInfo and is replaced by each emission with a member id in
     * bindMemberInfo; onResume redraws from whichever object is current.
     */
    MemberInfo memberInfo = new MemberInfo();
    /**
     * The member level last applied to tile visibility; it is wrapped as "|level|" before being
     * matched against each MenuItem2's hidden-level string.
     */
    private String filterCode;
    /**
     * Set in onCreate, and halved there in place on devices that are not high-end; the padding
     * code in onViewCreated and onConfigurationChanged uses its own local width instead.
     */
    int screenWidth;
    boolean loadingFlag = false;
    /**
     * Balance indicator drawables built in onViewCreated. The active pair, tinted with iconGain,
     * is used by bindMemberInfo and onBalanceClick; the inactive pair, tinted with ongoingColor,
     * is used by onResume. The masked drawable of each pair is chosen when the balance text is
     * "******".
     */
    WrappedDrawable activeIcon, activeIconMasked, inactiveIconMasked, inactiveIcon;
    /**
     * Raw list of MenuItem2, one per tile, filled in onViewCreated and walked to show or hide
     * tiles by level; entries are cast back to MenuItem2 when read.
     */
    private ArrayList menuItems;
    private int homeType;
    private TextView marqueeText;
    String stringOne = "", stringTwo = "", stringThree = "", stringFour = "", stringFive = "", stringSix = "";
    /**
     * Scratch reference while the banner list is built; each banner gets a new map, so the entries
     * added to the list stay distinct.
     */
    private HashMap bannerItem;
    /**
     * Receives the orientation-dependent padding in onViewCreated and onConfigurationChanged; the
     * null check in onConfigurationChanged covers the time before it is assigned.
     */
    LinearLayout contentLayout;
    /**
     * Fetched in onCreate from the activity's ViewModelProvider; its member data is observed in
     * onViewCreated, which must come later.
     */
    private ReportSharedViewModel saldoViewModel;
    /**
     * Activity-scoped; supplies menu events and banner state, and is also handed to BannerAdapter.
     */
    private ReportViewModel menuViewModel;
    /**
     * mainHandler carries the banner flip loop; scrollHandler exists only while a paused carousel
     * waits for its 3000 ms resume.
     */
    private Handler mainHandler, scrollHandler;
    /**
     * Opens a tile by its id; every tile click handler and onMenuEvent go through it.
     */
    MenuNavigator navigator;

    /**
     * Read from the "idmem" argument in onCreate; the banner carousel is built only when it is
     * non-empty.
     */
    String memberId = "";
    /**
     * Computed in onCreate from the screen width: half of it on high-end devices, a quarter
     * otherwise.
     */
    int itemSize;
    setting appSetting;
    /**
     * Display density cast to int, so fractional densities are truncated before being multiplied
     * for the bottom padding.
     */
    int density;

    boolean firstLoad = true;


    /**
     * The argument keys "home" and "idmem" must match the keys read back in onCreate.
     */
    public static HomeFragment newInstance(int jenis, String memberId) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", jenis);
        args.putString("idmem", memberId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        binding = HomeBinding.inflate(inflater, container, false);
        // The binding is kept in a field so onViewCreated and bindMemberInfo can reach its views;
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return binding.getRoot();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        autoScrollEnabled = false;
        // Drops any pending banner tick so the flip loop does not run after the fragment is gone.
        mainHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views from this binding must not be touched after this point; onViewCreated starts a new flip loop.
        mainHandler.removeCallbacksAndMessages(null);
        // Releasing the reference lets the old view hierarchy be freed while the fragment instance
        // itself lives on, for example on the back stack.
        binding = null;
    }
    @Override
    public void onPause() {
        super.onPause();

        // Stops page changes while the fragment is not in the foreground; the flip loop keeps
        // ticking and moves pages again once onResume sets the flag.
        autoScrollEnabled = false;

    }
    @Override
    public void onResume() {
        super.onResume();
        autoScrollEnabled = true;


        // memberInfo is the last object stored by bindMemberInfo, or the one created with the
        // field, so this redraws the summary from the latest data without waiting for a new
        // emission.
        if(!memberInfo.getRunningText().isEmpty()) {

            // String.replace swaps every occurrence of each placeholder, so a template "ID
            // [idmember] / [saldo]" with id M01 and balance 5.000 becomes "ID M01 / 5.000".
            String combineMarquee = memberInfo.getRunningText().replace("[idmember]", memberInfo.getMemberId()).replace("[saldo]", memberInfo.getBalance()).replace("[komisi]", memberInfo.getCommission()).replace("[nama]", memberInfo.getName()).replace("[poin]", memberInfo.getPoints());
            marqueeText.setText(combineMarquee);
            // A TextView with marquee ellipsizing scrolls only while it is selected, so this
            // starts the running text.
            marqueeText.setSelected(true);




            if(!memberInfo.getLevel().isEmpty()) {
                filterCode = memberInfo.getLevel();
            }
        }


        // Balance and commission are drawn only when a member id is present.
        if(!memberInfo.getMemberId().isEmpty()) {


            balanceText.setText(memberInfo.getBalance());

            // Here the inactive pair is used, while bindMemberInfo and onBalanceClick use the
            // active pair; the masked drawable marks a balance already shown as "******".
            if (memberInfo.canHideBalance()) {
                if (!memberInfo.getBalance().equals("******")) {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(inactiveIcon, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                } else {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(inactiveIconMasked, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                }
            }


            commissionText.setText(memberInfo.getCommission());
            

        }

        // Reapplies the level filter to every tile on each resume, whether or not the level
        // changed; bindMemberInfo does it only when the level differs from the previous one.
        if(!memberInfo.getLevel().isEmpty()) {
            filterCode = memberInfo.getLevel();

            // Sembunyikan menu yang tidak berlaku untuk level member
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem2 itemMenu = (MenuItem2) menuItems.get(i);
                // Level B becomes "|B|", the same pipe-delimited form as hidden-level strings such
                // as "|A|B|C|"; with pipes on both sides, "|S|" does not occur as text inside
                // "|SLS|".
                if (AppUtils.containsText(itemMenu.getHiddenLevels(), "|" + filterCode + "|")) {
                    // GONE also frees the tile's layout space, and the VISIBLE branch restores it,
                    // so each pass sets every tile explicitly instead of relying on its previous
                    // state.
                    itemMenu.getView().setVisibility(View.GONE);
                } else {
                    itemMenu.getView().setVisibility(View.VISIBLE);
                }
            }
        }


    }


    boolean isHighEndDevice() {
        // Both conditions must hold: the system does not flag the device as low-RAM, and the
        // per-app heap limit from getMemoryClass, in megabytes, is at least 128. A device with a
        // 256 MB class passes; one with 96 MB fails even when not flagged low-RAM.
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return !activityManager.isLowRamDevice() &&  // Tidak tergolong low-end
                activityManager.getMemoryClass() >= 128;
    }

    @Override
    public void onStop() {
        super.onStop();
        autoScrollEnabled = false;
    }

    private void scheduleNextPage(int delay, final ViewPager viewPager, final BannerAdapter banAdapter) {
        // Posts one tick delay milliseconds later on mainHandler; advancePage posts the next, so
        // each loop keeps a single tick pending, and removeCallbacksAndMessages(null) on
        // mainHandler is what ends it.
        mainHandler.postDelayed(() -> advancePage(viewPager, banAdapter, delay), delay);
    }

    private void advancePage(ViewPager viewPager, final BannerAdapter banAdapter, int delay) {
        if (autoScrollEnabled) {
            // Wraps from the last page to the first: with 4 banners and current page 3, nextPage
            // is 4, which is not below getCount(), so it becomes 0.
            int nextPage = viewPager.getCurrentItem() + 1;
            if (nextPage >= banAdapter.getCount()) {
                nextPage = 0; // Loop ke awal
            }
            viewPager.setCurrentItem(nextPage);

        }
        // Rescheduled even when auto-scroll is off, so a paused carousel moves again within one
        // delay after the flag returns to true without the loop being restarted.
        scheduleNextPage(delay, viewPager, banAdapter);
    }


    private void updateIndicators(LinearLayout dotsLayout, int count, int selectedPosition, ViewPager viewPager) {
        // Rebuilds the dot row from scratch on each call: count new 25 x 25 px dots with 10 px
        // margins, each clickable to jump to its page. selectedPosition must be below count
        // because it indexes the dots array; with count 0 the row is left empty and nothing is
        // highlighted.
        ImageView[] dots = new ImageView[count];

        // Without clearing, every page change would append another full set of dots.
        dotsLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(requireActivity());
            dots[i].setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25)));
            dots[i].setImageResource(R.drawable.indicator_dot); // Gambar warna default (tidak aktif)

            // Tambahkan margin antar dot indikator
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dots[i].getLayoutParams();
            // The params set just above are LinearLayout.LayoutParams, so this cast succeeds and
            // the margins apply inside dotsLayout.
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);

            // The loop variable changes on each pass and cannot be captured by the lambda, so each
            // dot gets its own effectively final copy of its index.
            final int position = i;
            dots[i].setOnClickListener(view -> selectPage(viewPager, position, dotsLayout, count, view));

            dotsLayout.addView(dots[i]);
        }

        // Set indikator halaman saat ini menjadi gambar warna khusus
        if (count > 0) {
            dots[selectedPosition].setImageResource(R.drawable.indicator_dot_selected); // Gambar warna untuk indikator terpilih
        }
    }

    private void selectPage(ViewPager viewPager, int position, LinearLayout dotsLayout, int count, View view) {
        // Moves the pager and redraws the dots directly; ViewPager.setCurrentItem also fires
        // onPageSelected when the page actually changes, and that listener redraws them from the
        // same position.
        viewPager.setCurrentItem(position);
        updateIndicators(dotsLayout, count, position, viewPager);
    }


    private void bindMemberInfo(ReportSharedViewModel balanceViewModel, MemberInfo memberData) {
        // Observer body for member data. Emissions with an empty member id are ignored, leaving
        // the previous summary on screen. Otherwise the new object replaces memberInfo, tile
        // visibility is recomputed only on a level change, the balance with its icon and click
        // handler and the commission are drawn, and the running text is filled from its
        // placeholders.
        if (!memberData.getMemberId().isEmpty()) {
            // Compared before memberInfo is replaced; on the first emission the previous object is
            // the field's initial one, so any level different from its getLevel() triggers
            // filtering.
            boolean levelChanged = !memberInfo.getLevel().equals(memberData.getLevel());
            memberInfo = memberData;
            filterCode = memberInfo.getLevel();
            if (levelChanged) {
                if (!menuItems.isEmpty()) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        MenuItem2 itemMenu = (MenuItem2) menuItems.get(i);
                        if ((AppUtils.containsText(itemMenu.getHiddenLevels(), "|" + filterCode + "|"))) {
                            itemMenu.getView().setVisibility(View.GONE);
                        } else {
                            itemMenu.getView().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            balanceText.setText(memberData.getBalance());
            if (memberData.canHideBalance()) {
                if (!memberData.getBalance().equals("******")) {
                    // The active pair is used here; the masked drawable is chosen when the balance
                    // arrives already masked as "******".
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(activeIcon, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                } else {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(activeIconMasked, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                }
            }

            // The listener is replaced on every emission and captures this emission's memberData,
            // so a click redraws from the data current when it was set.
            balanceText.setOnClickListener(v -> onBalanceClick(memberData, balanceViewModel, v));

            commissionText.setText(memberData.getCommission());
            // This is the only assignment of marqueeText; onResume touches it only when memberInfo
            // has non-empty running text, which happens only after this method has stored such an
            // object.
            marqueeText = binding.runningText;

            if (!memberData.getRunningText().isEmpty()) {
                // Same placeholders as onResume: a template "[idmember] has [poin]" with id M01
                // and points 12 becomes "M01 has 12".
                String combineMarquee = memberData.getRunningText()
                        .replace("[idmember]", memberData.getMemberId())
                        .replace("[saldo]", memberData.getBalance())
                        .replace("[komisi]", memberData.getCommission())
                        .replace("[poin]", memberData.getPoints())
                        .replace("[nama]", memberData.getName());
                marqueeText.setText(combineMarquee);
                marqueeText.setSelected(true);
                if (!memberData.getLevel().isEmpty()) {
                    filterCode = memberData.getLevel();
                }
            }
        }
    }

    private void onBalanceClick(MemberInfo memberData, ReportSharedViewModel balanceViewModel, View v) {
        // Redraws from the memberData captured when the listener was set. balanceViewModel is the
        // same instance as saldoViewModel, since both come from the activity's ViewModelProvider
        // for the same class, so any member data that toggleBalance publishes comes back through
        // bindMemberInfo.
        balanceText.setText(memberData.getBalance());
        if (memberData.canHideBalance()) {
            balanceViewModel.toggleBalance();
            // The active pair exists only if its drawables loaded in onViewCreated; without it the
            // text is still set but no icon is touched.
            if (activeIcon != null && activeIconMasked != null) {
                // The icon follows the captured balance, that is, the state before this toggle.
                if (!memberData.getBalance().equals("******")) {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(activeIcon, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                } else {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(activeIconMasked, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                }
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreate and onCreateView, so binding, saldoViewModel and memberId are ready.
        // The steps are padding, balance icons, the member-data observer, the banner carousel when
        // memberId is set, the two action buttons, every menu tile, and last the menu-event and
        // banner-state observers.
        ViewPager pager;
        appSetting = new setting(requireActivity());
        // Set true so the loop started below flips pages from its first tick.
        autoScrollEnabled = true;
        menuViewModel = new ViewModelProvider(requireActivity()).get(ReportViewModel.class);
        // A fresh main-thread handler for each view; banner ticks and their removal in
        // onDestroyView both go through it.
        mainHandler = new Handler(Looper.getMainLooper());
        // Receives the memberInfo object current at this moment; bindMemberInfo later assigns a
        // new object to the field rather than changing this one.
        navigator = new MenuNavigator(requireActivity(), memberInfo);
        // A new list for each view, so tiles from a destroyed view hierarchy are not kept or
        // filtered.
        menuItems = new ArrayList();
        contentLayout = binding.contentLayout;
        // Density 2.75 truncates to 2, so the 30-unit bottom padding below becomes 60 px.
        density = (int) Resources.getSystem().getDisplayMetrics().density;

        // In landscape a quarter of the screen width is
        // padded on each side, so a 1600 px wide screen gets 400 px left and right and keeps the
        // middle half for content. This block must stay identical to onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = AppUtils.getScreenWidth(requireActivity());
            // When the safe-area setting is "yes", the bottom padding comes from the
            // bottom_safe_area dimension; otherwise it is 30 times the truncated density.
            if (setting.useSafeArea.equals("yes"))
            contentLayout.setPadding(screenWidth/4, 0,screenWidth/4, getResources().getDimensionPixelSize(R.dimen.bottom_safe_area));
            else contentLayout.setPadding(screenWidth/4, 0,screenWidth/4, density*30);
        } else { //PORTRAIT
            // Portrait keeps the full width for content; only the bottom padding is set.
            if (setting.useSafeArea.equals("yes"))
            contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_safe_area));
            else contentLayout.setPadding(0, 0, 0, density*30);
        }


        // Each resource is loaded twice so the active and inactive pairs can be tinted
        // differently; mutate() gives each drawable its own state, so tinting one does not recolor
        // other users of the same resource.
        Drawable iconBalance = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_green, null);
        Drawable iconBalance2 = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.masked_number, null);
        Drawable iconBalance3 = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_green, null);
        Drawable iconBalance4 = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.masked_number, null);
        // If either drawable fails to load, that pair stays null;
        // setCompoundDrawablesWithIntrinsicBounds accepts null as no icon, and onBalanceClick
        // checks the active pair first.
        if (iconBalance != null && iconBalance2 != null) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(iconBalance.mutate(), getResources().getColor(R.color.iconGain));
            androidx.core.graphics.drawable.DrawableCompat.setTint(iconBalance2.mutate(), getResources().getColor(R.color.iconGain));
            activeIcon = new WrappedDrawable(iconBalance);
            activeIconMasked = new WrappedDrawable(iconBalance2);
            activeIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
            activeIconMasked.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
        }
        if (iconBalance3 != null && iconBalance4 != null) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(iconBalance3.mutate(), getResources().getColor(R.color.ongoingColor));
            androidx.core.graphics.drawable.DrawableCompat.setTint(iconBalance4.mutate(), getResources().getColor(R.color.ongoingColor));
            inactiveIcon = new WrappedDrawable(iconBalance3);
            inactiveIconMasked = new WrappedDrawable(iconBalance4);
            inactiveIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
            inactiveIconMasked.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
        }

        // The view models come from the same provider owner (requireActivity()), so state is shared with
        // anything else that requests them from it.
        ReportSharedViewModel balanceViewModel = new ViewModelProvider(requireActivity()).get(ReportSharedViewModel.class);

        balanceText = binding.balanceText;
        commissionText = binding.commissionText;

        // Must stay after balanceText and commissionText are assigned, because bindMemberInfo
        // writes to them. saldoViewModel is created in onCreate, which has to run first.
        saldoViewModel.getMemberData().observe(getViewLifecycleOwner(), memberData -> bindMemberInfo(balanceViewModel, memberData));



        // Built only when a member id was passed; otherwise the pager gets no adapter, no dots are
        // drawn and no flip loop starts.
        if (!memberId.isEmpty()) {
            pager = binding.bannerPager;
            LinearLayout dotsLayout = binding.dotsLayout;
            // Each banner is a map whose "gambar" entry holds a mipmap resource id as a string,
            // with "jenis" and "link" entries; BannerAdapter receives them in list order.
            ArrayList<HashMap<String, String>> bannerImages = new ArrayList<>();

            // Data banner statis
            bannerItem = new HashMap<>();
            bannerItem.put("gambar", String.valueOf(R.mipmap.banner_1));
            bannerItem.put("jenis", "1");
            bannerItem.put("link", "");
            bannerImages.add(bannerItem);

            bannerItem = new HashMap<>();
            bannerItem.put("gambar", String.valueOf(R.mipmap.banner_2));
            bannerItem.put("jenis", "1");
            bannerItem.put("link", "");
            bannerImages.add(bannerItem);


            bannerItem = new HashMap<>();
            bannerItem.put("gambar", String.valueOf(R.mipmap.banner_3));
            bannerItem.put("jenis", "4");
            bannerItem.put("link", "441001");
            bannerImages.add(bannerItem);


            bannerItem = new HashMap<>();
            bannerItem.put("gambar", String.valueOf(R.mipmap.banner_4));
            bannerItem.put("jenis", "1");
            bannerItem.put("link", "");
            bannerImages.add(bannerItem);

            // BannerAdapter gets the same activity-scoped menuViewModel whose menu events and
            // banner state this fragment observes.
            final BannerAdapter adapter = new BannerAdapter(requireActivity(), bannerImages, 200, menuViewModel);
            pager.setAdapter(adapter);
            // Starting at page 0 matches the initial indicator drawn just below.
            pager.setCurrentItem(0);

            // Update indikator awal
            updateIndicators(dotsLayout, adapter.getCount(), 0, pager);

            // Tambahkan page change listener untuk memperbarui indikator secara real-time
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the dots in step with swipes and automatic flips alike, since both end
                    // in onPageSelected.
                    updateIndicators(dotsLayout, adapter.getCount(), position, pager);
                }
            });

            // Mulai Handler untuk flip otomatis
            int PAGE_FLIP_DELAY = 5000; // Delay untuk flipping otomatis
            // The first flip happens 5000 ms after the view is created; advancePage keeps the loop
            // going from there.
            scheduleNextPage(PAGE_FLIP_DELAY, pager, adapter);
        }

        // These two buttons start their activities directly instead of going through navigator.
        binding.exchangeCommissionButton.setOnClickListener(this::openExchangeCommission);
        binding.depositButton.setOnClickListener(this::openDeposit);

        // Each tile block follows one pattern: Glide loads its mipmap into the icon at a fixed 144
        // x 144 px, the layout gets a handler that opens the same id through navigator, and a
        // MenuItem2 pairs that id with a hidden-level string and the layout for level filtering. A
        // new tile needs all of these steps with one id.
        Glide.with(requireActivity()).load(R.mipmap.tile_440994).override(144, 144).into(binding.item440994Icon);
        LinearLayout rankLayout = binding.item440994Layout;
        rankLayout.setOnClickListener(this::onItem440994Click);
        // An empty hidden-level string lists no level for this tile.
        MenuItem2 menuItem440994 = new MenuItem2("440994", "", rankLayout);
        menuItems.add(menuItem440994);


        Glide.with(requireActivity()).load(R.mipmap.tile_440997).override(144, 144).into(binding.item440997Icon);
        LinearLayout tdp = binding.item440997Layout;
        tdp.setOnClickListener(this::onItem440997Click);
        MenuItem2 menuItem440997 = new MenuItem2("440997", "", tdp);
        menuItems.add(menuItem440997);

        Glide.with(requireActivity()).load(R.mipmap.tile_452780).override(144, 144).into(binding.item452780Icon);
        LinearLayout tdpl = binding.item452780Layout;
        tdpl.setOnClickListener(this::onItem452780Click);
        MenuItem2 menuItem452780 = new MenuItem2("452780", "", tdpl);
        menuItems.add(menuItem452780);


        Glide.with(requireActivity()).load(R.mipmap.tile_440995).override(144, 144).into(binding.item440995Icon);
        LinearLayout deposit = binding.item440995Layout;
        deposit.setOnClickListener(this::onItem440995Click);
        MenuItem2 menuItem440995 = new MenuItem2("440995", "", deposit);
        menuItems.add(menuItem440995);

        Glide.with(requireActivity()).load(R.mipmap.tile_440996).override(144, 144).into(binding.item440996Icon);
        LinearLayout dragon = binding.item440996Layout;
        dragon.setOnClickListener(this::onItem440996Click);
        MenuItem2 menuItem440996 = new MenuItem2("440996", "", dragon);
        menuItems.add(menuItem440996);

        Glide.with(requireActivity()).load(R.mipmap.tile_441004).override(144, 144).into(binding.item441004Icon);
        LinearLayout qq = binding.item441004Layout;
        qq.setOnClickListener(this::onItem441004Click);
        // This tile lists levels A, B and C in its hidden-level string, so filterCode is matched
        // against those codes.
        MenuItem2 menuItem441004 = new MenuItem2("441004", "|A|B|C|", qq);
        menuItems.add(menuItem441004);

        Glide.with(requireActivity()).load(R.mipmap.tile_469188).override(144, 144).into(binding.item469188Icon);
        LinearLayout krn = binding.item469188Layout;
        krn.setOnClickListener(this::onItem469188Click);
        MenuItem2 menuItem469188 = new MenuItem2("469188", "", krn);
        menuItems.add(menuItem469188);

        Glide.with(requireActivity()).load(R.mipmap.tile_470315).override(144, 144).into(binding.item470315Icon);
        LinearLayout op = binding.item470315Layout;
        op.setOnClickListener(this::onItem470315Click);
        // Only level R is listed for this tile.
        MenuItem2 menuItem470315 = new MenuItem2("470315", "|R|", op);
        menuItems.add(menuItem470315);


        Glide.with(requireActivity()).load(R.mipmap.tile_452625).override(144, 144).into(binding.item452625Icon);
        LinearLayout fm = binding.item452625Layout;
        fm.setOnClickListener(this::onItem452625Click);
        MenuItem2 menuItem452625 = new MenuItem2("452625", "", fm);
        menuItems.add(menuItem452625);


        Glide.with(requireActivity()).load(R.mipmap.tile_452626).override(144, 144).into(binding.item452626Icon);
        LinearLayout fmu = binding.item452626Layout;
        fmu.setOnClickListener(this::onItem452626Click);
        MenuItem2 menuItem452626 = new MenuItem2("452626", "", fmu);
        menuItems.add(menuItem452626);

        Glide.with(requireActivity()).load(R.mipmap.tile_452627).override(144, 144).into(binding.item452627Icon);
        LinearLayout fmre = binding.item452627Layout;
        fmre.setOnClickListener(this::onItem452627Click);
        MenuItem2 menuItem452627 = new MenuItem2("452627", "", fmre);
        menuItems.add(menuItem452627);


        Glide.with(requireActivity()).load(R.mipmap.tile_452628).override(144, 144).into(binding.item452628Icon);
        LinearLayout fmrew = binding.item452628Layout;
        fmrew.setOnClickListener(this::onItem452628Click);
        MenuItem2 menuItem452628 = new MenuItem2("452628", "", fmrew);
        menuItems.add(menuItem452628);

        Glide.with(requireActivity()).load(R.mipmap.tile_452630).override(144, 144).into(binding.item452630Icon);
        LinearLayout fmvc = binding.item452630Layout;
        fmvc.setOnClickListener(this::onItem452630Click);
        MenuItem2 menuItem452630 = new MenuItem2("452630", "", fmvc);
        menuItems.add(menuItem452630);


        Glide.with(requireActivity()).load(R.mipmap.tile_452632).override(144, 144).into(binding.item452632Icon);
        LinearLayout dvcs = binding.item452632Layout;
        dvcs.setOnClickListener(this::onItem452632Click);
        MenuItem2 menuItem452632 = new MenuItem2("452632", "", dvcs);
        menuItems.add(menuItem452632);


        Glide.with(requireActivity()).load(R.mipmap.tile_453230).override(144, 144).into(binding.item453230Icon);
        LinearLayout bcs = binding.item453230Layout;
        bcs.setOnClickListener(this::onItem453230Click);
        MenuItem2 menuItem453230 = new MenuItem2("453230", "", bcs);
        menuItems.add(menuItem453230);

        Glide.with(requireActivity()).load(R.mipmap.tile_477548).override(144, 144).into(binding.item477548Icon);
        LinearLayout srg = binding.item477548Layout;
        srg.setOnClickListener(this::onItem477548Click);
        MenuItem2 menuItem477548 = new MenuItem2("477548", "", srg);
        menuItems.add(menuItem477548);

        Glide.with(requireActivity()).load(R.mipmap.tile_465292).override(144, 144).into(binding.item465292Icon);
        LinearLayout po = binding.item465292Layout;
        po.setOnClickListener(this::onItem465292Click);
        MenuItem2 menuItem465292 = new MenuItem2("465292", "", po);
        menuItems.add(menuItem465292);

        Glide.with(requireActivity()).load(R.mipmap.tile_463427).override(144, 144).into(binding.item463427Icon);
        LinearLayout mtba = binding.item463427Layout;
        mtba.setOnClickListener(this::onItem463427Click);
        MenuItem2 menuItem463427 = new MenuItem2("463427", "", mtba);
        menuItems.add(menuItem463427);

        Glide.with(requireActivity()).load(R.mipmap.tile_463428).override(144, 144).into(binding.item463428Icon);
        LinearLayout tca = binding.item463428Layout;
        tca.setOnClickListener(this::onItem463428Click);
        MenuItem2 menuItem463428 = new MenuItem2("463428", "", tca);
        menuItems.add(menuItem463428);


        Glide.with(requireActivity()).load(R.mipmap.tile_463429).override(144, 144).into(binding.item463429Icon);
        LinearLayout fb = binding.item463429Layout;
        fb.setOnClickListener(this::onItem463429Click);
        MenuItem2 menuItem463429 = new MenuItem2("463429", "", fb);
        menuItems.add(menuItem463429);


        Glide.with(requireActivity()).load(R.mipmap.tile_452617).override(144, 144).into(binding.item452617Icon);
        LinearLayout fs = binding.item452617Layout;
        fs.setOnClickListener(this::onItem452617Click);
        MenuItem2 menuItem452617 = new MenuItem2("452617", "", fs);
        menuItems.add(menuItem452617);


        Glide.with(requireActivity()).load(R.mipmap.tile_440999).override(144, 144).into(binding.item440999Icon);
        LinearLayout agn = binding.item440999Layout;
        agn.setOnClickListener(this::onItem440999Click);
        MenuItem2 menuItem440999 = new MenuItem2("440999", "", agn);
        menuItems.add(menuItem440999);


        Glide.with(requireActivity()).load(R.mipmap.tile_452618).override(144, 144).into(binding.item452618Icon);
        LinearLayout agb = binding.item452618Layout;
        agb.setOnClickListener(this::onItem452618Click);
        MenuItem2 menuItem452618 = new MenuItem2("452618", "", agb);
        menuItems.add(menuItem452618);


        Glide.with(requireActivity()).load(R.mipmap.tile_452619).override(144, 144).into(binding.item452619Icon);
        LinearLayout agc = binding.item452619Layout;
        agc.setOnClickListener(this::onItem452619Click);
        MenuItem2 menuItem452619 = new MenuItem2("452619", "", agc);
        menuItems.add(menuItem452619);

        Glide.with(requireActivity()).load(R.mipmap.tile_463647).override(144, 144).into(binding.item463647Icon);
        LinearLayout mewdc = binding.item463647Layout;
        mewdc.setOnClickListener(this::onItem463647Click);
        MenuItem2 menuItem463647 = new MenuItem2("463647", "", mewdc);
        menuItems.add(menuItem463647);


        Glide.with(requireActivity()).load(R.mipmap.tile_463646).override(144, 144).into(binding.item463646Icon);
        LinearLayout mewda = binding.item463646Layout;
        mewda.setOnClickListener(this::onItem463646Click);
        MenuItem2 menuItem463646 = new MenuItem2("463646", "", mewda);
        menuItems.add(menuItem463646);


        Glide.with(requireActivity()).load(R.mipmap.tile_465290).override(144, 144).into(binding.item465290Icon);
        LinearLayout mewdf = binding.item465290Layout;
        mewdf.setOnClickListener(this::onItem465290Click);
        MenuItem2 menuItem465290 = new MenuItem2("465290", "", mewdf);
        menuItems.add(menuItem465290);


        Glide.with(requireActivity()).load(R.mipmap.tile_465282).override(144, 144).into(binding.item465282Icon);
        LinearLayout ww = binding.item465282Layout;
        ww.setOnClickListener(this::onItem465282Click);
        MenuItem2 menuItem465282 = new MenuItem2("465282", "", ww);
        menuItems.add(menuItem465282);

        Glide.with(requireActivity()).load(R.mipmap.tile_452306).override(144, 144).into(binding.item452306Icon);
        LinearLayout bmb = binding.item452306Layout;
        bmb.setOnClickListener(this::onItem452306Click);
        // Same A, B, C list as the earlier tile that uses it.
        MenuItem2 menuItem452306 = new MenuItem2("452306", "|A|B|C|", bmb);
        menuItems.add(menuItem452306);


        Glide.with(requireActivity()).load(R.mipmap.tile_441002).override(144, 144).into(binding.item441002Icon);
        LinearLayout df = binding.item441002Layout;
        df.setOnClickListener(this::onItem441002Click);
        // From here on the tiles also list SLS besides A, B and C.
        MenuItem2 menuItem441002 = new MenuItem2("441002", "|A|B|C|SLS|", df);
        menuItems.add(menuItem441002);

        Glide.with(requireActivity()).load(R.mipmap.tile_440998).override(144, 144).into(binding.item440998Icon);
        LinearLayout dic = binding.item440998Layout;
        dic.setOnClickListener(this::onItem440998Click);
        MenuItem2 menuItem440998 = new MenuItem2("440998", "|A|B|C|SLS|", dic);
        menuItems.add(menuItem440998);

        Glide.with(requireActivity()).load(R.mipmap.tile_452308).override(144, 144).into(binding.item452308Icon);
        LinearLayout eggy = binding.item452308Layout;
        eggy.setOnClickListener(this::onItem452308Click);
        MenuItem2 menuItem452308 = new MenuItem2("452308", "|A|B|C|SLS|", eggy);
        menuItems.add(menuItem452308);


        Glide.with(requireActivity()).load(R.mipmap.tile_452307).override(144, 144).into(binding.item452307Icon);
        LinearLayout eg = binding.item452307Layout;
        eg.setOnClickListener(this::onItem452307Click);
        MenuItem2 menuItem452307 = new MenuItem2("452307", "|A|B|C|SLS|", eg);
        menuItems.add(menuItem452307);


        Glide.with(requireActivity()).load(R.mipmap.tile_452310).override(144, 144).into(binding.item452310Icon);
        LinearLayout bfw = binding.item452310Layout;
        bfw.setOnClickListener(this::onItem452310Click);
        MenuItem2 menuItem452310 = new MenuItem2("452310", "|A|B|C|SLS|", bfw);
        menuItems.add(menuItem452310);


        Glide.with(requireActivity()).load(R.mipmap.tile_452311).override(144, 144).into(binding.item452311Icon);
        LinearLayout fw = binding.item452311Layout;
        fw.setOnClickListener(this::onItem452311Click);
        MenuItem2 menuItem452311 = new MenuItem2("452311", "|A|B|C|SLS|", fw);
        menuItems.add(menuItem452311);


        Glide.with(requireActivity()).load(R.mipmap.tile_452428).override(144, 144).into(binding.item452428Icon);
        LinearLayout nm = binding.item452428Layout;
        nm.setOnClickListener(this::onItem452428Click);
        MenuItem2 menuItem452428 = new MenuItem2("452428", "|A|B|C|SLS|", nm);
        menuItems.add(menuItem452428);


        Glide.with(requireActivity()).load(R.mipmap.tile_452476).override(144, 144).into(binding.item452476Icon);


        LinearLayout ofg = binding.item452476Layout;
        ofg.setOnClickListener(this::onItem452476Click);
        // Same A, B, C, SLS list as the tiles above.
        MenuItem2 menuItem452476 = new MenuItem2("452476", "|A|B|C|SLS|", ofg);
        menuItems.add(menuItem452476);


        Glide.with(requireActivity()).load(R.mipmap.tile_452477).override(144, 144).into(binding.item452477Icon);
        LinearLayout smg = binding.item452477Layout;
        smg.setOnClickListener(this::onItem452477Click);
        MenuItem2 menuItem452477 = new MenuItem2("452477", "|A|B|C|SLS|", smg);
        menuItems.add(menuItem452477);


        Glide.with(requireActivity()).load(R.mipmap.tile_452478).override(144, 144).into(binding.item452478Icon);
        LinearLayout nmn = binding.item452478Layout;
        nmn.setOnClickListener(this::onItem452478Click);
        MenuItem2 menuItem452478 = new MenuItem2("452478", "|A|B|C|SLS|", nmn);
        menuItems.add(menuItem452478);


        Glide.with(requireActivity()).load(R.mipmap.tile_452479).override(144, 144).into(binding.item452479Icon);
        LinearLayout wp = binding.item452479Layout;
        wp.setOnClickListener(this::onItem452479Click);
        MenuItem2 menuItem452479 = new MenuItem2("452479", "|A|B|C|SLS|", wp);
        menuItems.add(menuItem452479);


        Glide.with(requireActivity()).load(R.mipmap.tile_452481).override(144, 144).into(binding.item452481Icon);
        LinearLayout slh = binding.item452481Layout;
        slh.setOnClickListener(this::onItem452481Click);
        MenuItem2 menuItem452481 = new MenuItem2("452481", "|A|B|C|SLS|", slh);
        menuItems.add(menuItem452481);


        // Bound to the view lifecycle, so events stop arriving after onDestroyView and a recreated
        // view registers its own observer.
        menuViewModel.getMenuEvent().observe(getViewLifecycleOwner(), value -> onMenuEvent(value));


        // The banner-state value drives pausing and resuming of auto-flip (see setAutoScroll).
        menuViewModel.getBannerState().observe(getViewLifecycleOwner(), state -> setAutoScroll(state));

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called when the activity handles the configuration change itself, so the view is not
        // rebuilt and the padding must be recomputed here; contentLayout is still null before the
        // first onViewCreated.
        if (contentLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The width is read again after rotation: a landscape width of 2400 px gives 600
                // px on each side.
                int screenWidth = AppUtils.getScreenWidth(requireActivity());
                if (setting.useSafeArea.equals("yes"))
                    contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, getResources().getDimensionPixelSize(R.dimen.bottom_safe_area));
                else contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, density*30);
            } else { //PORTRAIT
                if (setting.useSafeArea.equals("yes"))
                    contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_safe_area));
                else contentLayout.setPadding(0, 0, 0, density*30);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the type falls back to 0.
        homeType = getArguments() != null ? getArguments().getInt("home") : 0;
        // An empty value here means onViewCreated skips the banner carousel.
        memberId = getArguments().getString("idmem");
        screenWidth = AppUtils.getScreenWidth(requireActivity());
        // screenWidth /= 2 halves the field itself before the second division: 1080 is stored back
        // as 540 and itemSize becomes 270, while a high-end device keeps 1080 and gets 540.
        if (isHighEndDevice()) itemSize = (screenWidth / 2); // Ukuran default gambar (responsif)
        else {
            itemSize = (screenWidth /= 2) / 2;
        }

        // Activity scope makes this the same instance that onViewCreated fetches as
        // balanceViewModel; onCreate runs before onViewCreated, so it is set before it is
        // observed.
        saldoViewModel = new ViewModelProvider(requireActivity()).get(ReportSharedViewModel.class);

    }
    private void openDeposit(View view) {
        // Starts the deposit activity with no extras.
        Intent i = new Intent(requireActivity(), TiketDepositActivity.class);
        startActivity(i);
    }

    private void openExchangeCommission(View view) {
        // Starts the commission exchange activity with no extras.
        Intent j = new Intent(requireActivity(), TukarKomisiActivity.class);
        startActivity(j);
    }

    /**
     * Views here get method references rather than the fragment itself as listener, so clicks
     * wired in this class never reach this method.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Each tile handler ignores the clicked view and passes its fixed id to navigator; that id
     * must equal the one in the tile's MenuItem2 and its mipmap name in onViewCreated.
     */
    private void onItem469188Click(View v) {
        navigator.openMenuItem("469188");
    }
    private void onItem470315Click(View v) {
        navigator.openMenuItem("470315");
    }

    /**
     * Same pattern as the other tile handlers, with this tile's id.
     */
    private void onItem440996Click(View v) {

        navigator.openMenuItem("440996");

    }

    private void onItem452306Click(View v) {
        navigator.openMenuItem("452306");
    }


    private void onItem452311Click(View v) {
        navigator.openMenuItem("452311");
    }

    private void onItem452310Click(View v) {
        navigator.openMenuItem("452310");
    }


    private void onItem452625Click(View v) {
        navigator.openMenuItem("452625");
    }


    private void onItem452617Click(View v) {
        navigator.openMenuItem("452617");
    }

    private void onItem465290Click(View v) {
        navigator.openMenuItem("465290");
    }

    private void onItem463429Click(View v) {
        navigator.openMenuItem("463429");
    }

    private void onItem463428Click(View v) {
        navigator.openMenuItem("463428");
    }

    private void onItem463427Click(View v) {
        navigator.openMenuItem("463427");
    }

    private void onItem465292Click(View v) {
        navigator.openMenuItem("465292");
    }

    private void onItem477548Click(View v) {
        navigator.openMenuItem("477548");
    }

    private void onItem453230Click(View v) {
        navigator.openMenuItem("453230");
    }

    private void onItem463647Click(View v) {
        navigator.openMenuItem("463647");
    }

    private void onItem463646Click(View v) {
        navigator.openMenuItem("463646");
    }

    private void onItem440997Click(View v) {
        navigator.openMenuItem("440997");
    }

    private void onItem465282Click(View v) {
        navigator.openMenuItem("465282");
    }

    private void onItem452628Click(View v) {
        navigator.openMenuItem("452628");
    }

    private void onItem452627Click(View v) {
        navigator.openMenuItem("452627");
    }


    private void onItem452626Click(View v) {
        navigator.openMenuItem("452626");
    }

    private void onItem440995Click(View v) {
        navigator.openMenuItem("440995");
    }

    private void onItem452630Click(View v) {
        navigator.openMenuItem("452630");
    }


    private void onItem452632Click(View v) {
        navigator.openMenuItem("452632");
    }


    private void onItem440998Click(View v) {
        navigator.openMenuItem("440998");
    }

    private void onItem441002Click(View v) {
        navigator.openMenuItem("441002");
    }

    private void onItem441004Click(View v) {
        navigator.openMenuItem("441004");
    }

    /**
     * Opens the first tile registered in onViewCreated.
     */
    private void onItem440994Click(View v) {
        navigator.openMenuItem("440994");
    }

    private void onItem440999Click(View v) {
        navigator.openMenuItem("440999");
    }
    private void onItem452780Click(View v) {
        navigator.openMenuItem("452780");
    }


    private void onItem452618Click(View v) {
        navigator.openMenuItem("452618");
    }

    private void onItem452619Click(View v) {

        navigator.openMenuItem("452619");


    }


    private void onItem452428Click(View v) {
        navigator.openMenuItem("452428");
    }

    private void onItem452476Click(View v) {
        navigator.openMenuItem("452476");
    }

    private void onItem452477Click(View v) {
        navigator.openMenuItem("452477");
    }

    private void onItem452478Click(View v) {
        navigator.openMenuItem("452478");
    }

    private void onItem452479Click(View v) {
        navigator.openMenuItem("452479");
    }
    /**
     * Handler for the last tile registered in onViewCreated.
     */
    private void onItem452481Click(View v) {
        navigator.openMenuItem("452481");
    }


    private void onItem452308Click(View v) {
        navigator.openMenuItem("452308");
    }

    private void onItem452307Click(View v) {
        navigator.openMenuItem("452307");
    }


    private void onMenuEvent(String value) {
        // Null and empty values are ignored. The event is cleared to "" before navigating, so if
        // the stored value is delivered again, for example to the observer of a recreated view, it
        // is skipped instead of opening the same menu a second time.
        if (value != null && !value.isEmpty()) {
            menuViewModel.setMenuEvent("");
            navigator.openMenuItem(value);
        }
    }

    private void resetState() {
        // Runs 3000 ms after a pause begins and writes true to the banner state that setAutoScroll
        // observes.
        menuViewModel.setBannerState(true);
    }

    private void setAutoScroll(Boolean scrolling) {
        // Only one resume timer exists at a time: repeated false values while one is pending do
        // not restart it, so the carousel resumes 3000 ms after the first pause signal. A true
        // value cancels any pending timer and drops scrollHandler, so the next false starts a new
        // one.
        if (scrolling) {
            // Lanjutkan auto-scrolling
            autoScrollEnabled = true;
            if (scrollHandler != null) {
                scrollHandler.removeCallbacksAndMessages(null); // Hapus Handler
                scrollHandler = null;
            }
        } else {
            // Tunda auto-scrolling, lanjutkan lagi setelah delay
            autoScrollEnabled = false;
            if (scrollHandler == null) {
                scrollHandler = new Handler(Looper.getMainLooper());
                // resetState writes true back to menuViewModel's banner state, the value this
                // method observes, which ends the pause through the true branch.
                scrollHandler.postDelayed(() -> resetState(), 3000); // Reset setelah 3 detik
            }
        }
    }





}
