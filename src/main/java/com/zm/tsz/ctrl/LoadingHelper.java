/*
 * Keeps at most one blocking progress dialog per context, stored under that context so a later
 * hideLoading can find and dismiss it. Fragments instead toggle a loading view inside their own
 * layout. The title bar helpers fill the title text and route the back button to a callback.
 */
package com.zm.tsz.ctrl;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zm.tsz.R;

import java.util.WeakHashMap;

/** Loading states (a dialog for an activity, the layout's loading_view for a fragment) and the title bar. */
public class LoadingHelper {
    /**
     * Weak keys let an entry go once its context is collected; a second showLoading for the same
     * context is ignored while its dialog is stored.
     */
    private static final WeakHashMap<Context, Dialog> dialogs = new WeakHashMap<>();

    public static void showLoading(Context context) {
        if (dialogs.containsKey(context)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中…");
        // Not cancelable, so only hideLoading closes it.
        dialog.setCancelable(false);
        dialog.show();
        dialogs.put(context, dialog);
    }

    public static void hideLoading(Context context) {
        Dialog dialog = dialogs.remove(context);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showLoading(View view) {
        setLoadingVisibility(view, View.VISIBLE);
    }

    public static void hideLoading(View view) {
        setLoadingVisibility(view, View.GONE);
    }

    private static void setLoadingVisibility(View view, int visibility) {
        // A layout without loading_view is left as it is.
        View loading = view.findViewById(R.id.loading_view);
        if (loading != null) {
            loading.setVisibility(visibility);
        }
    }

    public static void setTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.title_text)).setText(title);
    }

    public static void setActivityCallback(Activity activity, final ActivityCallback callback) {
        activity.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
    }
}
