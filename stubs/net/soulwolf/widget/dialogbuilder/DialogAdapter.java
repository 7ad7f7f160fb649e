// Stand-in for DialogBuilder's row adapter: one line of text a row.
package net.soulwolf.widget.dialogbuilder;

import android.content.Context;
import android.widget.ArrayAdapter;

public class DialogAdapter extends ArrayAdapter<CharSequence> {
    public DialogAdapter(Context context, CharSequence... items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
