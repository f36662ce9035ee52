/*
 * Lists FileItem entries from a folder, each wrapping a java.io.File, as rows with an icon, a
 * title, a description and either a check view or a "next" arrow. The sort mode read from
 * FileListManager on each bind decides whether check views show. Directories get a folder icon and
 * a message built from item.type. Files get their formatted size and a static placeholder chosen
 * from the MIME category. No click handling is set here; the check view only mirrors
 * item.selected.
 */
package pro.clean.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.mode.file.FileItem;
import pro.clean.main.mode.file.FileListManager;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FileListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List items;

	public FileListAdapter(Context context, List items) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list reads as zero rows.
		return items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FileItemHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.fragment_file_item, parent, false);
			holder = new FileItemHolder(this);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.folder_item_image));
			holder.title = ((TextView) convertView
					.findViewById(R.id.folder_item_title));
			holder.desc = ((TextView) convertView
					.findViewById(R.id.folder_item_desc));
			holder.nextArrow = ((ImageView) convertView
					.findViewById(R.id.folder_item_next));
			holder.checkBox = ((ImageView) convertView
					.findViewById(R.id.folder_item_check));
			convertView.setTag(holder);
		} else {
			holder = (FileItemHolder) convertView.getTag();
		}
		FileItem item = (FileItem) items.get(position);
		// An empty file name falls back to the unknown string.
		if (!StringUtil.isEmpty(item.file.getName())) {
			holder.title.setText(item.file.getName() + "");
		} else {
			holder.title.setText(R.string.unknown);
		}

		// Both branches set the visibility of the arrow and the check view, so a recycled row
		// never keeps the other kind of row's state.
		if (item.file.isDirectory()) {
			// sort mode 1 shows check boxes instead of the "next" arrow
			if (FileListManager.getInstance().getSortMode() == 1) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.nextArrow.setVisibility(View.GONE);
				holder.checkBox.setSelected(item.selected);
			} else {
				holder.nextArrow.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
			}
			// The directory description formats item.type into file_item_message.
			holder.desc.setText(this.context.getString(
					R.string.file_item_message, Integer.valueOf(item.type)));
			holder.icon.setImageResource(R.drawable.file_folder_icon);
		} else {
			// File rows never show the arrow, whatever the sort mode.
			holder.nextArrow.setVisibility(View.GONE);
			if (FileListManager.getInstance().getSortMode() == 1) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setSelected(item.selected);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			// Files show their formatted size where directories show the message.
			holder.desc.setText(SystemInfoUtil.formatSize(item.size));
			int defaultRes;
			// A null mimeType or an unlisted category falls through to the generic icon. default
			// sits first, but it is only chosen when no case matches.
			if (item.mimeType != null) {
				switch (item.mimeType.category) {
				default:
					defaultRes = R.drawable.other_default_icon;
					break;
				case 4:
					defaultRes = R.drawable.image_default_icon;
					break;
				case 1:
					defaultRes = R.drawable.audio_default_icon;
					break;
				case 2:
					defaultRes = R.drawable.video_default_icon;
					break;
				case 3:
					defaultRes = R.drawable.document_default_icon;
					break;
				case 5:
					defaultRes = R.drawable.install_default_icon;
					break;
				case 6:
					defaultRes = R.drawable.zip_default_icon;
					break;
				}
			} else {
				defaultRes = R.drawable.other_default_icon;
			}

			// The file icon is always a static resource. No thumbnail is loaded here.
			holder.icon.setImageResource(defaultRes);
		}
		return convertView;
	}

}
