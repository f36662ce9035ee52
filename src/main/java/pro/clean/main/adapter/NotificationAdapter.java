/*
 * Shows each NotificationEntity as a row holding only an icon. The icon is loaded asynchronously
 * by ImageLoader from the entity's file path, with ic_launcher as the request's resId. Rows are
 * recycled through NotificationHolder, and setItems swaps the list by reference and redraws.
 */
package pro.clean.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import pro.clean.main.model.NotificationEntity;
import pro.clean.onenumber.cleanerr.ramcpu.R;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;

public final class NotificationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List items;

	public NotificationAdapter(Context context, List items) {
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
		return items != null ? this.items.size() : 0;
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
		NotificationHolder holder;
		if (convertView == null) {
			holder = new NotificationHolder(this);
			convertView = this.inflater.inflate(
					R.layout.notification_mian_item, parent, false);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.notification_item_icon));
			convertView.setTag(holder);
		} else {
			holder = (NotificationHolder) convertView.getTag();
		}
		NotificationEntity item = (NotificationEntity)items.get(position);
		// A fresh request is built on each bind from item.path with the file scheme. The width and
		// height of -1 are passed to the loader as they are.
		ImageRequest req = new ImageRequest();
		req.uri = item.path;
		req.scheme = "file";
		req.type = 0;
		req.width = -1;
		req.height = -1;
		req.resId = R.drawable.ic_launcher;
		ImageLoader.getInstance().display(holder.icon, req);

		return convertView;
	}
}
