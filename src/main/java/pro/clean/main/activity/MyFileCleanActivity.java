/*
 * Lists scanned files of one category, chosen by the "type" extra: 0 video, 1 audio, 2 documents,
 * any other value downloads. The records come from FileScanner into a local list that
 * FileCleanAdapter shows. Selection lives on each CleanRecord's isDone flag: updateDeleteButton
 * sums the selected sizes into the button label, and refreshView re-syncs the adapter, check-all
 * box, total message and button visibility. Deleting goes through BigfileDeleteDialog once at
 * least one item is checked. Leaving reports RESULT_OK if a delete was started and clears
 * selection through FileScanner.deselectAll.
 */
package pro.clean.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.activity.dialog.BigfileDeleteDialog;
import pro.clean.main.activity.dialog.BigfileInfoDialog;
import pro.clean.main.adapter.FileCleanAdapter;
import pro.clean.main.mode.FileScanner;
import pro.clean.main.model.CleanRecord;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class MyFileCleanActivity extends BaseActivity {

	private TextView title;
	private TextView message;
	private TextView deleteButton;
	private ImageView checkAll;
	private ListView listView;
	private int type;
	private FileCleanAdapter adapter;
	/**
	 * This same list reference is handed to the adapter and to BigfileDeleteDialog, and every size
	 * sum and click handler reads it.
	 */
	private List<CleanRecord> items = new ArrayList();
	/**
	 * Set when the delete dialog is opened, not when a file is actually removed; onBackPressed
	 * turns it into RESULT_OK.
	 */
	private boolean hasDeleted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fileclean);
		// With no extra the type defaults to 0, the video category.
		type = getIntent().getIntExtra("type", 0);
		findViewById(R.id.fileclean_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.fileclean_title);
		checkAll = (ImageView) findViewById(R.id.fileclean_checkAll);
		message = (TextView) findViewById(R.id.fileclean_message);
		deleteButton = (TextView) findViewById(R.id.fileclean_button);
		listView = (ListView) findViewById(R.id.fileclean_listView);
		listView.setEmptyView(findViewById(R.id.fileclean_empty));
		listView.setOnItemClickListener(this);
		checkAll.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		adapter = new FileCleanAdapter(this, items);
		listView.setAdapter(adapter);
		if (type == 0) {
			title.setText(R.string.deepclean_video);
		} else if (type == 1) {
			title.setText(R.string.deepclean_audio);
		} else if (type == 2) {
			title.setText(R.string.deepclean_document);
		} else {
			title.setText(R.string.deepclean_download);
		}
		// The elements added are the records the scanner returned, not copies, so their isDone
		// flags are shared with the scanner's lists.
		items.clear();
		if (type == 0) {
			items.addAll(FileScanner.getInstance().getVideos());
		} else if (type == 1) {
			items.addAll(FileScanner.getInstance().getAudios());
		} else if (type == 2) {
			items.addAll(FileScanner.getInstance().getDocuments());
		} else {
			items.addAll(FileScanner.getInstance().getDownloads());
		}
		adapter.setItems(items);
		message.setText(getString(R.string.bigfile_clear_message, SystemInfoUtil.formatSize(getTotalSize())));
	}

	/**
	 * Sums getSize() of every item as a byte count for formatSize; an empty list gives 0.
	 */
	private long getTotalSize() {
		long totalSize = 0;
		for (CleanRecord item : items) {
			totalSize += item.getSize();
		}
		return totalSize;
	}

	/**
	 * Only records with isDone() true count. For example, checked items of 1 MB and 3 MB give the
	 * delete text followed by the formatted 4 MB in parentheses; with nothing checked, the label
	 * is the bare delete text.
	 */
	public final void updateDeleteButton() {
		long selectedSize = 0;
		for (CleanRecord item : items) {
			if (item.isDone()) {
				selectedSize += item.getSize();
			}
		}
		if (selectedSize > 0) {
			deleteButton.setText(getString(R.string.delete) + "(" + SystemInfoUtil.formatSize(selectedSize) + ")");
		} else {
			deleteButton.setText(R.string.delete);
		}
	}

	/**
	 * Changes only the adapter's flag and the header box; individual items are not touched, unlike
	 * adapter.setAllSelected in the check-all click.
	 */
	public final void setAllChecked(boolean checked) {
		adapter.allSelected = checked;
		checkAll.setSelected(checked);
	}

	public final void refreshView() {
		adapter.setItems(items);
		updateDeleteButton();
		// Check-all stays on only while the list is non-empty, so a list emptied by deletion shows
		// it unchecked.
		if (adapter.allSelected) {
			setAllChecked(items.size() > 0);
		} else {
			setAllChecked(false);
		}
		message.setText(getString(R.string.bigfile_clear_message, SystemInfoUtil.formatSize(getTotalSize())));
		deleteButton.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (hasDeleted) {
			setResult(Activity.RESULT_OK);
		}
		// The records are the scanner's own objects, so their checked state is cleared before
		// leaving.
		FileScanner.getInstance().deselectAll(items);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fileclean_back:
			onBackPressed();
			break;
		case R.id.fileclean_checkAll:
			// On an empty list the check-all click does nothing.
			if (items.size() > 0) {
				boolean selected = !adapter.allSelected;
				adapter.setAllSelected(selected);
				setAllChecked(selected);
				updateDeleteButton();
			}
			break;
		case R.id.fileclean_button:
			boolean hasChecked = false;
			for (CleanRecord item : items) {
				if (item.isDone()) {
					hasChecked = true;
					break;
				}
			}
			if (!hasChecked) {
				ToastUtil.showToast(this, R.string.bigfile_clean_error);
				return;
			}
			hasDeleted = true;
			new BigfileDeleteDialog(this, items, 1).show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items directly because the adapter renders that same list in order.
		new BigfileInfoDialog(this, items.get(position)).show();
	}

}
