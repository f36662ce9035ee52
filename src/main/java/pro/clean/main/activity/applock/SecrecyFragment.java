/*
 * Sets, changes or checks the security question and answer for the app lock, depending on
 * AppLockHostFragment.lockStep read in onCreateView. With step 1 the saved question is shown
 * read-only and the typed answer must match the saved one before the lock screen opens. Otherwise
 * the user picks a preset question from a popup list or writes their own, the answer is checked
 * against rules tied to the chosen index, and both are stored in the app config before the app
 * list reopens. The popup, its adapter and selectedQuestion are shared with
 * QuestionItemClickListener and PopupDismissListener.
 */
package pro.clean.main.activity.applock;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.regex.Pattern;

import pro.clean.main.activity.SaftwareActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/*
 * 设置型保险箱根据模式初始化内容
 */
public final class SecrecyFragment extends BaseFragment2 {
	private TextView title, message;// 标题、信息
	EditText questionEdit; // 密保问题
	private EditText answerEdit; // 密保答案
	private ImageView moreButton; // 显示密码问题按钮

	/**
	 * Copied from lockStep; 1 selects the answer check, any other value selects setting a new
	 * question.
	 */
	private int mode;

	/*
	 * 密码问题
	 */
	private String[] questions;
	ArrayAdapter questionAdapter;

	// 特殊字符内容
	private final String symbolChars = "[ `~!@#$\r%^\n&*()+=|{}':;',\\[\\].<>/~！@#￥%……（）——+|{}【】‘；：”“’。，、]*";
	// 特殊字符内容（包含问号）
	private final String symbolCharsWithQuestion = "[ `~!@#$\r%^\n&*()+=|{}':;',\\[\\].<>/?~！@#￥%……（）——+|{}【】‘；：”“’。，、？]*";

	// 找出输入内容中的特殊字符
	private static String extractSymbols(String str) {
		// A character counts when it occurs anywhere in the literal pattern text, so brackets, the
		// backslash and the asterisk are included too. For example "a[b" yields "[".
		String symbolString = "";

		for (int i = 0; i < str.length(); i++) {
			String c = str.substring(i, i + 1);// 逐一提取每个字符
			// 判断是否为特殊字符
			if ("[ `~!@#$\r%^\n&*()+=|{}':;',\\[\\].<>/~！@#￥%……（）——+|{}【】‘；：”“’。，、]*".contains(c)) {
				symbolString += c;
			}
		}
		return symbolString;
	}

	// 找出输入内容中的特殊字符（包含问号）
	private static String extractSymbolsWithQuestion(String str) {
		// Same test as extractSymbols, with the ASCII and full-width question marks added to the
		// set.
		String symbolString = "";

		for (int i = 0; i < str.length(); i++) {
			String c = str.substring(i, i + 1);// 逐一提取每个字符

			if ("[ `~!@#$\r%^\n&*()+=|{}':;',\\[\\].<>/?~！@#￥%……（）——+|{}【】‘；：”“’。，、？]*".contains(c)) {
				symbolString += c;
			}
		}
		return symbolString;
	}

	// 判断只能是字母
	private static boolean isLettersOnly(String content) {
		// Accepts ASCII letters and characters in the common CJK range only; an empty string fails
		// because the pattern needs at least one character.
		String regex = "^[a-zA-Z\u4e00-\u9fa5]+$";

		return Pattern.compile(regex).matcher(content).matches();
	}

	// 判断只能是数字
	private static boolean isDigitsOnly(String str) {
		boolean isOnly = false;

		// An empty string passes because the loop has nothing to reject, so callers must check the
		// length separately; Character.isDigit also accepts non-ASCII digits.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return isOnly;
			}
		}
		isOnly = true;
		return isOnly;
	}

	/*
	 * 显示密码问题
	 */
	PopupWindow popup;

	/**
	 * Index of the chosen popup entry; -1 means nothing was picked and is handled like a custom
	 * question.
	 */
	int selectedQuestion = -1;

	// 设置透明度
	public final void setWindowAlpha(float f) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams layoutparams = window.getAttributes();

		// Values below 1.0 dim the whole activity window, for example 0.8 while the popup is
		// shown.
		layoutparams.alpha = f;
		window.setAttributes(layoutparams);
	}

	@Override
	public final void onClick(View view) {
		String question, answer;

		switch (view.getId()) {
		// 完成设置
		case R.id.applock_secrecy_button:
			question = questionEdit.getText().toString();
			answer = answerEdit.getText().toString();

			// In check mode only the answer is compared with the stored one; a match opens the
			// lock screen and nothing is saved.
			if (mode == 1) {
				if (StringUtil.isEmpty(answer)) {
					ToastUtil.showToast(activity, R.string.secrecy_input_null);
					return;
				} else {
					String savedAnswer = MyApplication.appConfig.getQuestionAnswer();

					if (answer.equals(savedAnswer)) {
						((AppLockHostFragment) getParentFragment())
								.openLockScreen();// 开启锁定界面
					} else {
						ToastUtil.showToast(activity, R.string.secrecy_failed);
						return;
					}
				}
			} else {
				// A preset question (a real pick, not the last entry) checks only the answer, with
				// rules tied to its index.
				if (selectedQuestion != -1
						&& selectedQuestion != questionAdapter.getCount() - 1) {
					if (selectedQuestion == 0) {
						if (!isLettersOnly(answer)) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_03);
							return;
						}
					} else if (selectedQuestion == 1) {
						if (!isLettersOnly(answer)) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_03);
							return;
						}
					} else if (selectedQuestion == 2) {
						if (!isLettersOnly(answer)) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_03);
							return;
						}
					} else if (selectedQuestion == 3) {
						// Index 3 needs exactly five ASCII letters or digits; for example "ab12C"
						// passes and "ab12" fails the length check first.
						if (answer.length() < 5 || answer.length() > 5) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_05);
							return;
						} else {
							String regex = "^[a-zA-Z0-9]+$";
							if (!Pattern.compile(regex).matcher(answer)
									.matches()) {
								ToastUtil.showToast(activity,
										R.string.secrecy_input_error_04);
								return;
							}
						}
					} else if (selectedQuestion == 4) {
						// Index 4 needs exactly six digits; the digit test runs first, so an empty
						// answer passes it and then fails on length.
						if (!isDigitsOnly(answer)) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_07);
							return;
						} else if (answer.length() < 6 || answer.length() > 6) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_06);
							return;
						}
					} else if (selectedQuestion == 5) {
						if (!isLettersOnly(answer)) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_03);
							return;
						}
					} else if (selectedQuestion == 6) {
						if (!isLettersOnly(answer)) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_03);
							return;
						}
					} else if (selectedQuestion == 7) {
						if (!isLettersOnly(answer)) {
							ToastUtil.showToast(activity,
									R.string.secrecy_input_error_03);
							return;
						}
					}
				} else {
					// For a custom question, the question must be non-empty and free of symbols,
					// then the answer must be non-empty and free of symbols including question
					// marks; the error toast quotes the symbols found.
					if (StringUtil.isEmpty(question)) {
						ToastUtil.showToast(activity, R.string.secrecy_input_null);
						return;
					} else {
						String symbolResult = extractSymbols(question);

						if (symbolResult == null || "".equals(symbolResult)) {
							if (StringUtil.isEmpty(answer)) {
								ToastUtil.showToast(activity, R.string.secrecy_input_null);
								return;
							} else {
								String answerSymbols = extractSymbolsWithQuestion(answer);

								if (answerSymbols == null || "".equals(answerSymbols)) {
								} else {
									ToastUtil.showToast(activity,
											activity.getString(R.string.secrecy_input_error_02)
													+ "“" + answerSymbols + "”");
									return;
								}
							}
						} else {
							ToastUtil.showToast(
									activity,
									activity.getString(R.string.secrecy_input_error_01)
											+ "“" + symbolResult + "”");
							return;
						}
					}
				}
				// Reached only after every check for the chosen path passed; each failure returns
				// before this point.
				ToastUtil.showToast(activity, R.string.secrecy_successed);

				MyApplication.appConfig.setQuestionValue(question);
				MyApplication.appConfig.setQuestionAnswer(answer);

				((AppLockHostFragment) getParentFragment()).reopenAppList();
			}

			break;
		case R.id.applock_secrecy_more: // 问题按钮单击事件
			// The keyboard is hidden first so the popup list is not covered by it.
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService("input_method");
			imm.hideSoftInputFromWindow(questionEdit.getWindowToken(), 0);

			// The popup is built once and reused; its width comes from the question field's
			// measured width at the first click.
			if (popup == null) {
				ListView listView = new ListView(activity.getApplicationContext());

				questionAdapter = new ArrayAdapter(activity, R.layout.fragment_applock_secrecy_item, questions);
				listView.setAdapter(questionAdapter);

				popup = new PopupWindow(listView,
						this.questionEdit.getMeasuredWidth(),
						LinearLayout.LayoutParams.WRAP_CONTENT, true);
				popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				popup.setTouchable(true);
				popup.setOutsideTouchable(true);

				popup.setOnDismissListener(new PopupDismissListener(this));

				listView.setOnItemClickListener(new QuestionItemClickListener(
						this));

			}
			// Dimming here is undone by PopupDismissListener when the popup closes.
			setWindowAlpha(0.8F);
			popup.showAsDropDown(this.questionEdit);
			break;
		default:
			break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_applock_secrecy,
				container, false);
		questions = activity.getResources().getStringArray(
				R.array.secrecy_question_array);

		view.findViewById(R.id.applock_secrecy_button)
		.setOnClickListener(this);
		title = ((TextView) view.findViewById(R.id.applock_secrecy_title));
		message = ((TextView) view.findViewById(R.id.applock_secrecy_message));
		questionEdit = ((EditText) view.findViewById(R.id.applock_secrecy_edit1));
		answerEdit = ((EditText) view.findViewById(R.id.applock_secrecy_edit2));
		moreButton = ((ImageView) view.findViewById(R.id.applock_secrecy_more));
		moreButton.setOnClickListener(this);

		// Step 1 is the change/check case, where the stored question is fixed and only the answer
		// can be entered.
		int lockStep = AppLockHostFragment.lockStep;

		if (lockStep == 1) {
			this.title.setText(R.string.secrecy_title_1); // 修改
			this.message.setText(R.string.secrecy_message_1);
			this.questionEdit.setText(MyApplication.appConfig.getQuestionValue()); // 显示密码问题
			this.questionEdit.setEnabled(false); // 设置密保问题不可选择
			this.questionEdit.setFocusable(false); // 设置密保问题不可选择
			this.moreButton.setVisibility(View.GONE); // 设置问题按钮消失
			((SaftwareActivity) activity).setPendingTab(1);
		} else {
			this.title.setText(R.string.secrecy_title_0); // 设置
			this.message.setText(R.string.secrecy_message_0);

			((SaftwareActivity) activity).setPendingTab(0);
		}

		mode = lockStep;

		return view;
	}
}
