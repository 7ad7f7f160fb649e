// Stand-in for DialogBuilder's dialog: shows the view its subclass creates in an android Dialog.
package net.soulwolf.widget.dialogbuilder;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class MasterDialog {
    protected DialogBuilder mDialogBuilder;
    private Dialog dialog;

    public MasterDialog(DialogBuilder builder) {
        mDialogBuilder = builder;
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(mDialogBuilder.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout container = new FrameLayout(mDialogBuilder.context);
            container.addView(onCreateView(LayoutInflater.from(mDialogBuilder.context), container));
            dialog.setContentView(container);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
