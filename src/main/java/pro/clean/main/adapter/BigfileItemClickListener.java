/*
 * Opens a BigfileInfoDialog for the tapped row's CleanRecord, built on the adapter's context.
 */
package pro.clean.main.adapter;

import android.view.View;

import pro.clean.main.activity.dialog.BigfileInfoDialog;
import pro.clean.main.model.CleanRecord;

final class BigfileItemClickListener implements View.OnClickListener {
    final BigfileAdapter adapter;
    final CleanRecord item;

    BigfileItemClickListener(BigfileAdapter adapter, CleanRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is created on every click.
        BigfileInfoDialog dialog = new BigfileInfoDialog(adapter.context, item);
        dialog.show();
    }
}
