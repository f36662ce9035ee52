/*
 * Feeds an expandable list of ItemGroup headers, each holding ItemInfo children shown as image
 * thumbnails with check marks. Group rows show the name, a count of checked children recomputed on
 * every bind, and the expand and check states stored on the ItemGroup. The collapse and expand
 * callbacks copy expansion into ItemGroup.expanded. Check clicks go to CompressChildCheckListener
 * and CompressGroupCheckListener, which change the model, call CompressActivity.refreshList and
 * redraw.
 */
package pro.clean.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;

import java.util.ArrayList;

import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class CompressGroupAdapter extends BaseExpandableListAdapter {

    Context context;
    private LayoutInflater inflater;
    /**
     * Raw list of ItemGroup, kept by reference; getGroupCount treats null as empty, but the other
     * accessors index into it directly.
     */
    ArrayList groups;

    @SuppressWarnings("unchecked")
    public CompressGroupAdapter(Context context, ArrayList groups) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ItemGroup) groups.get(groupPosition)).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        CompressChildViewHolder holder;
        if (convertView == null) {
            holder = new CompressChildViewHolder(this);
            convertView = inflater.inflate(R.layout.activity_compress_item_1, parent, false);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.compress_item_child_image);
            holder.checkView = (ImageView) convertView
                    .findViewById(R.id.compress_item_child_check);
            convertView.setTag(holder);
        } else {
            holder = (CompressChildViewHolder) convertView.getTag();
        }

        ItemInfo item = (ItemInfo) ((ItemGroup) groups.get(groupPosition)).children
                .get(childPosition);

        // Each child loads its own path with the file scheme, requested at 500 by 500 with
        // cropToFit off, decoded as RGB_565, with a placeholder drawable.
        ImageRequest request = new ImageRequest();
        request.uri = item.getPath();
        request.width = 500;
        request.height = 500;
        request.cropToFit = false;
        request.config = Bitmap.Config.RGB_565;
        request.type = 0;
        request.scheme = "file";
        request.resId = R.drawable.default_picture_icon;
        ImageLoader.getInstance().display(holder.iconView, request);

        holder.checkView.setSelected(item.isChecked());
        // The listener is rebuilt on every bind, so a recycled row acts on the item it now shows.
        holder.checkView.setOnClickListener(new CompressChildCheckListener(this, item, holder));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ItemGroup) groups.get(groupPosition)).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        CompressGroupViewHolder holder;
        if (convertView == null) {
            holder = new CompressGroupViewHolder(this);
            convertView = inflater.inflate(R.layout.activity_compress_item_0, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.compress_item_group_name);
            holder.countView = (TextView) convertView.findViewById(R.id.compress_item_group_count);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.compress_item_group_icon);
            holder.checkView = (ImageView) convertView.findViewById(R.id.compress_item_group_check);
            convertView.setTag(holder);
        } else {
            holder = (CompressGroupViewHolder) convertView.getTag();
        }

        ItemGroup item = (ItemGroup) groups.get(groupPosition);
        // Concatenation makes the name a String, so a null name shows as the text "null".
        holder.nameView.setText("" + item.name);
        // Recounting on every bind keeps the count right after any check change that triggers a
        // redraw.
        holder.countView.setText(context.getString(R.string.compress_sheet, countSelectedChildren(groupPosition)));
        holder.expandIcon.setSelected(item.expanded);
        holder.checkView.setSelected(item.checked);

        // isExpanded is captured at bind time; the listener uses it to decide whether to redraw.
        holder.checkView.setOnClickListener(new CompressGroupCheckListener(this, item, holder,
                groupPosition, isExpanded));

        return convertView;
    }

    private int countSelectedChildren(int groupPosition) {
        int count = 0;
        // One pass over the children; e.g. three children with two checked give 2, and an empty
        // group gives 0.
        for (ItemInfo child : (ArrayList<ItemInfo>) ((ItemGroup) groups.get(groupPosition)).children) {
            if (child.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows can't be selected; their check marks take clicks through their own listeners.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        ((ItemGroup) groups.get(groupPosition)).expanded = false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        ((ItemGroup) groups.get(groupPosition)).expanded = true;
    }
}
