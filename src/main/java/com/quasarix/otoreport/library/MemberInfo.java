package com.quasarix.otoreport.library;

/**
 * The signed-in member as stored in the user table. Every field is "" in a fresh instance, which
 * the screens read as "no member yet".
 */
public class MemberInfo {
    public static final String MASK = "******";

    private final String memberId, pin, key, level, balance, commission, points, name, runningText;
    private final boolean masked;

    public MemberInfo() {
        this("", "", "", "", "", "", "", "", "", false);
    }

    public MemberInfo(String memberId, String pin, String key, String level, String balance, String commission,
                      String points, String name, String runningText, boolean masked) {
        this.memberId = memberId;
        this.pin = pin;
        this.key = key;
        this.level = level;
        this.balance = balance;
        this.commission = commission;
        this.points = points;
        this.name = name;
        this.runningText = runningText;
        this.masked = masked;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPin() {
        return pin;
    }

    public String getKey() {
        return key;
    }

    public String getLevel() {
        return level;
    }

    /** The balance, or MASK while the member has hidden it. */
    public String getBalance() {
        return masked && canHideBalance() ? MASK : balance;
    }

    public String getCommission() {
        return commission;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    /** The flash-news template, with [idmember], [saldo], [komisi], [nama] and [poin] in it. */
    public String getRunningText() {
        return runningText;
    }

    public String getSubtitle() {
        return memberId;
    }

    public boolean canHideBalance() {
        return !balance.isEmpty();
    }
}
