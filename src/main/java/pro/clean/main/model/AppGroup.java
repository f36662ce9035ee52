/*
 * Groups apps in a list started with one AppInfo, copying its selected and system flags at
 * creation.
 */
package pro.clean.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用分组
 */
public final class AppGroup {
    public boolean selected, system;
    public List<AppInfo> apps = new ArrayList<AppInfo>();
    public AppGroup(AppInfo info) {
        apps.add(info);
        selected = info.isSelected();
        system = info.isSystem();
    }
}
