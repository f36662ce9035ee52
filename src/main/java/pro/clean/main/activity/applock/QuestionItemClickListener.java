/*
 * Handles a choice in the security-question popup: it closes the popup, records the chosen index
 * and fills the question field.
 */
package pro.clean.main.activity.applock;

import android.view.View;
import android.widget.AdapterView;

/*
 * 选择密码问题
 */
final class QuestionItemClickListener implements
		AdapterView.OnItemClickListener {
	final SecrecyFragment owner;

	QuestionItemClickListener(SecrecyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		this.owner.popup.dismiss();

		this.owner.selectedQuestion = position;

		// The last entry stands for a custom question, so the field is cleared for the user to
		// type one; any other entry copies its text.
		if (position != this.owner.questionAdapter.getCount() - 1)
			this.owner.questionEdit.setText((CharSequence) this.owner.questionAdapter
					.getItem(position));
		else
			this.owner.questionEdit.setText("");
	}
}
