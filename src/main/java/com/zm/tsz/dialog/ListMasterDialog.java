/*
 * Supplies the library list dialog with a layout that holds one ListView, and registers the dialog
 * itself as that list's item click listener.
 */
package com.zm.tsz.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zm.tsz.R;

import net.soulwolf.widget.dialogbuilder.DialogAdapter;
import net.soulwolf.widget.dialogbuilder.DialogBuilder;
import net.soulwolf.widget.dialogbuilder.dialog.AbsListMasterDialog;

public class ListMasterDialog extends AbsListMasterDialog {

	public ListMasterDialog(DialogBuilder builder) {
		super(builder);
	}

	ListView listView;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.dialog_list_layout, container, false);
		listView = (ListView) rootView.findViewById(R.id.list_dialog);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void setAdapter(DialogAdapter adapter) {

		listView.setAdapter(adapter);
	}

}
