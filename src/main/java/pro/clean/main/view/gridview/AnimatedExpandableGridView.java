/*
 * Lays out expandable-list children as grid rows. The constructor reads spacing, stretch mode,
 * column width, column count and cell height ratio from layout attributes. onMeasure turns these
 * and the available width into the column count, column width and horizontal spacing that the grid
 * adapter reads. setAdapter wraps the caller's adapter in that grid adapter. The child click
 * listener is kept here for the adapter to attach to cells.
 */
package pro.clean.main.view.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;

import pro.clean.main.ArcProgressAttrs;

public class AnimatedExpandableGridView extends AnimatedExpandableListView {
	int numColumns = -1;

	int columnWidth;

	int horizontalSpacing = 0;

	int verticalSpacing = 0;

	private int minHorizontalSpacing;
	private int stretchMode = GridView.STRETCH_COLUMN_WIDTH;
	private int minColumnWidth;
	int forcedNumColumns;
	float childHeightRatio;

	public AnimatedExpandableGridView(Context context) {
		this(context, null);
	}

	public AnimatedExpandableGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimatedExpandableGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				ArcProgressAttrs.resourceIdsB, defStyle, 0);
		// Attributes are read by index from ArcProgressAttrs.resourceIdsB. Spacing and column
		// width go into the min fields, which onMeasure stretches into the fields the adapter
		// uses.
		int horizontalSpacing = typedArray.getDimensionPixelOffset(0, 0);
		if (horizontalSpacing != minHorizontalSpacing) {
			minHorizontalSpacing = horizontalSpacing;
			requestLayout();
		}

		int verticalSpacing = typedArray.getDimensionPixelOffset(1, 0);
		if (verticalSpacing != this.verticalSpacing) {
			this.verticalSpacing = verticalSpacing;
			requestLayout();
		}

		int stretchMode = typedArray.getInt(2, GridView.STRETCH_COLUMN_WIDTH);
		if (stretchMode >= 0
				&& stretchMode != this.stretchMode) {
			this.stretchMode = stretchMode;
			requestLayout();
		}
		int columnWidth = typedArray.getDimensionPixelOffset(3, -1);
		if (columnWidth > 0
				&& columnWidth != minColumnWidth) {
			minColumnWidth = columnWidth;
			requestLayout();
		}
		// The column count defaults to 1, so onMeasure fits columns to the width only when the
		// attribute is -1.
		int numColumns = typedArray.getInt(4, 1);
		if (numColumns != forcedNumColumns) {
			forcedNumColumns = numColumns;
			requestLayout();
		}
		// The default of -2, like any non-positive ratio, makes cells wrap their content height.
		float childHeightRatio = typedArray.getFloat(5, -2.0f);
		if (childHeightRatio != this.childHeightRatio) {
			this.childHeightRatio = childHeightRatio;
			requestLayout();
		}
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (mode == MeasureSpec.UNSPECIFIED) {
			// No width constraint: size to the current column width.
			if (columnWidth > 0) {
				maxWidth = columnWidth + getPaddingLeft()
						+ getPaddingRight() + getVerticalScrollbarWidth();
			} else {
				maxWidth = getPaddingLeft() + getPaddingRight()
						+ getVerticalScrollbarWidth();
			}
		}

		int widthSize = maxWidth - getPaddingLeft() - getPaddingRight();

		int horizontalSpacing = minHorizontalSpacing;
		int stretchMode = this.stretchMode;
		int columnWidth = minColumnWidth;

		int numColumns;
		if (forcedNumColumns == -1) {
			if (columnWidth > 0) {
				// With widthSize 1000, columnWidth 200 and spacing 20, (1000+20)/(200+20) gives 4
				// columns; a fit of 0 is raised to 1 below.
				numColumns = (widthSize + horizontalSpacing)
						/ (columnWidth + horizontalSpacing);
			} else {
				numColumns = 2;
			}
		} else {
			numColumns = forcedNumColumns;
		}
		if (numColumns <= 0) {
			numColumns = 1;
		}

		this.numColumns = numColumns;

		int spanSpaces;
		switch (stretchMode) {
		case GridView.NO_STRETCH:
			this.columnWidth = columnWidth;
			this.horizontalSpacing = horizontalSpacing;
			break;

		default:
			// Width left after the columns and their gaps is shared out by stretch mode; in the
			// example, 4*200 + 3*20 = 860 leaves 140.
			spanSpaces = (numColumns * columnWidth)
					+ ((numColumns - 1) * horizontalSpacing);
			int leftOver = widthSize - spanSpaces;
			int extra;
			switch (stretchMode) {
			case GridView.STRETCH_SPACING:
				this.columnWidth = columnWidth;
				if (numColumns > 1) {
					this.horizontalSpacing = horizontalSpacing
							+ (leftOver / (numColumns - 1));
				} else {
					this.horizontalSpacing = horizontalSpacing + leftOver;
				}
				break;

			case GridView.STRETCH_COLUMN_WIDTH:
				// 140/4 = 35, so each column becomes 235 px, and any remainder of the division
				// stays unused.
				extra = leftOver / numColumns;
				this.columnWidth = columnWidth + extra;
				this.horizontalSpacing = horizontalSpacing;
				break;

			case GridView.STRETCH_SPACING_UNIFORM:
				this.columnWidth = columnWidth;
				if (numColumns > 1) {
					// Uniform mode spreads the spare width over numColumns+1 gaps, counting both
					// outer edges.
					this.horizontalSpacing = horizontalSpacing
							+ (leftOver / (numColumns + 1));
				} else {
					this.horizontalSpacing = horizontalSpacing + leftOver;
				}
				break;
			}
			break;
		}

	}

	private AnimatedExpandableGridAdapter wrapperAdapter;

	/**
	 * The given adapter is wrapped in an {@link AnimatedExpandableGridAdapter}
	 * that lays out the children of the given {@link ExpandableListAdapter} in rows.
	 */
	@Override
	public void setAdapter(ExpandableListAdapter expandableListAdapter) {
		wrapperAdapter = new AnimatedExpandableGridAdapter(this, expandableListAdapter);
		super.setAdapter(wrapperAdapter);
	}

	OnChildClickListener childClickListener;

	@Override
	public void setOnChildClickListener(OnChildClickListener listener) {
		// The listener is kept here and not passed on; the grid adapter attaches it to cells when
		// it builds rows.
		childClickListener = listener;
	}
}
