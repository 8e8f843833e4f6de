/*
 * Maps a menu id string to one Intent and starts it from the stored Activity. openMenuItem is the
 * single entry point, and each branch builds its own extras and launches without returning
 * anything. Transaction ids send a shared set of prompt texts plus target-specific extras, while
 * account and history ids send only a title and "jenis". Two settings ids go through a password
 * gate read from default SharedPreferences. showPasswordDialog runs checkPassword on OK, which
 * opens SettingsActivity or shows an error dialog whose buttons lead to retryPasswordPrompt or
 * exitToMainActivity. Every exit path starts MainActivity as a fresh task with "keluar" true.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.NfcActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.MemberInfo;

/**
 * Turns menu ids into screen launches from the given Activity and puts SettingsActivity behind an
 * optional password prompt. Every launch and dialog uses the stored activity. showPasswordDialog
 * also needs that activity's window to still be showing, since AlertDialog.show fails on a
 * finished activity.
 */
public class MenuNavigator {
    /**
     * Every Intent, dialog, preference read and string lookup below goes through this reference.
     * It is never checked for null. A null shows up only at the first launch or dialog, as an
     * exception from the Intent constructor, PreferenceManager or AlertDialog.Builder.
     */
    Activity activity;
    MemberInfo session;
    /**
     * Forwarded unchanged as the "modejadwal" extra on every transaction branch. It is never read
     * anywhere else in this class.
     */
    String scheduleMode;

    /**
     * Both constructors only store their arguments and read no Activity state.
     */
    public MenuNavigator(Activity activity, MemberInfo session){
        this.activity = activity;
        this.session = session;
        // With this constructor, transaction screens always receive "0" as modejadwal.
        this.scheduleMode = "0";


    }

    /**
     * Whatever is passed here, including null, is forwarded as-is in the "modejadwal" extra.
     */
    public MenuNavigator(Activity activity, MemberInfo session, String scheduleMode) {
        // Stored without any check. The two-argument constructor is the same call with "0".
        this.activity = activity;
        this.session = session;
        this.scheduleMode = scheduleMode;

    }

    /**
     * Takes the DialogInterface.OnClickListener parameters so a button lambda can forward straight
     * to it. The button index is not read.
     */
    private void exitToMainActivity(DialogInterface dialogInterface, int i) {
        // An AlertDialog button also dismisses its dialog after the listener returns. Dismissing
        // it here first is harmless, because a second dismiss of a closed dialog does nothing.
        dialogInterface.dismiss(); // Tutup dialog

        // makeRestartActivityTask already sets NEW_TASK and CLEAR_TASK, so the whole task is
        // replaced by a fresh MainActivity root. CLEAR_TOP and NO_HISTORY are added on top of
        // that. NO_HISTORY keeps this MainActivity instance out of the back stack once the user
        // leaves it.
        Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // MainActivity receives "keluar" as true. This same intent is built in cancelAndExitToMain
        // and in the "sidemenu37268" branch, and the three copies should stay identical.
        intent.putExtra("keluar", true);
        // The current activity is not finished by a call here. It goes because the restart flags
        // clear the whole task.
        activity.startActivity(intent);
    }

    private void retryPasswordPrompt(DialogInterface dialogInterface, int i) {
        // The retry builds a fresh dialog, and checkPassword reads "setpassword" again on its next
        // OK. A password changed in the meantime therefore applies at once.
        showPasswordDialog(); // Tampilkan kembali dialog untuk memasukkan password
    }

    private void checkPassword(EditText passwordInput, DialogInterface dialogInterface, int i) {
        // Read at the moment OK is pressed, from the field captured when this prompt was built, so
        // it is whatever the field held then.
        String password = passwordInput.getText().toString();
        // This is the default SharedPreferences file, the same one the settings branches of
        // openMenuItem read. This method never reads "gunakanapplock", so it still compares the
        // password if the lock was switched off while the prompt was open.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key gives null, and an empty stored value is rejected the same way, so neither
        // ever unlocks, not even for an empty entry. The comparison is exact and case-sensitive
        // with no trimming, so typing "abc " for a stored "abc" fails.
        String setpassword = prefs.getString("setpassword", null);

        // Jika password benar, maka tampilkan SettingsActivity. Jika tidak, tampilkan pesan error
        if (setpassword != null && !setpassword.isEmpty() && password.equals(setpassword)) {
            // A successful check stores nothing. Every later tap on a settings id with the lock on
            // prompts again.
            dialogInterface.dismiss();
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        } else {
            // The message and the retry label come from string resources. The "Error" title and
            // the "Cancel" label are fixed literals and stay the same whatever the device
            // language.
            String errorMessage = activity.getString(R.string.errorpassword);
            AlertDialog.Builder notifikasi = new AlertDialog.Builder(activity);
            notifikasi.setTitle("Error");
            notifikasi.setMessage(errorMessage);
            // The positive button here is labelled "Cancel" and leaves for a restarted
            // MainActivity. The negative button is the one that retries. Swapping the two lambdas
            // changes which choice ends the session.
            notifikasi.setPositiveButton("Cancel", (dialog, which) -> {
                exitToMainActivity(dialog, which); // Panggil metode exitToMainActivity()
            });
            // AlertDialog buttons close their dialog when clicked, so the password dialog is
            // already gone here. Retrying builds a brand-new one through showPasswordDialog. Wrong
            // attempts are not counted, so the user can retry any number of times.
            notifikasi.setNegativeButton(activity.getString(R.string.coba_lagi),
                    (dialog, which) -> retryPasswordPrompt(dialog, which)); // Panggil metode retryPasswordPrompt()
            // The builder keeps its default cancelable setting, so Back or a touch outside can
            // also close this error dialog. That path neither retries nor exits. The caller stays
            // on screen with no prompt open.
            AlertDialog alert = notifikasi.create();
            alert.show();
        }
    }

    /**
     * Same steps as exitToMainActivity, but wired to the Cancel button of the password prompt.
     * Refusing to enter a password therefore ends in the same restarted MainActivity as failing
     * the check and pressing Cancel.
     */
    private void cancelAndExitToMain(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss(); // Tutup dialog
        Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        // The dismiss above runs first, so the prompt is already closed when the new task replaces
        // this one.
        activity.startActivity(intent);
    }

    /**
     * Routes a menu id to its screen. Ids are matched by exact, case-sensitive string equality.
     * Both the numeric ids and the "sidemenu..." ids are accepted. An id that matches no branch
     * does nothing. Several ids lead to the same screen with different titles: "436891" and
     * "sidemenu37260" both open TransferSaldoActivity, and "436892" and "sidemenu37261" both open
     * DaftarkanAgenActivity.
     */
    public void openMenuItem(String kategoriId){
        // An empty id is ignored. A null id throws NullPointerException here, before any branch is
        // tried.
        if (!kategoriId.isEmpty()) {
            // The transaction branches all put the same set of prompt texts and differ mainly in
            // target activity, "jenis", "flowmenu" and the three styleinput values. Across these
            // branches, flowmenu pairs with the target. "1" or "5" goes with IsiPulsaActivity and
            // "2" with PilihProdukActivity. "3" or "4" goes with PilihKategoriActivity, and "6" or
            // "7" with SubKategoriActivity. Keep that pairing when adding a category.
            // "subkategori" is always "0", "tujuan" is always empty, and "modejadwal" carries
            // scheduleMode.
            if(kategoriId.equals("440994")) { // PULSA
                // Branch order does not matter while every id is distinct. If an id were repeated,
                // only its first branch would ever run. Matching is on exact text, so "0440994",
                // or "440994" with a trailing space, falls through every branch and nothing opens.
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis is the only value that sets this id apart from 452780, 452308, 452307 and
                // 452310. Those also open IsiPulsaActivity with flowmenu "1", an empty title and
                // the same prompts.
                i.putExtra("jenis", "PREPAID");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                // The end-user, quantity and voucher prompt texts are fixed literals repeated in
                // every transaction branch. Changing one wording means editing each branch that
                // sends it.
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                // Every transaction branch sends the three voucher labels, including 469188, whose
                // quantity prompt asks for a code. A receiving screen can always read all three
                // keys.
                i.putExtra("textvcrakhir", "Voucher Akhir");

                // flowmenu, like styleinput and subkategori, is put as a String such as "1", not
                // as an int. getIntExtra on these keys returns its default value instead of the
                // number.
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                // This is the stored scheduleMode, so one navigator sends the same mode to every
                // transaction screen it opens.
                i.putExtra("modejadwal", scheduleMode);

                // The call goes through the stored activity without FLAG_ACTIVITY_NEW_TASK, which
                // an Activity context does not need. The new screen is pushed onto the current
                // task.
                activity.startActivity(i);
            } else if(kategoriId.equals("440997")) { // TELP
                // Ids 440995 and 440998 use the same target and flowmenu "5". The three branches
                // differ only in jenis.
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                i.putExtra("jenis", "TELP");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452780")) { // TRANFER PULSA
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // This jenis value contains a space and is spelled exactly as written. Any
                // equality check on jenis elsewhere must use the same text.
                i.putExtra("jenis", "TRANFER PULSA");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                // flowmenu is "1" as for 440994, not the "5" of the other IsiPulsaActivity
                // branches 440997, 440995 and 440998.
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("440995")) { // INTERNET
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                i.putExtra("jenis", "INTERNET");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("440996")) { // TOKEN
                // TOKEN skips IsiPulsaActivity and opens the product picker directly, so flowmenu
                // is "2", the value every PilihProdukActivity branch uses.
                Intent i = new Intent(activity, PilihProdukActivity.class);
                // PilihProdukActivity branches send no "grupkategori", and neither do the
                // IsiPulsaActivity and PilihKategoriActivity branches. Only SubKategoriActivity
                // branches put that extra.
                i.putExtra("jenis", "TOKEN");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("441004")) { // FISIK
                // One of the flowmenu "4" branches into PilihKategoriActivity. It sends styleinput
                // "0", which sets it apart from 452625, 452626, 452627, 452628 and 452630, which
                // send "1".
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "FISIK");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("469188")) { // REDEEM
                // SubKategoriActivity branches also send "grupkategori". This one sets a non-empty
                // title and replaces the quantity prompts with voucher-code prompts. flowmenu is
                // "6", shared only with the AKTIVASI TELKOMSEL branch.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "VoucherRedeem");
                i.putExtra("jenis", "REDEEM");
                i.putExtra("title", "Redeem Voucher");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Masukan Kode Voucher");
                i.putExtra("textqty", "Input kode voucher di bawah.");
                i.putExtra("styleinputqty", "0");
                // The voucher start, count and end labels are the same as in every other branch,
                // even though this branch's quantity prompt asks for a code.
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                i.putExtra("flowmenu", "6");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("470315")) { // CEK VOUCER & SP
                // grupkategori and jenis differ here, "CEKVOUCHERSP" against "CVO". Several other
                // SubKategoriActivity branches put one value in both.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "CEKVOUCHERSP");
                i.putExtra("jenis", "CVO");
                i.putExtra("title", "Cek Voucher & SP");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                // Most SubKategoriActivity branches share flowmenu "7". Only 469188 and 452481
                // send "6" with that target.
                i.putExtra("flowmenu", "7");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452625")) { // DANA
                // The wallet branches DANA, OVO, SHOPEE, GOJEK, GRAB and LINKAJA set all three
                // styleinput extras to "1". Every other branch here sends "0".
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "DANA");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                // styleinput, styleinputenduser and styleinputqty always carry the same value
                // within a branch here, either all "0" or all "1". Change all three together to
                // keep that pairing.
                i.putExtra("styleinput", "1");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "1");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "1");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452626")) { // OVO
                // Identical to 452625 except for jenis. The same is true of 452627, 452628 and
                // 452630 below.
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "OVO");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "1");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "1");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "1");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452627")) { // SHOPEE
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "SHOPEE");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "1");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "1");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "1");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452628")) { // GOJEK
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "GOJEK");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "1");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "1");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "1");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452630")) { // GRAB
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "GRAB");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "1");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "1");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "1");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452632")) { // LINKAJA
                // Uses styleinput "1" like the other wallets, but opens PilihProdukActivity with
                // flowmenu "2" instead of PilihKategoriActivity with "4".
                Intent i = new Intent(activity, PilihProdukActivity.class);
                i.putExtra("jenis", "LINKAJA");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "1");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "1");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "1");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("453230")) { // MAXIM
                // Opens the same target as LINKAJA but keeps the default styleinput "0" for all
                // three inputs.
                Intent i = new Intent(activity, PilihProdukActivity.class);
                i.putExtra("jenis", "MAXIM");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("477548")) { // EMONEY
                // jenis "EMONEYALL" is not the grupkategori "EMONEY". Both extras are sent, and
                // neither is built from the other. The separate id 478717 opens NfcActivity
                // instead and sends no transaction extras.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "EMONEY");
                i.putExtra("jenis", "EMONEYALL");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                i.putExtra("flowmenu", "7");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("465292")) { // MOBILE LEGEND
                // This is the only branch whose destination label is "IDgameIDserver:". Both
                // "grupkategori" and "jenis" are "MOBILELEGEDEND", spelled exactly as written.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "MOBILELEGEDEND");
                i.putExtra("jenis", "MOBILELEGEDEND");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "IDgameIDserver:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                i.putExtra("flowmenu", "7");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("463427")) { // EpEp
                // grupkategori and jenis are both "EpEp" in mixed case, like 469188's
                // "VoucherRedeem". The other grupkategori values sent here are upper case.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "EpEp");
                i.putExtra("jenis", "EpEp");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                i.putExtra("flowmenu", "7");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("463428")) { // PUBG
                // Same extras as 463429 apart from jenis. Both open PilihProdukActivity with
                // flowmenu "2", an empty title and the default prompts.
                Intent i = new Intent(activity, PilihProdukActivity.class);
                i.putExtra("jenis", "PUBG");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("463429")) { // CODM
                Intent i = new Intent(activity, PilihProdukActivity.class);
                i.putExtra("jenis", "CODM");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452617")) { // PLN
                // jenis has a space between its two words, while grupkategori has none. The two
                // extras are separate values, and neither is built from the other.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "PPOBPLN");
                i.putExtra("jenis", "PLN PASCA");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                i.putExtra("flowmenu", "7");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("440999")) { // PDAM
                // Same extras as 441004, 452618, 452428 and 452476 to 452479, apart from jenis.
                // All of them send flowmenu "4", styleinput "0" and an empty title.
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "PDAM");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452618")) { // BPJS
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "BPJS");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452619")) { // INDIHOME
                // Same extras as 440996, 453230, 463428, 463429 and 452311, apart from jenis.
                Intent i = new Intent(activity, PilihProdukActivity.class);
                i.putExtra("jenis", "INDIHOME");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("463647")) { // XL FIBER
                // "descnotujuan" is "ID Pelanggan:" here and for MYREP and PEMBAYARAN ICON. Every
                // other transaction branch uses "Nomor Tujuan:".
                Intent i = new Intent(activity, PilihProdukActivity.class);
                // This jenis is written without the space that the menu label has. The target
                // receives this extra value, not the label.
                i.putExtra("jenis", "XLFIBER");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "ID Pelanggan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("463646")) { // MYREP
                Intent i = new Intent(activity, PilihProdukActivity.class);
                i.putExtra("jenis", "MYREP");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "ID Pelanggan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("465290")) { // PEMBAYARAN ICON
                // This is one of the few transaction branches with a non-empty title. The others
                // pass "" except REDEEM and CEK VOUCER & SP.
                Intent i = new Intent(activity, PilihProdukActivity.class);
                i.putExtra("jenis", "PEMBAYARANICON");
                i.putExtra("title", "Pembayaran Iconnet");
                i.putExtra("descnotujuan", "ID Pelanggan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("465282")) { // PULSA TAGIHAN
                // grupkategori and jenis put the same two words in opposite order, "PULSATAGIHAN"
                // and "TAGIHANPULSA". Swapping the two lines would send each extra the other's
                // value.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "PULSATAGIHAN");
                i.putExtra("jenis", "TAGIHANPULSA");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                i.putExtra("flowmenu", "7");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452306")) { // DIGIPOS
                // The only branch that sends flowmenu "3". The other PilihKategoriActivity
                // branches send "4".
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "DIGIPOS");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "3");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("441002")) { // OMNI
                // Both grupkategori and jenis are "OMNI". Like 465292 and 463427, this
                // SubKategoriActivity branch repeats one value in both.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "OMNI");
                i.putExtra("jenis", "OMNI");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                i.putExtra("flowmenu", "7");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("440998")) { // BYU
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                i.putExtra("jenis", "BYU");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452308")) { // SIDOMPUL
                // This branch and the next two, 452307 and 452310, copy the 440994 branch except
                // for jenis.
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                i.putExtra("jenis", "SIDOMPUL");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452307")) { // ISIMPEL
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                i.putExtra("jenis", "ISIMPEL");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452310")) { // RITA
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                i.putExtra("jenis", "RITA");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452311")) { // VIVA
                // Sits among the IsiPulsaActivity ids but opens PilihProdukActivity with flowmenu
                // "2".
                Intent i = new Intent(activity, PilihProdukActivity.class);
                i.putExtra("jenis", "VIVA");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "2");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452428")) { // AKTIVASI TRI
                // The activation jenis values are two words with a space between them. This id and
                // 452476 to 452479 go to PilihKategoriActivity with flowmenu "4", while 452481
                // goes elsewhere.
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "AKTIVASI TRI");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452476")) { // AKTIVASI SMART
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "AKTIVASI SMART");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452477")) { // AKTIVASI XL
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "AKTIVASI XL");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452478")) { // AKTIVASI AXIS
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "AKTIVASI AXIS");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452479")) { // AKTIVASI ISAT
                Intent i = new Intent(activity, PilihKategoriActivity.class);
                i.putExtra("jenis", "AKTIVASI ISAT");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");

                i.putExtra("flowmenu", "4");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("452481")) { // AKTIVASI TELKOMSEL
                // Unlike the other activation branches, this opens SubKategoriActivity with
                // flowmenu "6" and an empty "grupkategori". Every other SubKategoriActivity branch
                // names a group.
                Intent i = new Intent(activity, SubKategoriActivity.class);
                i.putExtra("grupkategori", "");
                // jenis uses a short form that differs from the menu label. Only this jenis text
                // reaches the target.
                i.putExtra("jenis", "AKTIVASI TSEL");
                i.putExtra("title", "");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("textvcrawal", "Voucher Awal");
                i.putExtra("textjmlvcr", "Jumlah Voucher");
                i.putExtra("textvcrakhir", "Voucher Akhir");


                i.putExtra("flowmenu", "6");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                i.putExtra("modejadwal", scheduleMode);

                activity.startActivity(i);
            } else if(kategoriId.equals("436888")) { //Informasi Akun
                // Non-transaction screens receive only "title" and "jenis". They get no
                // "modejadwal", so scheduleMode has no effect on them.
                Intent i = new Intent(activity, CekSaldoActivity.class);
                // jenis is sent empty, as in most non-transaction branches. Only the
                // HistoryMutasiActivity branches give it a value.
                i.putExtra("title", "Informasi Akun");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436898")) { //Daftar Pengirim Paralel
                // sidemenu37262 opens the same screen with the title "Pengirim Terdaftar". The two
                // intents differ only in title.
                Intent i = new Intent(activity, ListPengirim.class);
                i.putExtra("title", "List Paralel");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436903")) { //Price List
                Intent i = new Intent(activity, PriceListActivity.class);
                i.putExtra("title", "Daftar Harga");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436894")) { //Cetak Struk
                Intent i = new Intent(activity, StrukActivity.class);
                i.putExtra("title", "Cetak Struk");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436892")) { //Daftarka Agen
                Intent i = new Intent(activity, DaftarkanAgenActivity.class);
                i.putExtra("title", "Daftarkan Agen");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436895")) { //Downline
                // Titles in these branches are fixed literals, not string resources, so they are
                // sent the same whatever the device language.
                Intent i = new Intent(activity, ListDownlineActivity.class);
                i.putExtra("title", "Downline");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436899")) { //List Trx Downline
                Intent i = new Intent(activity, TransaksiDownlineActivity.class);
                i.putExtra("title", "Transaksi Downline");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436893")) { //Inbox
                Intent i = new Intent(activity, HistoryInboxActivity.class);
                i.putExtra("title", "Pesan");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436897")) { //chat whatsapp
                // Handed to whichever app handles ACTION_VIEW for this https link. startActivity
                // throws ActivityNotFoundException if no such app is installed.
                Intent openLink = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://api.whatsapp.com/send/?phone=%2B6200000000000&text=Bantu%20saya%20untuk%20%20cek%20transaksi%20ke&type=phone_number&app_absent=0"));
                // Uri.parse neither encodes nor checks the link. Any edit to its query values must
                // keep the existing percent-encoding.
                activity.startActivity(openLink);
            } else if(kategoriId.equals("436896")) { //Pengaturan
                // Read on every tap rather than cached, so turning the lock on or off, or changing
                // the password, applies on the next tap.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // The app lock counts as off when the "gunakanapplock" key has never been written.
                boolean isApplockSet = prefs.getBoolean("gunakanapplock", false);
                String setpassword = prefs.getString("setpassword", null);

                // Prompt only when the app lock is on and a non-empty password is stored. This is
                // the same test checkPassword uses to accept a password. Without the second half,
                // the dialog could appear when no input can pass, and the user's only ways out
                // would restart MainActivity. If the lock is on but no password is stored,
                // settings open without a prompt.
                if (isApplockSet && setpassword != null && !setpassword.isEmpty()){
                    // Nothing opens here. SettingsActivity starts only from checkPassword, after a
                    // match.
                    showPasswordDialog();
                } else {
                    Intent i = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(i);
                }
            } else if(kategoriId.equals("478717")) { //Cek Saldo EMoney
                // NfcActivity gets a title and an empty jenis like the account screens, not the
                // transaction extras.
                Intent i = new Intent(activity, NfcActivity.class);
                i.putExtra("title", "Cek Saldo eMoney");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436890")) { //tambah Saldo
                Intent i = new Intent(activity, TiketDepositActivity.class);
                i.putExtra("title", "Tambah Saldo");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436891")) { //Kirim Saldo
                Intent i = new Intent(activity, TransferSaldoActivity.class);
                i.putExtra("title", "Kirim Saldo");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("463618")) { //Riwayat Transaksi
                // The title literal is sent exactly as spelled here. This screen receives no other
                // text.
                Intent i = new Intent(activity, HistoryTrxActivity.class);
                i.putExtra("title", "Hostori");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("463619")) { //MT Riwayat Deposit
                // These HistoryMutasiActivity branches differ only in title and "jenis":
                // "tambahsaldo", "transfersaldo" or "tukarkomisi". "jenis" is the only extra that
                // tells them apart.
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                i.putExtra("title", "Riwayat Deposit");
                i.putExtra("jenis", "tambahsaldo");

                activity.startActivity(i);
            } else if(kategoriId.equals("463620")) { //MT Riwayat Transfer
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                // The title is sent spelled exactly as written. jenis "transfersaldo" matches the
                // 436900 branch.
                i.putExtra("title", "Riwayat Trasfer");
                i.putExtra("jenis", "transfersaldo");

                activity.startActivity(i);
            }  else if(kategoriId.equals("463621")) { //MT Riwayat Tukar Komisi
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                i.putExtra("title", "Riwayat Tukar Komisi");
                i.putExtra("jenis", "tukarkomisi");

                activity.startActivity(i);
            } else if(kategoriId.equals("436905")) { //mobile Riwayat Transaksi
                // The "mobile" entries open the same screens as "463618" to "463621" with the same
                // "jenis", but with an empty title.
                Intent i = new Intent(activity, HistoryTrxActivity.class);
                i.putExtra("title", "");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("436906")) { //mobile MT Riwayat Deposit
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                i.putExtra("title", "");
                i.putExtra("jenis", "tambahsaldo");

                activity.startActivity(i);
            }else if(kategoriId.equals("436900")) { //mobile Riwayat Trasfer
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                i.putExtra("title", "");
                i.putExtra("jenis", "transfersaldo");

                activity.startActivity(i);
            } else if(kategoriId.equals("436901")) { //mobile Riwayat Tukar Komisi
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                i.putExtra("title", "");
                i.putExtra("jenis", "tukarkomisi");

                activity.startActivity(i);
            } else if(kategoriId.equals("sidemenu37259")) { // Bantuan CS
                // CsoActivity is reached only through this side-menu id. No numeric id here opens
                // it.
                Intent i = new Intent(activity, CsoActivity.class);
                i.putExtra("title", "Bantuan CS");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("sidemenu37261")) { // Tambah agen
                // Differs from 436892 only in title, "Tambah Agen" against "Daftarkan Agen".
                Intent i = new Intent(activity, DaftarkanAgenActivity.class);
                i.putExtra("title", "Tambah Agen");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("sidemenu37260")) { // Kirim Saldo
                // Same title and same empty jenis as 436891, so the two ids produce identical
                // intents.
                Intent i = new Intent(activity, TransferSaldoActivity.class);
                i.putExtra("title", "Kirim Saldo");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("sidemenu37263")) { // Buka situs web
                // Same ACTION_VIEW handling as the chat link above. It throws
                // ActivityNotFoundException when nothing can open the link.
                Intent openLink = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://portal.example"));
                activity.startActivity(openLink);
            } else if(kategoriId.equals("sidemenu37264")) { // Pengaturan
                // Same password gate as the "436896" branch. Keep both in step with each other and
                // with checkPassword.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean isApplockSet = prefs.getBoolean("gunakanapplock", false);
                String setpassword = prefs.getString("setpassword", null);

                if (isApplockSet && setpassword != null && !setpassword.isEmpty()){
                    // Both settings ids call the same public showPasswordDialog, so a change to
                    // the prompt applies to both.
                    showPasswordDialog();
                } else {
                    Intent i = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(i);
                }
            } else if(kategoriId.equals("sidemenu37262")) { // List Ppengirim Paralel
                // Opens the screen of 436898 with a different title. Nothing else in the intent
                // differs.
                Intent i = new Intent(activity, ListPengirim.class);
                i.putExtra("title", "Pengirim Terdaftar");
                i.putExtra("jenis", "");

                activity.startActivity(i);
            } else if(kategoriId.equals("sidemenu37265")) { // Pengaturan 2
                // Settings2Activity gets no extras and is not behind the app-lock check that
                // guards SettingsActivity.
                Intent i = new Intent(activity, Settings2Activity.class);

                activity.startActivity(i);
            } else if(kategoriId.equals("sidemenu37266")) { // Kebijakan privasi
                // The page to load goes in "target", and "modekhusus" is sent as "1". No title
                // extra is set here.
                Intent i = new Intent(activity, WebViewActivity.class);
                // Unlike the two external links above, this is an explicit intent for
                // WebViewActivity. It does not depend on another app handling ACTION_VIEW.
                i.putExtra("target", "https://portal.example/privacypolicy.php");
                i.putExtra("modekhusus", "1");
                activity.startActivity(i);
            } else if(kategoriId.equals("sidemenu37267")) { // Logout
                // Logout sends "logout" as true but adds no task flags, unlike the "keluar" exit
                // below, which replaces the whole task.
                Intent i = new Intent(activity, MainActivity.class);
                // With no flags, the standard launch mode starts a new MainActivity on top of the
                // current screen instead of reusing one lower in the stack, unless the manifest
                // sets another launch mode.
                i.putExtra("logout", true);

                activity.startActivity(i);
            } else if(kategoriId.equals("sidemenu37268")) { // Keluar
                // Same restart intent as exitToMainActivity and cancelAndExitToMain. All three
                // copies should stay identical.
                Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("keluar", true);
                // This exit sends "keluar" and no "logout" extra. The two side-menu exits
                // therefore give MainActivity different keys.
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Each call builds and shows a new dialog. Calling it while a prompt is already open stacks a
     * second one on top.
     */
    public void showPasswordDialog() {
        // Inflate layout untuk AlertDialog
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null root because the AlertDialog provides the parent. Layout params on
        // the root element of alrev_password are therefore not applied.
        View dialoglayout = inflater.inflate(R.layout.alrev_password, null);

        // Buat AlertDialog Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // setView puts the custom layout above the buttons. The field is looked up on
        // dialoglayout, because the dialog's own findViewById only finds it once the dialog has
        // been created.
        builder.setView(dialoglayout);
        // The field is found before the dialog is created and captured by the OK lambda.
        // alrev_password must contain konfirmasi_ed, or checkPassword throws a
        // NullPointerException when it reads the text.
        EditText passwordInput = dialoglayout.findViewById(R.id.konfirmasi_ed);

        // Non-cancelable, so Back or a touch outside cannot close the prompt and leave the caller
        // on screen. The only exits are OK, which runs the check, and Cancel, which restarts
        // MainActivity.
        builder.setCancelable(false)
                .setPositiveButton(activity.getString(R.string.tv_ok), (dialog, id) -> checkPassword(passwordInput, dialog, id))
                .setNegativeButton("Cancel", (dialog, id) -> cancelAndExitToMain(dialog, id));

        // Tampilkan AlertDialog
        AlertDialog alert = builder.create();
        // create and show run on every call, and no reference to the dialog is kept. Only its two
        // buttons can close the prompt.
        alert.show();
    }


}
