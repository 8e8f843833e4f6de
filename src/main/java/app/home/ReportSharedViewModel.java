/*
 * Keeps one signed-in member row in a private SQLite database and republishes it through LiveData
 * after every write. The constructor opens the database, creates the table when it is missing and
 * loads once, so getMemberData holds a value before any screen reads it. saveMember, clearMember
 * and updateTable change the table and then call loadMember, which reads row id 1 again and emits
 * it with setValue, so these calls belong on the main thread. balanceMasked lives only in memory
 * and is folded into every read. The database stays open until onCleared closes it.
 */
package app.home;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.MemberInfo;

/**
 * The signed-in member, kept in the SQLite table user (one row, id 1), and handed to the screens
 * as LiveData. Every change to the table is emitted again.
 */
public class ReportSharedViewModel extends AndroidViewModel {
    private final SQLiteDatabase db;
    private final MutableLiveData<MemberInfo> memberData = new MutableLiveData<>();
    /**
     * Not a column of the table: it is lost with the view model, passed as the last MemberInfo
     * argument on each read, and set back to false by saveMember and clearMember.
     */
    private boolean balanceMasked = false;

    public ReportSharedViewModel(@NonNull Application application) {
        super(application);
        db = application.openOrCreateDatabase("otoreport.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS user (id INTEGER PRIMARY KEY, idmember TEXT, pin TEXT, kunci TEXT,"
                + " level TEXT, saldo TEXT, komisi TEXT, poin TEXT, nama TEXT, flashnews TEXT)");
        // Loading here gives memberData a value at once, which callers read with getValue() right
        // after getting the view model.
        loadMember();
    }

    public LiveData<MemberInfo> getMemberData() {
        return memberData;
    }

    /** Reads the member again and emits it. */
    public void loadMember() {
        memberData.setValue(readMember());
    }

    /** The stored member; a fresh MemberInfo when nobody is signed in. */
    private MemberInfo readMember() {
        MemberInfo member = new MemberInfo();
        // Only row id 1 is read, and the column order here must match the order of the MemberInfo
        // constructor arguments below.
        try (Cursor c = db.rawQuery("SELECT idmember, pin, kunci, level, saldo, komisi, poin, nama, flashnews FROM user WHERE id = 1", null)) {
            if (c.moveToFirst()) {
                member = new MemberInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), balanceMasked);
            }
        }
        return member;
    }

    /** Runs the given SET clause on the row with this id, then emits the member again. */
    public void updateTable(String table, String setClause, String id) {
        // The table and the SET clause become part of the statement text as given; only the id is
        // bound as a parameter.
        db.execSQL("UPDATE " + table + " SET " + setClause + " WHERE id = ?", new Object[]{id});
        loadMember();
    }

    /**
     * Masks the balance, or shows it again. The member is emitted after the caller (a click
     * handler that sets the icon from the member it holds) has returned.
     */
    public void toggleBalance() {
        balanceMasked = !balanceMasked;
        // postValue may be called from any thread, and if it is called twice before delivery, only
        // the last member is emitted.
        memberData.postValue(readMember());
    }

    /** Stores the member that signed in. */
    public void saveMember(MemberInfo m) {
        // The fixed id 1 with INSERT OR REPLACE keeps at most one row, so a new sign-in overwrites
        // the previous member.
        db.execSQL("INSERT OR REPLACE INTO user (id, idmember, pin, kunci, level, saldo, komisi, poin, nama, flashnews)"
                + " VALUES (1, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{m.getMemberId(), m.getPin(), m.getKey(),
                m.getLevel(), m.getBalance(), m.getCommission(), m.getPoints(), m.getName(), m.getRunningText()});
        // A fresh sign-in always starts with the balance shown.
        balanceMasked = false;
        loadMember();
    }

    /** Forgets the member (logout). */
    public void clearMember() {
        // Removes every row, so readMember finds none and emits a fresh MemberInfo, which callers
        // treat as nobody signed in.
        db.execSQL("DELETE FROM user");
        balanceMasked = false;
        loadMember();
    }

    @Override
    protected void onCleared() {
        // The database belongs to this view model, so it is closed together with it.
        db.close();
    }
}
