/*
 * Binds a list of CleanRecord objects to list rows and reuses inflated rows through a
 * BigfileViewHolder kept as the row's tag. Each bind fills the name, size and check state, picks
 * the icon source and subtitle from the file type, and attaches new click listeners. The check
 * listener writes back to the record and tells the hosting activity. The row listener opens an
 * info dialog. The list starts as null and setItems replaces it whole.
 */
package pro.clean.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DisplayUtil;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;

import java.io.File;
import java.util.List;

import pro.clean.main.model.CleanRecord;
import pro.clean.main.util.MediaUtils;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Lists CleanRecord rows. getFileType() picks each row's icon and subtitle, and the check mark
 * mirrors isDone().
 */
public final class BigfileAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Raw list of CleanRecord; it is null until setItems, and getCount reports that as zero rows.
     */
    private List items;
    /**
     * Package-visible so the listeners can reach it; BigfileCheckListener casts it to
     * BigfileActivity.
     */
    Context context;

    private int iconSize;

    public BigfileAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = null;
        // 40dp in pixels, computed once and used as both width and height in every thumbnail
        // request.
        this.iconSize = DisplayUtil.dpToPx(context, 40.0F);
        // These fields are declared further down; the labels are read once here so that binding a
        // row does no resource lookups.
        this.fromLabel = context.getResources().getString(R.string.bigfile_item_from);
        this.unknownLabel = context.getResources().getString(R.string.unknown);
    }

    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        this.items = items;
        // The list is kept by reference, so later changes to it need another notifyDataSetChanged.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String fromLabel, unknownLabel;

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BigfileViewHolder holder = null;
        // A row is inflated only when there is no recycled view; a recycled view carries its
        // holder as its tag.
        if (convertView == null) {
            holder = new BigfileViewHolder(this);
            convertView = inflater.inflate(R.layout.activity_bigfile_listview_item, parent, false);
            holder.itemView = (LinearLayout) convertView
                    .findViewById(R.id.bigfile_listView_item_view);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.bigfile_listView_item_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.bigfile_listView_item_name);
            holder.pathView = (TextView) convertView
                    .findViewById(R.id.bigfile_listView_item_path);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.bigfile_listView_item_size);
            holder.checkView = (ImageView) convertView
                    .findViewById(R.id.bigfile_listView_item_check);
            convertView.setTag(holder);
        } else {
            holder = (BigfileViewHolder) convertView.getTag();
        }

        CleanRecord item = (CleanRecord) items.get(position);

        // A non-empty path is shown as the name. Otherwise the name is cut after its last
        // separator, so "/sdcard/a.mp4" shows "a.mp4". A name with no separator shows whole,
        // because lastIndexOf gives -1.
        if (!StringUtil.isEmpty(item.getPath())) {
            holder.nameView.setText(item.getPath());
        } else {
            String name = item.getName();
            holder.nameView.setText(name.substring(name.lastIndexOf(File.separator) + 1));
        }
        holder.sizeView.setText(SystemInfoUtil.formatSize(item.getSize()));
        holder.checkView.setSelected(item.isDone());

        // Types 1 to 3 load a thumbnail through ImageLoader, with request type 0, 1 or 2 and a
        // fallback drawable. Types 4 and 5, and any other value, set a fixed icon.
        switch (item.getFileType()) {
            case 1: {
                ImageRequest request = new ImageRequest();
                request.uri = item.getName();
                request.width = iconSize;
                request.height = iconSize;
                request.cropToFit = true;
                request.type = 0;
                request.resId = R.drawable.image_default_icon;
                ImageLoader.getInstance().display(holder.iconView, request);
                // The label is appended to fromLabel with no separator added.
                holder.pathView.setText(fromLabel + item.getLabel());
                break;
            }
            case 2: {
                ImageRequest request = new ImageRequest();
                request.uri = item.getName();
                request.width = iconSize;
                request.height = iconSize;
                request.cropToFit = true;
                request.type = 1;
                request.resId = R.drawable.audio_default_icon;
                ImageLoader.getInstance().display(holder.iconView, request);
                // A null getArtist() shows the unknown label instead.
                String pack = item.getArtist() == null ? unknownLabel : item.getArtist();
                holder.pathView
                        .setText(MediaUtils.formatDuration(item.getDuration()) + " | " + pack);
                break;
            }
            case 3: {
                ImageRequest request = new ImageRequest();
                request.uri = item.getName();
                request.width = iconSize;
                request.height = iconSize;
                request.cropToFit = true;
                request.type = 2;
                request.resId = R.drawable.video_default_icon;
                ImageLoader.getInstance().display(holder.iconView, request);
                holder.pathView.setText(MediaUtils.formatDuration(item.getDuration()));
                break;
            }
            case 4: {
                holder.iconView.setImageResource(R.drawable.document_default_icon);
                holder.pathView.setText(fromLabel + item.getLabel());
                break;
            }
            case 5: {
                holder.iconView.setImageResource(R.drawable.install_default_icon);
                holder.pathView.setText(fromLabel + item.getLabel());
                break;
            }
            default: {
                holder.iconView.setImageResource(R.drawable.other_default_icon);
                holder.pathView.setText(fromLabel + item.getLabel());
            }
        }

        // New listeners are made on every bind, so a recycled row acts on the record it now shows
        // and not on the one it showed before.
        holder.checkView.setOnClickListener(new BigfileCheckListener(this, item, holder));
        holder.itemView.setOnClickListener(new BigfileItemClickListener(this, item));

        return convertView;
    }
}
