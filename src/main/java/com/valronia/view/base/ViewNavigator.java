/*
 * Shows one BasePage at a time in the container and keeps a newest-first list of page names for
 * going back. Each page class is built once by reflection and cached under its simple name.
 * setActivity and setContainer must run before navigation, because page construction and show use
 * them. show pauses the old page, swaps the view, notifies observers with "pageType:pageName",
 * starts the new page once and resumes it, then stops started pages that are neither shown nor in
 * history.
 */
package com.valronia.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

/**
 * 页面管理器：在HomeActivity的容器中切换页面，记录历史，缓存已创建的页面
 * Usage: 这个类是个单实例, 观察者(顶部栏、底部栏)收到以页面类型开头的字符串
 */
public class ViewNavigator extends Observable {

	private static ViewNavigator instance;

	private Activity activity;

	private RelativeLayout container;

	private BasePage currentView;

	/**
	 * 页面名称的历史，最新的在前；头部是当前页面(入栈时)或返回的目标
	 */
	private final LinkedList<String> history = new PageHistory();

	/**
	 * 已创建的页面，键为类的简单名称
	 */
	private final Map<String, BasePage> views = new HashMap<String, BasePage>();

	/**
	 * Lets goBack rebuild a page by name after removeCachedView has dropped it from views.
	 */
	private final Map<String, Class<? extends BasePage>> classes = new HashMap<String, Class<? extends BasePage>>();

	/**
	 * 已启动的页面：当前页面和历史中的页面，它们收得到其他页面发出的事件
	 */
	private final Set<BasePage> started = new HashSet<BasePage>();

	private ViewNavigator() {
	}

	public static ViewNavigator getInstance() {
		if (instance == null) {
			instance = new ViewNavigator();
		}
		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setContainer(RelativeLayout container) {
		this.container = container;
	}

	public BasePage getCurrentView() {
		return currentView;
	}

	public LinkedList<String> getHistory() {
		return history;
	}

	public Map<String, BasePage> getViews() {
		return views;
	}

	public void clearHistory() {
		history.clear();
	}

	/**
	 * 清空历史、缓存和当前页面
	 */
	public void reset() {
		// The order matters: the shown page pauses, all started pages stop, and every cached page
		// is destroyed before the collections are emptied.
		if (currentView != null) {
			currentView.onPause();
		}
		for (BasePage page : started) {
			page.onStop();
		}
		started.clear();
		for (BasePage page : views.values()) {
			page.onDestroy();
		}
		views.clear();
		history.clear();
		currentView = null;
		if (container != null) {
			container.removeAllViews();
		}
	}

	/**
	 * 创建并缓存页面，但不显示
	 */
	public void cacheView(Class<? extends BasePage> clazz, Bundle extras, boolean ready) {
		// The page gets no history entry and no lifecycle callbacks until it is shown.
		obtain(clazz, extras).setReady(ready);
	}

	public void removeCachedView(String name) {
		// history and started still hold the page, so goBack rebuilds it through classes, without
		// extras.
		views.remove(name);
	}

	/**
	 * 跳转到页面
	 * @param addToHistory 把新页面记入历史，返回时回到它之前的页面
	 * @param asTabRoot 作为底部标签的根页面打开：清空历史，页面setReady(true)
	 */
	public void navigateTo(Class<? extends BasePage> clazz, Bundle extras, boolean addToHistory, boolean asTabRoot) {
		BasePage page = obtain(clazz, extras);
		// Every navigation resets the ready flag, so only tab roots stay ready.
		page.setReady(asTabRoot);
		if (asTabRoot) {
			history.clear();
		}
		// A name is never pushed twice in a row. With history [B, A], opening C with addToHistory
		// true gives [C, B, A], and back pops C. With it false, C is not added, and back from C
		// shows B.
		if ((addToHistory || asTabRoot || history.isEmpty()) && !page.pageName.equals(history.getFirst())) {
			history.addFirst(page.pageName);
		}
		show(page);
		// Runs after the observers have set the header, so the page can still change its title.
		page.onSaveState();
	}

	/**
	 * 返回历史中的上一个页面
	 * @param extras 不为空时成为目标页面的extras
	 * @return false表示没有可返回的页面
	 */
	public boolean goBack(Bundle extras) {
		// The shown page is popped only when it heads history. If it is the only entry it stays,
		// and false is returned.
		if (currentView != null && currentView.pageName.equals(history.getFirst())) {
			if (history.size() < 2) {
				return false;
			}
			history.removeFirst();
		}
		if (history.isEmpty()) {
			return false;
		}
		String name = history.getFirst();
		// A name missing from views is rebuilt through classes, with no extras.
		BasePage page = views.containsKey(name) ? views.get(name) : obtain(classes.get(name), null);
		if (extras != null) {
			page.setExtras(extras);
		}
		show(page);
		page.onBackPressed();
		return true;
	}

	private BasePage obtain(Class<? extends BasePage> clazz, Bundle extras) {
		String name = clazz.getSimpleName();
		BasePage page = views.get(name);
		if (page == null) {
			try {
				// Needs a public (Context, Bundle, Activity) constructor, and the activity fills
				// both the Context and the Activity parameter. Any failure becomes a
				// RuntimeException that names the page.
				page = clazz.getConstructor(Context.class, Bundle.class, Activity.class).newInstance(activity, extras, activity);
			} catch (Exception e) {
				throw new RuntimeException("Cannot create page " + name, e);
			}
			page.setPageName(name);
			views.put(name, page);
			classes.put(name, clazz);
		} else if (extras != null) {
			page.setExtras(extras);
		}
		return page;
	}

	private void show(BasePage page) {
		if (currentView != null) {
			currentView.onPause();
		}
		container.removeAllViews();
		container.addView(page.getRootView());
		currentView = page;
		// 观察者先按新页面设置顶部栏和底部栏，页面随后的回调可以再调整它们
		setChanged();
		notifyObservers(page.getPageType() + ":" + page.pageName);
		// add returns true only for a page not yet started, so onStart runs once and not again
		// until the page has been stopped.
		if (started.add(page)) {
			page.onStart();
		}
		page.onResume();
		// 离开了屏幕和历史的页面停止
		for (Iterator<BasePage> it = started.iterator(); it.hasNext();) {
			BasePage left = it.next();
			if (left != page && !history.contains(left.pageName)) {
				left.onStop();
				it.remove();
			}
		}
	}

	/**
	 * 空历史上的getFirst/removeFirst返回null，而不是抛出异常
	 */
	private static class PageHistory extends LinkedList<String> {

		private static final long serialVersionUID = 1L;

		@Override
		public String getFirst() {
			return isEmpty() ? null : super.getFirst();
		}

		@Override
		public String removeFirst() {
			return isEmpty() ? null : super.removeFirst();
		}
	}
}
