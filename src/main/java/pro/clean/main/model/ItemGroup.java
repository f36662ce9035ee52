/*
 * Serializable group started from one ItemInfo: it copies that item's id and name, makes it the
 * first child, and starts checked and collapsed.
 */
package pro.clean.main.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分组
 *
 */
public final class ItemGroup implements Serializable {
    public ArrayList<ItemInfo> children = new ArrayList<ItemInfo>();
    public String name;
    public int id;
    public boolean expanded, checked;

    public ItemGroup(ItemInfo itemInfo) {
        id = itemInfo.getId();
        name = itemInfo.getName();
        children.add(itemInfo);// 添加到子节点
        checked = true;
    }

}
