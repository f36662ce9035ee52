/*
 * Fragment base that, while attached, keeps its host activity in a public field and is registered
 * with FileListManager for file-list changes, which it ignores unless a subclass overrides
 * onFilesChanged. Registration happens in onAttach and is undone in onDetach, so callbacks only
 * arrive between those two calls. Item clicks are ignored and long clicks are reported as not
 * consumed.
 */
package pro.clean.main.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lb.library.LogUtil;

import java.lang.reflect.Field;
import java.util.List;

import pro.clean.main.mode.file.FileListListener;
import pro.clean.main.mode.file.FileListManager;

/** fragment碎片基类 */
@SuppressLint("ValidFragment")
@SuppressWarnings("unused")
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, FileListListener
{
	public Activity activity;

	@Override
	public void onFilesChanged(List primaryFiles, List sdcardFiles)
	{

	}

	public void onAttach(Activity activity)
	{
		this.activity = activity;
		FileListManager.getInstance().addListener(this);
		super.onAttach(activity);
	}

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
	{
		return super.onCreateView(inflater, viewGroup, bundle);
	}

	public void onDestroyView()
	{
		LogUtil.d(getClass().getSimpleName(), "onDestroyView");
		super.onDestroyView();
	}

	public void onDetach()
	{
		LogUtil.d(getClass().getSimpleName(), "onDetach");
		FileListManager.getInstance().removeListener(this);
		super.onDetach();
		// After detaching, the support Fragment's private child manager field is set to null by
		// reflection, so a later attach does not reuse the old one; if the field is missing or
		// cannot be written, the error is rethrown unchecked.
		try
		{
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e)
		{
			throw new RuntimeException(e);
		} catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		return false;
	}

	public void onResume()
	{
		LogUtil.d(getClass().getSimpleName(), "onResume");
		super.onResume();
	}
}
