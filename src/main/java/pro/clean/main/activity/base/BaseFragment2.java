/*
 * Support-library fragment base that logs most lifecycle callbacks under the concrete subclass's
 * simple name. It keeps the host activity, and that activity's application cast to MyApplication,
 * for subclasses to use. It provides empty click and item-click handlers that subclasses can
 * override. On detach it also clears Fragment's private child fragment manager field by
 * reflection.
 */
package pro.clean.main.activity.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lb.library.LogUtil;

import java.lang.reflect.Field;

public class BaseFragment2 extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach before super.onAttach runs, so it is usable from onCreate onward; nothing
	 * here clears it on detach.
	 */
	public Activity activity;
	protected MyApplication app;

	@Override
	public void onAttach(Activity activity) {
		LogUtil.log(getClass().getSimpleName(), "onAttach");
		this.activity = activity;
		// The cast requires the host's application class to be MyApplication; any other
		// application class throws ClassCastException here.
		app = (MyApplication) activity.getApplication();
		super.onAttach(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.log(getClass().getSimpleName(), "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(getClass().getSimpleName(), "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.log(getClass().getSimpleName(), "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		LogUtil.log(getClass().getSimpleName(), "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Unlike the other overridden callbacks, this one writes no log line.
		super.onDestroyView();

	}

	@Override
	public void onDetach() {
		LogUtil.log(getClass().getSimpleName(), "onDetach");
		super.onDetach();
		// Runs after super.onDetach. A missing field or denied access is rethrown as an unchecked
		// RuntimeException, so detach fails instead of continuing silently.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onResume() {
		LogUtil.log(getClass().getSimpleName(), "onResume");
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.log(getClass().getSimpleName(), "onSaveInstanceState");
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onStart() {
		LogUtil.log(getClass().getSimpleName(), "onStart");
		super.onStart();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		LogUtil.log(getClass().getSimpleName(), "onViewStateRestored");
		super.onViewStateRestored(savedInstanceState);

	}

	/**
	 * Empty so that subclasses can register this fragment as a listener and override only the
	 * handler they need.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
