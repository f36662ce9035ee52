/*
 * Renames a file or directory from an edit box prefilled with its current name, and keeps a file's
 * extension from the old path. On confirm it builds the new path beside the old one, calls
 * File.renameTo and toasts the outcome. It then resets the menu through FileMenuController, clears
 * FileListManager's edit list and reloads the directory of the activity's current tab.
 */
package pro.clean.main.activity.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lb.library.FileHelper;
import com.lb.library.LogUtil;

import java.io.File;

import pro.clean.main.activity.FileActivity;
import pro.clean.main.activity.FileMenuController;
import pro.clean.main.mode.file.FileListManager;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 文件目录重命名对话框
 * 
 */
public final class FileRenameDialog extends LinearLayout implements OnClickListener {

	private FileActivity activity;

	private FileListManager fileMode;

	private FileMenuController refresher;

	private File file;

	private EditText nameEdit;
	
	private String fileName;

	private CommonDialog dialog;

	public FileRenameDialog(FileActivity activity, FileListManager fileMode, FileMenuController refresher, File file) {
		super(activity);
		this.activity = activity;
		this.fileMode = fileMode;
		this.refresher = refresher;
		this.file = file;
		// fileName is both the prefilled text and the value compared with the input to skip
		// unchanged names; for plain files it comes from FileHelper.getBaseName.
		if(file.isDirectory()){
			fileName = file.getName();
		}else{
			fileName = FileHelper.getBaseName(file.getPath());
		}
		
		LayoutInflater.from(activity).inflate(R.layout.dialog_file_rename, this);
		findViewById(R.id.file_rename_cancel).setOnClickListener(this);
		findViewById(R.id.file_rename_confirm).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.file_rename_edit);
		nameEdit.setText(fileName);
	}

	public void show() {
		dialog = new CommonDialog(activity, this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The dialog closes on every click, including the empty-input case that only shows a
		// toast.
		dialog.dismiss();
		switch (v.getId()) {
		case R.id.file_rename_confirm:
			String inputName = nameEdit.getText().toString().trim();
			// The input is trimmed first, so an entry of only spaces counts as empty.
			if (StringUtil.isEmpty(inputName)) {
				ToastUtil.showToast(activity, R.string.input_null);
			} else if (!fileName.equals(inputName)) {
				String path = file.getPath();
				String newPath = null;
				if(file.isDirectory()){
					// Keeps everything up to and including the last separator and appends the
					// input, so /sdcard/Music renamed to Songs becomes /sdcard/Songs.
					newPath = path.substring(0, path.lastIndexOf(File.separator) + 1) + inputName;
				}else{
					int nameStart = path.lastIndexOf(File.separator) +1;
					int dotIndex = path.lastIndexOf(".");
					// a dot inside a parent directory name is not an extension
					if(dotIndex == -1 || dotIndex < nameStart){
						newPath = path.substring(0, nameStart) + inputName;
					}else{
						// Reattaches the old extension starting at the dot, so
						// /sdcard/doc/report.txt with input plan gives /sdcard/doc/plan.txt.
						newPath = path.substring(0, nameStart) + inputName + path.substring(dotIndex, path.length());
					}
				}
				LogUtil.log("FileRenameDialog", "重命名新路径："+newPath);
				if (file.renameTo(new File(newPath))) {
					ToastUtil.showToast(activity, R.string.rename_success);
				} else {
					ToastUtil.showToast(activity, R.string.rename_fail);
				}
				// This refresh runs whether or not the rename succeeded; tab 0 reloads the storage
				// directory and every other tab the sdcard directory.
				refresher.resetMenu(false);
				fileMode.clearEditList();
				if (activity.getCurrentTab() == 0) {
					fileMode.loadDirectory(fileMode.getCurrentStorageDir(), 0);
				} else {
					fileMode.loadDirectory(fileMode.getCurrentSdcardDir(), 1);
				}
			}
			break;
		case R.id.file_rename_cancel:
			break;
		}
	}

}
