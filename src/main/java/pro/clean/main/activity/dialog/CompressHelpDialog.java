/*
 * Illustrates compression for one image with two rows. Each row shows the same preview, a coloured
 * label and a size: the first row shows the item's size and the second shows 78% of it. One
 * ImageRequest is built in the constructor and shared by both rows. The button is the only view
 * given a click listener, and a click just dismisses the dialog.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.clean.main.model.ItemInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;
import com.lb.library.ScreenUtil;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;

public final class CompressHelpDialog extends LinearLayout implements View.OnClickListener {
    /**
     * colors, helpIds and labelIds are parallel by index: row i takes its label from labelIds[i]
     * and uses colors[i] for both the label background and the size text.
     */
    private final int[] colors = {-571575, -12679436};
    private CommonDialog dialog;
    private final int[] helpIds = {R.id.dialog_compress_help_item_0, R.id.dialog_compress_help_item_1};
    private final int[] labelIds = {R.string.compress_help_original, R.string.compress_help_dispose};
    private Context mContext;
    private ImageRequest mImageOptions;
    private int mPreviewImageSize;

    public CompressHelpDialog(Context context, ItemInfo itemInfo) {
        super(context);
        this.mContext = context;
        // The preview size is the screen width, and each request asks for a third of it in both
        // dimensions. Example: a 1080 px wide screen gives a 360 by 360 request.
        this.mPreviewImageSize = ScreenUtil.getScreenWidth(context);
        this.mImageOptions = new ImageRequest();
        this.mImageOptions.uri = itemInfo.getPath();
        this.mImageOptions.width = this.mPreviewImageSize / 3;
        this.mImageOptions.height = this.mPreviewImageSize / 3;
        this.mImageOptions.type = 0;
        this.mImageOptions.resId = R.drawable.compress_help_image;
        LayoutInflater.from(context).inflate(R.layout.dialog_compress_help, this);
        findViewById(R.id.dialog_compress_help_button).setOnClickListener(this);
        for (int i = 0; i < this.helpIds.length; i++) {
            View helpView = findViewById(this.helpIds[i]);
            ImageView imageView = (ImageView) helpView.findViewById(R.id.dialog_compress_help_item_image);
            TextView markView = (TextView) helpView.findViewById(R.id.dialog_compress_help_item_mark);
            TextView textView = (TextView) helpView.findViewById(R.id.dialog_compress_help_item_size);
            // Both rows pass the same request, so both load the same image from
            // itemInfo.getPath().
            ImageLoader.getInstance().display(imageView, this.mImageOptions);
            markView.setText(this.labelIds[i]);
            markView.setBackgroundColor(this.colors[i]);
            textView.setTextColor(this.colors[i]);
            if (i == 0) {
                textView.setText(SystemInfoUtil.formatSize(itemInfo.getSize()));
            } else {
                // The second size is the original multiplied by 0.78 and truncated to a long.
                // Example: 1,000,000 bytes become 780,000.
                textView.setText(SystemInfoUtil.formatSize((long) (itemInfo.getSize() * 0.78d)));
            }
        }
    }

    public final void show() {
        this.dialog = new CommonDialog(this.mContext, this);
        this.dialog.show();
    }

    @Override
    public final void onClick(View v) {
        // Dismissal happens on every click, and no id-specific action follows it.
        this.dialog.dismiss();
        switch (v.getId()) {
        }
    }
}
