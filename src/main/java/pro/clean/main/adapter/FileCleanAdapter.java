/*
 * Lists CleanRecord entries as rows with an icon, a title, a line of detail, a size and a check
 * view. The entry's file type picks between a static icon and a thumbnail through ImageLoader, and
 * also decides whether the detail line shows the source label or the duration. Each record's done
 * flag is the row's check state. setAllSelected writes it to every record, and FileCheckListener
 * toggles one record, then calls back into the Context, which must therefore be a
 * MyFileCleanActivity. The list is held by reference and mutated in place.
 */
package pro.clean.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import pro.clean.main.model.CleanRecord;
import pro.clean.main.util.MediaUtils;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;
import com.lb.library.DisplayUtil;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;

public final class FileCleanAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Prefix from bigfile_item_from that goes before the record's label in the detail line.
	 */
	private String fromLabel;
	private String unknownLabel;
	/**
	 * Last value passed to setAllSelected. It is not updated by single-row toggles, so
	 * isAllSelected is the one that reflects the records.
	 */
	public boolean allSelected = false;
	/**
	 * Edge of the square thumbnail requests, 40 dp converted through DisplayUtil.dpToPx once at
	 * construction.
	 */
	private int thumbSize;

	public FileCleanAdapter(Context context, List items) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		thumbSize = DisplayUtil.dpToPx(context, 40F);
		fromLabel = context.getResources().getString(
				R.string.bigfile_item_from);
		unknownLabel = context.getResources().getString(R.string.unknown);
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Writes the same done value into every record and redraws, so all check views follow.
	 */
	public final void setAllSelected(boolean allSelected) {
		this.allSelected = allSelected;
		for (Object item : items) {
			((CleanRecord)item).setDone(allSelected);
		}
		notifyDataSetChanged();
	}

	/**
	 * Stops at the first record not marked done. An empty list has no such record and returns
	 * true.
	 */
	public final boolean isAllSelected() {
		for (Object object : items) {
			CleanRecord record = (CleanRecord)object;
			if (!record.isDone()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int getCount() {
		// A null list reads as zero rows.
		return this.items != null ? this.items.size() : 0;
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
	public final View getView(int position, View convertView,
			final ViewGroup parent) {
		FileCleanHolder holder;
		if (convertView == null) {
			holder = new FileCleanHolder(this);
			convertView = this.inflater.inflate(
					R.layout.activity_fileclean_listview_item, parent, false);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.fileclean_listView_item_icon));
			holder.name = ((TextView) convertView
					.findViewById(R.id.fileclean_listView_item_name));
			holder.path = ((TextView) convertView
					.findViewById(R.id.fileclean_listView_item_path));
			holder.size = ((TextView) convertView
					.findViewById(R.id.fileclean_listView_item_size));
			holder.checkBox = ((ImageView) convertView
					.findViewById(R.id.fileclean_listView_item_check));
			convertView.setTag(holder);
		} else {
			holder = (FileCleanHolder) convertView.getTag();
		}

		CleanRecord item = (CleanRecord) items.get(position);
		// With no path, the name is shown cut after its last separator, so "/a/b/c.mp4" shows
		// "c.mp4". A name with no separator gives lastIndexOf -1, and substring(0) keeps the whole
		// name. With a path, the path itself is the title.
		if (StringUtil.isEmpty(item.getPath())) {
			String name = item.getName();
			holder.name.setText(name.substring(name
					.lastIndexOf(File.separator) + 1));
		} else {
			holder.name.setText(item.getPath() + "");
		}
		holder.size.setText(SystemInfoUtil.formatSize(item.getSize()));
		holder.checkBox.setSelected(item.isDone());

		// default is written first but only runs for types with no matching case, since switch
		// matching does not depend on case order.
		switch (item.getFileType()) {
		default:
			holder.icon.setImageResource(R.drawable.other_default_icon);
			holder.path.setText(this.fromLabel + item.getLabel());
			break;
		case 1:
			// Type 1 loads a cropped square thumbnail from the record's name, using request type 0
			// and the image placeholder.
			ImageRequest req = new ImageRequest();
			req.uri = item.getName();
			req.width = thumbSize;
			req.height = thumbSize;
			req.cropToFit = true;
			req.type = 0;
			req.resId = R.drawable.image_default_icon;
			ImageLoader.getInstance().display(holder.icon, req);
			holder.path.setText(this.fromLabel + item.getLabel());
			break;
		case 4:
			// Type 4 uses a fixed document icon and no loader request.
			holder.icon.setImageResource(R.drawable.document_default_icon);
			holder.path.setText(this.fromLabel + item.getLabel());
			break;
		case 2:
			// Type 2 loads its icon with request type 1, and its detail line is the formatted
			// duration, a separator and the artist.
			ImageRequest reqAudio = new ImageRequest();
			reqAudio.uri = item.getName();
			reqAudio.width = thumbSize;
			reqAudio.height = thumbSize;
			reqAudio.cropToFit = true;
			reqAudio.type = 1;
			reqAudio.resId = R.drawable.audio_default_icon;
			ImageLoader.getInstance().display(holder.icon, reqAudio);
			String artist = item.getArtist();
			// When there is no artist, the audio row shows the unknown label after the
			// duration.
			String audio = item.getArtist() == null ? unknownLabel : artist;
			holder.path.setText(MediaUtils.formatDuration(item.getDuration())
					+ " | " + audio);
			break;
		case 3:
			// Type 3 loads its icon with request type 2, and its detail line is only the formatted
			// duration.
			ImageRequest reqVideo = new ImageRequest();
			reqVideo.uri = item.getName();
			reqVideo.width = thumbSize;
			reqVideo.height = thumbSize;
			reqVideo.cropToFit = true;
			reqVideo.type = 2;
			reqVideo.resId = R.drawable.video_default_icon;
			ImageLoader.getInstance().display(holder.icon, reqVideo);
			holder.path.setText(MediaUtils.formatDuration(item.getDuration()));
			break;
		}

		// A new listener on each bind ties the check view to the record this recycled row now
		// shows.
		holder.checkBox.setOnClickListener(new FileCheckListener(this, item,
				holder));
		return convertView;
	}
}
