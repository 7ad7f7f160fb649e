// Stand-in for DialogBuilder's builder: holds the context and the item-click listener.
package net.soulwolf.widget.dialogbuilder;

import android.content.Context;
import android.view.View;

public class DialogBuilder {
    final Context context;
    private OnItemClickListener onItemClickListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MasterDialog dialog, View view, int position);
    }
}
