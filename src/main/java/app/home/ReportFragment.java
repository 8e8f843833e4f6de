/*
 * Shows a grid of report menu shortcuts under a member header and hides shortcuts according to the
 * current member's level. newInstance puts a home id and a member id into the arguments, and
 * onCreate reads them back, sizes items from the screen width and device memory, and fetches the
 * activity-scoped shared view model that onViewCreated later observes. onViewCreated pads the
 * content for the orientation, tints the icons, wires each shortcut layout to a MenuNavigator id
 * and records it in menuItems, then observes member data, menu events and banner state on the view
 * lifecycle. Member updates flow through applyInfo into the header and the level filter, which
 * onResume reapplies from the stored member. A banner state of false schedules autoRefresh after
 * three seconds, and a state of true cancels it.
 */
package app.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.WrappedDrawable;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.databinding.FragmentReportBinding;

public class ReportFragment extends Fragment  implements View.OnClickListener {

    /**
     * Filled in onViewCreated with one MenuItem2 per menu layout, in the order they are added. The
     * visibility filter in onResume and applyInfo walks only this list, so an entry not added here
     * is never hidden.
     */
    private ArrayList menuItems;
    /**
     * Valid only between onCreateView and onDestroyView; onViewCreated reads every shortcut view
     * from it, so it depends on onCreateView having run first.
     */
    private FragmentReportBinding binding;
    private TextView titleText, subtitleText;
    /**
     * Assigned in onViewCreated; while it is still null, onConfigurationChanged leaves the padding
     * alone.
     */
    LinearLayout contentLayout;
    /**
     * Screen density truncated to a whole number and used as the pixel size of one padding step,
     * e.g. a density of 2.75 gives 2, so 30 steps of bottom padding are 60 px.
     */
    int paddingUnit;
    int tickCount = 0;
    private Handler mainHandler;
    /**
     * Non-null only from the moment a refresh is scheduled until a banner state of true clears it;
     * onLoadingChanged treats null as meaning no refresh is pending.
     */
    private Handler resumeHandler;
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity.
     */
    private ReportViewModel viewModel;
    private ReportSharedViewModel dataViewModel;
    HashMap extras = new HashMap();
    /**
     * Set true by onViewCreated, onResume and a banner state of true; set false by onPause,
     * onStop, onDestroy and a banner state of false.
     */
    boolean visible = false;
    private int homeType;
    /**
     * The current member's level, used as the key of the shortcut visibility filter.
     */
    private String selectedCode;
    /**
     * Built in onViewCreated as tinted, fixed-size icons; each pair stays null if either of its
     * drawables fails to load.
     */
    WrappedDrawable iconPrimary;
    WrappedDrawable iconSecondary;
    WrappedDrawable iconPrimaryAlt;
    WrappedDrawable iconSecondaryAlt;
    boolean flag = false;
    setting settings;
    /**
     * The member shown in the header; applyInfo replaces the whole object when a member with a
     * name arrives, and onResume redraws from it.
     */
    com.quasarix.otoreport.library.MemberInfo info = new com.quasarix.otoreport.library.MemberInfo();
    String sortKey = "";
    String filterKey = "";
    String statusText = "";
    String dateText = "";
    String periodText = "";
    String rangeText = "";
    /**
     * Set in onCreate from the screen width and halved on devices that are not high-memory, as is
     * itemWidth below.
     */
    int screenWidth;
    int itemWidth;
    String memberId = "";

    public ReportFragment() {
        // Required empty public constructor
    }

    /**
     * onCreate reads the "home" and "idmem" keys back from these arguments, so the fragment has to
     * be created through this factory.
     */
    public static ReportFragment newInstance(int homeId, String userId) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putInt("home", homeId);
        args.putString("idmem", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentReportBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Applies the same padding rules as onViewCreated so that rotating the device keeps the
        // layout consistent.
        if (contentLayout != null) {
            // In landscape a quarter of the screen width goes to each side, e.g. a 2400 px wide
            // screen gets 600 px left and right, leaving 1200 px for the content.
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Mode landscape - padding lebih besar
                int screenWidth = AppUtils.getScreenWidth(requireActivity());
                // With the safe-area setting equal to "yes" the bottom padding comes from the
                // bottom_safe_area dimension; otherwise it is 30 padding steps.
                if(setting.useSafeArea.equals("yes")) {
                    contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, getResources().getDimensionPixelSize(R.dimen.bottom_safe_area));
                }else{
                    contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, 30*paddingUnit);
                }
            } else {
                // Mode portrait - padding lebih kecil
                if(setting.useSafeArea.equals("yes")) {
                    contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_safe_area));
                }else {
                    contentLayout.setPadding(0, 0, 0, 30 * paddingUnit);
                }
            }
        }
    }

    /**
     * Redraws the header and reruns the level filter from the stored member each time the fragment
     * resumes, so the shortcuts match the member even if applyInfo last ran against an earlier
     * view.
     */
    public void onResume() {
        super.onResume();
        visible = true;
        if(!info.getName().isEmpty()) {
            titleText.setText(info.getName());
            subtitleText.setText(info.getSubtitle());
        }
        if(!info.getLevel().isEmpty()) {
            selectedCode = info.getLevel();
            for (int i = 0; i < menuItems.size(); i++) {
                com.quasarix.otoreport.library.MenuItem2 m = (com.quasarix.otoreport.library.MenuItem2) menuItems.get(i);
                // The level is wrapped in pipes before the lookup, e.g. level A is searched for as
                // |A| in the item's hidden-levels text, and a match hides the shortcut while no
                // match shows it.
                if (AppUtils.containsText(m.getHiddenLevels(), "|" + selectedCode + "|")) {
                    m.getView().setVisibility(View.GONE);
                } else {
                    m.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        visible = false;
        // Clearing both queues keeps a pending autoRefresh from running after the fragment is
        // destroyed; resumeHandler exists only while a refresh is scheduled, so it is checked for
        // null.
        mainHandler.removeCallbacksAndMessages(null);
        if (resumeHandler != null) {
            resumeHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references held by the binding, since the fragment can outlive its
        // view.
        binding = null;
    }

    public void onViewCreated(View view, Bundle bundle) {
        settings = new setting(requireActivity());
        // Queues work on the main thread; onDestroy empties its queue.
        mainHandler = new Handler(Looper.getMainLooper());
        visible = true;
        viewModel = new ViewModelProvider(requireActivity()).get(ReportViewModel.class);
        // One navigator serves both the shortcut clicks and the menu events observed below,
        // opening menus by their id string.
        final MenuNavigator navigator = new MenuNavigator(requireActivity(), info);
        // A fresh list is created for each new view, so shortcuts from an earlier view are not
        // kept and filtered again.
        menuItems = new ArrayList<>();
        contentLayout = binding.contentLayout;
        paddingUnit = (int) Resources.getSystem().getDisplayMetrics().density;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Mode landscape - padding lebih besar
            int screenWidth = AppUtils.getScreenWidth(requireActivity());
            if(setting.useSafeArea.equals("yes")) {
                contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, getResources().getDimensionPixelSize(R.dimen.bottom_safe_area));
            }else{
                contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, 30*paddingUnit);
            }
        } else {
            // Mode portrait - padding lebih kecil
            if(setting.useSafeArea.equals("yes")) {
                contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_safe_area));
            }else{
                contentLayout.setPadding(0, 0, 0, 30*paddingUnit);
            }
        }
        // Each icon gets its own drawable instance so that the two colours below can be applied
        // independently.
        Drawable primaryDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_green, null);
        Drawable primaryAltDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.masked_number, null);
        Drawable secondaryDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_green, null);
        Drawable secondaryAltDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.masked_number, null);
        // The icons are built only when both drawables of a pair load.
        if (primaryDrawable != null && primaryAltDrawable != null) {
            // mutate() gives this drawable its own state before tinting, so the tint does not
            // spread to other users of the same resource.
            DrawableCompat.setTint(primaryDrawable.mutate(), getResources().getColor(R.color.iconGain));

            DrawableCompat.setTint(primaryAltDrawable.mutate(), getResources().getColor(R.color.iconGain));

            iconPrimary = new WrappedDrawable(primaryDrawable);
            iconPrimaryAlt = new WrappedDrawable(primaryAltDrawable);

            // Both icons are fixed to a square of the icon_size dimension, since a drawable
            // without bounds has no drawing area.
            iconPrimary.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.icon_size),
                    getResources().getDimensionPixelSize(R.dimen.icon_size));

            iconPrimaryAlt.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.icon_size),
                    getResources().getDimensionPixelSize(R.dimen.icon_size));
        }

        if (secondaryDrawable != null && secondaryAltDrawable != null) {
            DrawableCompat.setTint(secondaryDrawable.mutate(), getResources().getColor(R.color.ongoingColor));

            DrawableCompat.setTint(secondaryAltDrawable.mutate(), getResources().getColor(R.color.ongoingColor));

            iconSecondary = new WrappedDrawable(secondaryDrawable);
            iconSecondaryAlt = new WrappedDrawable(secondaryAltDrawable);

            iconSecondary.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
            iconSecondaryAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
        }
        ReportSharedViewModel sharedViewModel = new ViewModelProvider(requireActivity()).get(ReportSharedViewModel.class);
        // Each shortcut follows the same pattern: Glide loads its icon scaled to 144 by 144 px, a
        // click opens the menu with the same id, and the layout is recorded for the level filter.
        Glide.with(requireActivity())
                .load(R.mipmap.report_436888)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436888);
        LinearLayout layout436888 = binding.menuLayout436888;
        layout436888.setOnClickListener(view1 -> {
            navigator.openMenuItem("436888");
        });

        // Registers the shortcut with its id, an empty hidden-levels text and its layout, which
        // the visibility filter in onResume and applyInfo toggles.
        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436888", "", layout436888));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436898)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436898);
        LinearLayout layout436898 = binding.menuLayout436898;
        layout436898.setOnClickListener(view1 -> {
            navigator.openMenuItem("436898");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436898", "", layout436898));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436903)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436903);
        LinearLayout layout436903 = binding.menuLayout436903;
        layout436903.setOnClickListener(view1 -> {
            navigator.openMenuItem("436903");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436903", "", layout436903));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436894)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436894);
        LinearLayout layout436894 = binding.menuLayout436894;
        layout436894.setOnClickListener(view1 -> {
            navigator.openMenuItem("436894");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436894", "", layout436894));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436892)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436892);
        LinearLayout layout436892 = binding.menuLayout436892;
        layout436892.setOnClickListener(view1 -> {
            navigator.openMenuItem("436892");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436892", "", layout436892));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436895)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436895);
        LinearLayout layout436895 = binding.menuLayout436895;
        layout436895.setOnClickListener(view1 -> {
            navigator.openMenuItem("436895");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436895", "", layout436895));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436899)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436899);
        LinearLayout layout436899 = binding.menuLayout436899;
        layout436899.setOnClickListener(view1 -> {
            navigator.openMenuItem("436899");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436899", "", layout436899));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436893)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436893);
        LinearLayout layout436893 = binding.menuLayout436893;
        layout436893.setOnClickListener(view1 -> {
            navigator.openMenuItem("436893");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436893", "", layout436893));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436897)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436897);
        LinearLayout layout436897 = binding.menuLayout436897;
        layout436897.setOnClickListener(view1 -> {
            navigator.openMenuItem("436897");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436897", "", layout436897));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436896)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436896);
        LinearLayout layout436896 = binding.menuLayout436896;
        layout436896.setOnClickListener(view1 -> {
            navigator.openMenuItem("436896");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436896", "", layout436896));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436890)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436890);
        LinearLayout layout436890 = binding.menuLayout436890;
        layout436890.setOnClickListener(view1 -> {
            navigator.openMenuItem("436890");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436890", "", layout436890));
        Glide.with(requireActivity())
                .load(R.mipmap.report_436891)
                .apply(new RequestOptions().override(144, 144))
                .into(binding.menuIcon436891);
        LinearLayout layout436891 = binding.menuLayout436891;
        layout436891.setOnClickListener(view1 -> {
            navigator.openMenuItem("436891");
        });

        menuItems.add(new com.quasarix.otoreport.library.MenuItem2("436891", "", layout436891));
        // applyInfo writes to these header views, so they are assigned before the observers below
        // are registered.
        titleText = binding.titleText;
        subtitleText = binding.subtitleText;
        // dataViewModel was fetched in onCreate, which runs before this method; observing on the
        // view lifecycle stops delivery once the view is destroyed.
        dataViewModel.getMemberData().observe(getViewLifecycleOwner(), value -> applyInfo(value));
        // Menu events arrive as id strings and are opened through the same navigator as the
        // clicks.
        viewModel.getMenuEvent().observe(getViewLifecycleOwner(), value -> {
            onMenuAction(navigator, value);
        });
        // Banner state changes drive the visible flag and the delayed auto-refresh in
        // onLoadingChanged.
        viewModel.getBannerState().observe(getViewLifecycleOwner(), value -> {
            onLoadingChanged(value);
        });

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Counts as high-memory only when the device is not flagged as low-RAM and the per-app memory
     * class is at least 128 MB, e.g. 256 MB passes and 96 MB does not.
     */
    boolean isHighMemoryDevice() {
        ActivityManager am = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return !am.isLowRamDevice() && am.getMemoryClass() >= 128; // MB
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to hold the bundle from newInstance; a fragment created without
        // it fails here.
        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        screenWidth = AppUtils.getScreenWidth(requireActivity());
        // With a 1080 px screen a high-memory device keeps screenWidth 1080 and gets itemWidth
        // 540, while any other device gets screenWidth 540 and itemWidth 270.
        if (isHighMemoryDevice()) {
            itemWidth = screenWidth / 2;
        } else {
            screenWidth = screenWidth / 2;
            itemWidth = screenWidth / 2;
        }
        dataViewModel = new ViewModelProvider(requireActivity()).get(ReportSharedViewModel.class);
    }

    private void applyInfo(com.quasarix.otoreport.library.MemberInfo value) {
        // Updates without a member name are ignored, which leaves the current header, level and
        // filter as they were.
        if (!value.getName().isEmpty()){
            // Compare against the previous member's code before replacing it
            boolean codeChanged = !Objects.equals(this.info.getLevel(), value.getLevel());
            this.info = value;
            this.selectedCode = value.getLevel();
            // The filter is rerun only when the level differs, but the header text is refreshed on
            // every named update.
            if(codeChanged){
                if(!menuItems.isEmpty()){
                    for (int i = 0; i < menuItems.size(); i++) {
                        com.quasarix.otoreport.library.MenuItem2 m = (com.quasarix.otoreport.library.MenuItem2) menuItems.get(i);
                        if (AppUtils.containsText(m.getHiddenLevels(), "|" + this.selectedCode + "|")) {
                            m.getView().setVisibility(View.GONE);
                        } else {
                            m.getView().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            titleText.setText(value.getName());
            subtitleText.setText(value.getSubtitle());
        }
       }

    private void onMenuAction(MenuNavigator navigator, String v) {
        // Null and empty values are ignored, and an empty value is what gets posted back below, so
        // it never triggers navigation.
        if (v != null && !v.equals("")) {
            // Posts an empty value back before navigating, so a value that is delivered again to a
            // new observer does not open the same menu twice.
            viewModel.setMenuEvent("");
            navigator.openMenuItem(v);
        }
    }

    private void autoRefresh() {
        // Sets the banner state back to true, which arrives through the observer in onViewCreated
        // as onLoadingChanged(true).
        viewModel.setBannerState(true);
    }

    private void onLoadingChanged(Boolean isLoading) {
        // A state of true cancels any scheduled refresh and drops the handler, so the next false
        // state can schedule a new one.
        if(isLoading){
            visible = true;
            if (resumeHandler != null) {
                resumeHandler.removeCallbacksAndMessages(null);
                resumeHandler = null;
            }
        }else{
            visible = false;
            // The null check keeps repeated false states from stacking refreshes; the handler
            // stays set after its refresh fires until a true state clears it.
            if(resumeHandler == null) {
            resumeHandler = new Handler(Looper.getMainLooper());
            // Runs autoRefresh once, 3000 ms after the banner state turns false.
            resumeHandler.postDelayed(() -> {
                autoRefresh();
            }, 3000);
            }
    }
    }
}
