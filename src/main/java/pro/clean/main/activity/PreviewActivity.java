/*
 * Pages through the items of a serialized ItemGroup list, flattened in group order into one
 * ViewPager. The group and child indices from the intent are converted into one flat position
 * where the pager opens. An "index/total" counter and the current item's formatted size are shown
 * and updated on each page change.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lb.library.ScreenUtil;

import java.util.ArrayList;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class PreviewActivity extends BaseActivity {

	/**
	 * group and child locate the starting item inside the intent's list; position is its index in
	 * the flattened items.
	 */
	private int group;
	private int child;
	private int position;
	private TextView indexView;
	private TextView sizeView;
	private ViewPager viewPager;
	int screenWidth;
	int screenHeight;
	ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		screenWidth = ScreenUtil.getScreenWidth(this);
		screenHeight = ScreenUtil.getScreenHeight(this);
		Intent intent=getIntent();
    	if (intent != null) {
    		group = intent.getIntExtra("group", 0);
    		child = intent.getIntExtra("child", 0);
			ArrayList<ItemGroup> list = (ArrayList<ItemGroup>) intent.getSerializableExtra("list");
			for (ItemGroup itemGroup : list) {
				items.addAll(itemGroup.children);
			}
			// Flat position is the sizes of all earlier groups plus child. For example, groups of
			// sizes 4 and 6 with group 1, child 2 give 4 + 2 = 6.
			if (group == 0) {
				position = child;
			} else {
				// The loop stops at index group, so only earlier groups are summed; group 0 is
				// handled above and gives the same result.
				for (int i = 0; i < list.size(); i++) {
					if (i == group) {
						break;
					}
					position += list.get(i).children.size();
				}
				position += child;
			}
		}
		findViewById(R.id.preview_back).setOnClickListener(this);
		indexView = (TextView) findViewById(R.id.preview_index);
		sizeView = (TextView) findViewById(R.id.preview_size);
		viewPager = (ViewPager) findViewById(R.id.preview_viewPager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new PreviewPagerAdapter(this, this));
		// false jumps straight to the page without a scroll animation.
		viewPager.setCurrentItem(position, false);
		// The counter is 1-based: position 6 of 10 items reads "7/10".
		indexView.setText((position + 1) + "/" + items.size());
		// Requires items to have an entry at position; with an empty list, get throws
		// IndexOutOfBoundsException.
		sizeView.setText(SystemInfoUtil.formatSize(items.get(position).getSize()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview_back:
			finish();
			break;
		}
	}

	@Override
	public final void onPageSelected(int position) {
		indexView.setText((position + 1) + "/" + items.size());
		sizeView.setText(SystemInfoUtil.formatSize(items.get(position).getSize()));
	}

}
