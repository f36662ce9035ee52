/*
 * Builds its children in code: a vertical, centred layout holding a horizontal row with the number
 * and the unit, then the message text below. One colour, resolved once in the constructor, is
 * given to all three TextViews. The setters change only text.
 */
package pro.clean.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.clean.main.activity.base.MyApplication;

/**
 * A large number with its unit beside it and a message line below, as shown at the top of the
 * scan screens. The texts are white unless the layout gives android:textColor.
 */
public class AssembleView extends LinearLayout {

    private TextView numberView;
    private TextView suffixView;
    private TextView messageView;

    public AssembleView(Context context) {
        this(context, null);
    }

    public AssembleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Only android:textColor is read from the XML attributes. The array is recycled right
        // after reading, and an attribute that is not set yields null.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        ColorStateList color = attrArray.getColorStateList(0);
        attrArray.recycle();
        if (color == null) {
            color = ColorStateList.valueOf(0xFFFFFFFF);
        }

        // The number and its unit share one baseline.
        LinearLayout numberRow = new LinearLayout(context);
        numberRow.setOrientation(HORIZONTAL);
        numberRow.setGravity(Gravity.CENTER_HORIZONTAL);
        // The number is 56 sp in the app's shared typeface and the unit is 20 sp in the default
        // one; the message below is 14 sp.
        numberView = createText(context, 56, color);
        numberView.setTypeface(MyApplication.typeface);
        suffixView = createText(context, 20, color);
        numberRow.addView(numberView);
        numberRow.addView(suffixView);
        messageView = createText(context, 14, color);
        addView(numberRow);
        addView(messageView);
    }

    /**
     * Each text is sized in sp so it follows the user's font scale, and kept to one centred line.
     */
    private static TextView createText(Context context, float sizeSp, ColorStateList color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * The integer is shown as it is, with no grouping or padding.
     */
    public void setNumber(int number) {
        numberView.setText(String.valueOf(number));
    }

    /**
     * Shows an already formatted number, e.g. "12.5".
     */
    public void setNumberText(String text) {
        numberView.setText(text);
    }

    public void setSuffix(String suffix) {
        suffixView.setText(suffix);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setMessage(int resId) {
        messageView.setText(resId);
    }
}
