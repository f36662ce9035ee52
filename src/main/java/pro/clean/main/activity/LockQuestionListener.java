/*
 * Closes the lock screen's popup and opens ActivityQuestion with request code 1, so the answer
 * comes back through ActivityLock's onActivityResult.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.view.View;

final class LockQuestionListener implements View.OnClickListener
{
    final ActivityLock lock;

    LockQuestionListener(ActivityLock activityLock){
        this.lock = activityLock;
    }

    @Override
    public final void onClick(View view){
        this.lock.popupWindow.dismiss();
        Intent intent = new Intent(lock, ActivityQuestion.class);
        lock.startActivityForResult(intent, 1);
    }
}
