/*
 * Process-wide wrapper over the private SharedPreferences file ABCDE, with typed settings under
 * fixed keys. Each getter returns a fixed default when prefs is null or the key is missing. Each
 * setter does nothing when prefs is null and otherwise writes with apply.
 */
package app.connect;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefUtils {
    public static SharedPrefUtils instance;
    public final SharedPreferences prefs;

    /**
     * A null context leaves prefs null, which makes every getter return its default and every
     * setter do nothing.
     */
    public SharedPrefUtils(Context context) {
        if (context != null) {
            this.prefs = context.getSharedPreferences("ABCDE", 0);
        } else {
            this.prefs = null;
        }
    }

    /**
     * Created on first use, and only the first call's context counts. A first call with null keeps
     * prefs null for the rest of the process.
     */
    public static SharedPrefUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefUtils(context);
        }
        return instance;
    }

    public final Integer getGridOrListView() {
        if (this.prefs != null) {
            return this.prefs.getInt("gridOrListView", 1);
        }
        return 1;
    }

    /**
     * Returns the stored long boxed as a Long, or 5000 when unset.
     */
    public final Long getImageDelay() {
        if (this.prefs != null) {
            return this.prefs.getLong("imageDelay", 5000L);
        }
        return 5000L;
    }

    /**
     * Reads false until setOfferDialogTimerCheck stores true; nothing in this class writes false
     * back.
     */
    public final Boolean getOfferDialogTimerCheck() {
        if (this.prefs != null) {
            return this.prefs.getBoolean("offerDialogTimerCheck", false);
        }
        return false;
    }

    /**
     * repeatMode and sorterValue both default to 1, the same as gridOrListView.
     */
    public final Integer getRepeatMode() {
        if (this.prefs != null) {
            return this.prefs.getInt("repeatMode", 1);
        }
        return 1;
    }

    public final int getShowOfferDialog() {
        if (this.prefs != null) {
            return this.prefs.getInt("showOfferDialog", 0);
        }
        return 0;
    }

    /**
     * showOffers is the only boolean here that defaults to true.
     */
    public final Boolean getShowOffers() {
        if (this.prefs != null) {
            return this.prefs.getBoolean("showOffers", true);
        }
        return true;
    }

    public final Integer getSorterValue() {
        if (this.prefs != null) {
            return this.prefs.getInt("sorterValue", 1);
        }
        return 1;
    }

    public final Boolean getSorterCheck() {
        if (this.prefs != null) {
            return this.prefs.getBoolean("sorterCheck", false);
        }
        return false;
    }

    /**
     * Each sorter flag has its own key and defaults to false independently of the others.
     */
    public final Boolean getSorterCheck1() {
        if (this.prefs != null) {
            return this.prefs.getBoolean("sorterCheck1", false);
        }
        return false;
    }

    public final Boolean getSorterCheck2() {
        if (this.prefs != null) {
            return this.prefs.getBoolean("sorterCheck2", false);
        }
        return false;
    }

    public final void setGridOrListView(Integer num) {
        if (this.prefs != null) {
            SharedPreferences sharedPrefs = this.prefs;
            // putInt unboxes num, so a null Integer throws NullPointerException and nothing is
            // applied. The same holds for every setter here that takes a boxed value.
            sharedPrefs.edit().putInt("gridOrListView", num).apply();
        }
    }

    public final void setImageDelay(Long l) {
        if (this.prefs != null) {
            SharedPreferences sharedPrefs = this.prefs;
            sharedPrefs.edit().putLong("imageDelay", l.longValue()).apply();
        }
    }

    /**
     * Takes no value and always stores true, so within this class the flag can only be turned on.
     */
    public final void setOfferDialogTimerCheck() {
        if (this.prefs != null) {
            SharedPreferences prefs = this.prefs;
            prefs.edit().putBoolean("offerDialogTimerCheck", true).apply();
        }
    }

    public final void setRepeatMode(Integer num) {
        if (this.prefs != null) {
            SharedPreferences sharedPrefs = this.prefs;
            sharedPrefs.edit().putInt("repeatMode", num).apply();
        }
    }

    public final void setSorterValue(Integer num) {
        if (this.prefs != null) {
            SharedPreferences sharedPrefs = this.prefs;
            sharedPrefs.edit().putInt("sorterValue", num).apply();
        }
    }

    public final void setSorterCheck(Boolean bool) {
        if (this.prefs != null) {
            SharedPreferences sharedPrefs = this.prefs;
            sharedPrefs.edit().putBoolean("sorterCheck", bool).apply();
        }
    }

    public final void setSorterCheck1(Boolean bool) {
        if (this.prefs != null) {
            SharedPreferences sharedPrefs = this.prefs;
            sharedPrefs.edit().putBoolean("sorterCheck1", bool).apply();
        }
    }

    public final void setSorterCheck2(Boolean bool) {
        if (this.prefs != null) {
            SharedPreferences sharedPrefs = this.prefs;
            sharedPrefs.edit().putBoolean("sorterCheck2", bool).apply();
        }
    }
}
