// Stand-in for es.dmoral.toasty.Toasty (GrenderG/Toasty), which no registry here serves:
// the calls the app makes, each a plain android.widget.Toast with the given text.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class Toasty {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    /**
     * The library's success toast is green with a tick icon, its error toast red and its warning
     * toast amber; this stub adds no colour or icon.
     */
    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
