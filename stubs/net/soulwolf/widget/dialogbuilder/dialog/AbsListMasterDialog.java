// Stand-in for DialogBuilder's list dialog: reports a tapped row to the builder's listener.
package net.soulwolf.widget.dialogbuilder.dialog;

import android.view.View;
import android.widget.AdapterView;

import net.soulwolf.widget.dialogbuilder.DialogAdapter;
import net.soulwolf.widget.dialogbuilder.DialogBuilder;
import net.soulwolf.widget.dialogbuilder.MasterDialog;

public abstract class AbsListMasterDialog extends MasterDialog implements AdapterView.OnItemClickListener {

    public AbsListMasterDialog(DialogBuilder builder) {
        super(builder);
    }

    public abstract void setAdapter(DialogAdapter adapter);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mDialogBuilder.getOnItemClickListener() != null) {
            mDialogBuilder.getOnItemClickListener().onItemClick(this, view, position);
        }
    }
}
