/*
 * Lists AppInfo entries as rows with an icon, name, install date, cache size and check mark. Rows
 * are reused through an UninstallViewHolder kept in the row tag. A missing icon falls back to the
 * launcher icon, and an empty name falls back to the unknown string. The check mark shows the
 * entry's hasData flag and toggles it through UninstallCheckListener.
 */
package pro.clean.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class UninstallAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private LayoutInflater inflater;

    public UninstallAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The list may be null; getCount then reports no rows.
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        // Kept by reference, so later binds read the caller's list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UninstallViewHolder holder;
        if (convertView == null) {
            holder = new UninstallViewHolder(this);
            convertView = inflater.inflate(R.layout.fragment_uninstall_item, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.uninstall_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.uninstall_item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.uninstall_item_time);
            holder.sizeView = (TextView) convertView.findViewById(R.id.uninstall_item_size);
            holder.checkView = (ImageView) convertView.findViewById(R.id.uninstall_item_check);
            convertView.setTag(holder);
        } else {
            holder = (UninstallViewHolder) convertView.getTag();
        }

        AppInfo item = (AppInfo) items.get(position);

        // Both branches set an image, so a recycled row can't keep the previous app's icon.
        if (item.getIcon() == null) {
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        } else {
            holder.iconView.setImageDrawable(item.getIcon());
        }
        // Both branches set the text, so a recycled row can't keep the previous name.
        if (!StringUtil.isEmpty(item.getName())) {
            holder.nameView.setText(item.getName());
        } else {
            holder.nameView.setText(R.string.unknown);
        }
        // getInstallTime() is read as epoch milliseconds and shown as yyyy-MM-dd in the default time
        // zone. A new formatter is built on every bind.
        holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getInstallTime())));
        // The size shown is getCacheSize, formatted by SystemInfoUtil.
        holder.sizeView.setText(SystemInfoUtil.formatSize(item.getCacheSize()));
        holder.checkView.setSelected(item.isHasData());

        // A new listener on every bind ties the check mark to the entry now shown.
        holder.checkView.setOnClickListener(new UninstallCheckListener(this, item, holder));

        return convertView;
    }
}
