/*
 * Main screen that hosts every page of the app in one container managed by the ViewNavigator,
 * TopBarController and BottomNavBar singletons. onCreate restores a saved login into static
 * AppConfig fields, wires the navigator to the container and bars, opens the home or login page,
 * registers the push message receiver and uploads any saved error log; onDestroy undoes the
 * registrations. The back key is handled in layers, from the current page's own state down to a
 * two-press exit. Touches outside a text input hide the soft keyboard, and large jumps in the root
 * view's bottom edge are passed on to the current page.
 */
package com.valronia;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valronia.center.bean.User;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeFourteen;
import com.valronia.event.EmptyTypeThirteen;
import com.valronia.filter.FilterDataCache;
import com.valronia.layout.view.ReportDialogBuilder;
import com.valronia.layout.view.MessageInputLayout;
import com.valronia.net.http.RequestSender;
import com.valronia.storage.UserInfoDao;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.FileUtils;
import com.valronia.utils.LogUtils;
import com.valronia.utils.SoftInputResizer;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BottomNavBar;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.home.HomeView;
import com.valronia.views.of.home.SearchManager;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends Activity
  implements View.OnLayoutChangeListener
{
  /**
   * Static, so it is shared by all instances; set by the first back press in exitApp.
   */
  static boolean exitPending = false;
  /**
   * True from onResume until onPause, public so other classes can tell whether this screen is in
   * front.
   */
  public static boolean isResumed;
  /**
   * Receives the delayed message 0 sent by exitApp two seconds after the first back press.
   */
  Handler handler = new HomeHandler(this);
  private View contentView;
  private RelativeLayout containerLayout;
  /**
   * One third of the display height, set in onCreate; e.g. a 1920-pixel display gives 640.
   */
  private int keyboardHeightThreshold;
  private HomeActivity$MessageReceiver messageReceiver;
  /**
   * Result of the last ViewNavigator.goBack call in onKeyDown.
   */
  private boolean handled;

  private void hideSoftKeyboard(IBinder paramIBinder)
  {
    // A null token means no focused window, so nothing is hidden; flag 2 is HIDE_NOT_ALWAYS.
    if (paramIBinder != null)
      ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(paramIBinder, 2);
  }

  /**
   * True only for an EditText or MessageInputLayout when the touch lies outside its on-window
   * bounds; e.g. a view at (10,100) sized 200x50 counts a touch at (5,120) as outside. Edges count
   * as outside because the tests are strict.
   */
  private boolean isTouchOutsideInput(View paramView, MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    int[] arrayOfInt;
    int i;
    int j;
    int k;
    int m;
    if (((paramView != null) && ((paramView instanceof EditText))) || ((paramView != null) && ((paramView instanceof MessageInputLayout))))
    {
      arrayOfInt = new int[2];
      arrayOfInt[0] = 0;
      arrayOfInt[1] = 0;
      paramView.getLocationInWindow(arrayOfInt);
      i = arrayOfInt[0];
      j = arrayOfInt[1];
      k = j + paramView.getHeight();
      m = i + paramView.getWidth();
      if (!((paramMotionEvent.getX() > i) && (paramMotionEvent.getX() < m) && (paramMotionEvent.getY() > j) && (paramMotionEvent.getY() < k)))
        bool = true;
    }
    return bool;
  }

  private void reportErrorLog()
  {
    HashMap<String, String> localHashMap = new HashMap();
    // The log is uploaded only when the file holds text; request code 0 goes to LogUploadCallback.
    String str1 = FileUtils.readTextFile("error.log");
    if (!StringUtils.isEmpty((CharSequence)str1))
    {
      localHashMap.put("errorLog", str1);
      new RequestSender().send(this, "record/recordAppErrorLog.do", localHashMap, null, new LogUploadCallback(this, this, 0, false));
    }
  }

  private void autoLogin()
  {
    UserInfoDao localUserInfoDao = new UserInfoDao(this);
    // A saved sessionId is what marks a stored login; without it the user stays logged out.
    if (localUserInfoDao.hasInfo("sessionId"))
    {
      Map localMap = localUserInfoDao.getAll();
      com.google.gson.Gson localGson = new com.google.gson.Gson();
      // The stored map is turned into JSON and read back as a User, so Gson maps the saved keys
      // onto the User fields.
      User localUser = (User)localGson.fromJson(localGson.toJson(localMap), new UserTypeToken(this).getType());
      LogUtils.logInfo("自动登录的用户信息: " + localUser.toString());
      AppConfig.isLoggedIn = true;
      AppConfig.username = localUser.getUsername();
      AppConfig.currentUser = localUser;
      AppConfig.userId = localUser.getId();
      AppConfig.sessionId = localUser.getSessionId();
      AppConfig.balance = localUser.getMoney();
      MobclickAgent.onProfileSignIn(AppConfig.username);
      // Runs after AppConfig.sessionId is set, because the unread-count request sends that value.
      fetchUnReadNum();
      LogUtils.logInfo("自动登录成功");
    }
    else
    {
      LogUtils.logInfo("自动登录失败");
    }
  }

  private void initPageManager()
  {
    this.containerLayout = ((RelativeLayout)findViewById(R.id.page_container));
    TopBarController.getInstance().init(this);
    BottomNavBar.getInstance().init(this);
    ViewNavigator.getInstance().setActivity(this);
    ViewNavigator.getInstance().setContainer(this.containerLayout);
    ViewNavigator.getInstance().addObserver(TopBarController.getInstance());
    ViewNavigator.getInstance().addObserver(BottomNavBar.getInstance());
    getIntent().getIntExtra("type", -1);
    // The navigator is reset before the first page is opened, so the home or login page starts a
    // fresh stack.
    ViewNavigator.getInstance().reset();
    if (AppConfig.isLoggedIn)
      ViewNavigator.getInstance().navigateTo(HomeView.class, null, false, true);
    else
      ViewNavigator.getInstance().navigateTo(LoginView.class, null, false, false);
  }

  private void exitApp()
  {
    // First press shows a toast, sets exitPending and sends message 0 after 2000 ms; a press while
    // the flag is still set clears the static caches, reports the process end and finishes.
    if (!exitPending)
    {
      exitPending = true;
      DialogUtils.showToast(this, "再按一次退出程序");
      this.handler.sendEmptyMessageDelayed(0, 2000L);
    }
    else
    {
      // These statics outlive the activity, so they are cleared here to avoid stale data on the
      // next start.
      AppConfig.unreadCount = null;
      FilterDataCache.unhealthyItems = null;
      ReportDialogBuilder.clearInstance();
      MobclickAgent.onKillProcess(this);
      finish();
    }
  }

  private void confirmExit()
  {
    DialogUtils localDialogUtils = new DialogUtils();
    localDialogUtils.setCallback(new HomeActionCallback(this));
    // Reached when the current page requires login; HomeActionCallback receives the chosen button.
    localDialogUtils.showDialog(this, "退出填写信息将不再保留，确定退出吗?", "确定", "取消");
  }

  private void fetchUnReadNum()
  {
    Map<String, String> localMap = new HashMap();
    localMap.put("sessionId", AppConfig.sessionId);
    // Both flags read false until the response to this request arrives.
    AppConfig.isPushEnabled = false;
    AppConfig.hasUpdate = false;
    RequestSender localRequestSender = new RequestSender();
    localRequestSender.setOfflineHandler(new HomeRequestCallback(this));
    // Request code 3100 goes to HomeDataCallback; HomeRequestCallback is the offline handler.
    localRequestSender.send(this, "user/getUnReadNum.do", localMap, null, new HomeDataCallback(this, this, 3100, false));
  }

  /**
   * Runs on the EmptyTypeThirteen event and clears the in-memory login, the unread badge and the
   * stored user info together.
   */
  private void handleSignOff()
  {
    AppConfig.isLoggedIn = false;
    AppConfig.username = "";
    AppConfig.currentUser = null;
    AppConfig.userId = "";
    AppConfig.sessionId = "";
    AppConfig.unreadCount = null;
    BottomNavBar.getInstance().hideBadge();
    new UserInfoDao(this).clear();
    MobclickAgent.onProfileSignOff();
    LogUtils.logInfo("用户被挤掉,用户信息被清除...");
  }

  public void registerMessageReceiver()
  {
    this.messageReceiver = new HomeActivity$MessageReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter();
    // Priority 1000 places this receiver early among receivers of an ordered broadcast.
    localIntentFilter.setPriority(1000);
    localIntentFilter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
    // Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
    registerReceiver(this.messageReceiver, localIntentFilter);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Action 0 is ACTION_DOWN, so only the start of a touch is tested.
    if (paramMotionEvent.getAction() == 0)
    {
      View localView = getCurrentFocus();
      // on these pages the touch is checked against the current view's message input
      if ((TopBarController.getInstance().getPageCode() == 10035) || (TopBarController.getInstance().getPageCode() == 10068))
      {
        // On these pages getCurrentView must not be null; a null message input counts as inside,
        // so the keyboard stays open.
        if ((isTouchOutsideInput(ViewNavigator.getInstance().getCurrentView().getMessageInput(), paramMotionEvent)) && (localView != null))
          hideSoftKeyboard(localView.getWindowToken());
        return super.dispatchTouchEvent(paramMotionEvent);
      }
      if ((isTouchOutsideInput(localView, paramMotionEvent)) && (localView != null))
      {
        hideSoftKeyboard(localView.getWindowToken());
      }
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Forwards only the data and request code to the current page; the result code is not passed
    // on.
    ViewNavigator.getInstance().getCurrentView().onActivityResult(paramIntent, paramInt1);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_home);
    // The translucent status bar flag and the soft input resizer are used only on API 19 and
    // above.
    if (Build.VERSION.SDK_INT >= 19)
    {
      getWindow().addFlags(67108864);
      SoftInputResizer.attach(this);
    }
    EventBus.getDefault().register(this);
    this.contentView = findViewById(R.id.home_root);
    this.keyboardHeightThreshold = (getWindowManager().getDefaultDisplay().getHeight() / 3);
    AppConfig.isHospitalTab = false;
    // Must run before initPageManager, which picks the first page from AppConfig.isLoggedIn.
    autoLogin();
    initPageManager();
    registerMessageReceiver();
    reportErrorLog();
  }

  @Override
  protected void onDestroy()
  {
    // Undoes the onCreate setup: tab flags, the receiver, the navigator stack and the event bus
    // registration.
    TopBarController.getInstance().resetTabFlags();
    unregisterReceiver(this.messageReceiver);
    ViewNavigator.getInstance().reset();
    EventBus.getDefault().unregister(this);
    System.gc();
    super.onDestroy();
  }

  /**
   * EventBus calls methods named onEventMainThread on the main thread, so views may be touched
   * here.
   */
  public void onEventMainThread(EmptyTypeThirteen paramEmptyTypeThirteen)
  {
    handleSignOff();
  }

  public void onEventMainThread(EmptyTypeFourteen paramEmptyTypeFourteen)
  {
    fetchUnReadNum();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool1 = false;
    // Any key within 1000 ms of AppConfig.lastSyncTime is consumed and ignored.
    if (System.currentTimeMillis() - AppConfig.lastSyncTime < 1000L)
    {
      bool1 = true;
    }
    else if (paramInt == 4)
    {
      // Back is tried in order: exit confirmation on a login-required page, leaving an active
      // search, going back in the web view of page type 10079, then the navigator, and finally
      // exitApp.
      if (ViewNavigator.getInstance().getCurrentView() != null)
      {
        if (ViewNavigator.getInstance().getCurrentView().isLoginRequired())
        {
          confirmExit();
          return bool1;
        }
        SearchManager localSearchManager = ViewNavigator.getInstance().getCurrentView().getSearchManager();
        // Only a search that is neither a topic search nor opened from the home view is undone
        // here; the SearchManager is handed back in the bundle.
        if ((localSearchManager != null) && (localSearchManager.isHasSearch()) && (!localSearchManager.isTopicSearch()) && (!localSearchManager.isFromHomeView()))
        {
          TopBarController.getInstance().showDefaultHeader();
          ViewNavigator.getInstance().getCurrentView().onTabSelected();
          Bundle localBundle = new Bundle();
          localBundle.putSerializable("SearchManager", localSearchManager);
          ViewNavigator.getInstance().goBack(localBundle);
          return bool1;
        }
        if (10079 == ViewNavigator.getInstance().getCurrentView().getPageType())
        {
          WebView localWebView = ViewNavigator.getInstance().getCurrentView().getWebView();
          if ((localWebView != null) && (localWebView.canGoBack()))
          {
            localWebView.goBack();
            TopBarController.getInstance().hideTitle();
            TopBarController.getInstance().setSubtitle(ViewNavigator.getInstance().getCurrentView().getTitle2());
            return bool1;
          }
        }
      }
      // goBack returning false means there is no earlier page, so the press goes to the two-press
      // exit.
      this.handled = ViewNavigator.getInstance().goBack((Bundle)null);
      if (!this.handled)
        exitApp();
      else
        bool1 = this.handled;
    }
    else
    {
      bool1 = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool1;
  }

  @Override
  public void onLayoutChange(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
  {
    // a bottom change larger than a third of the screen is treated as the soft keyboard opening or closing
    if ((paramInt4 != 0) && (paramInt8 != 0) && (paramInt4 - paramInt8 > this.keyboardHeightThreshold))
      ViewNavigator.getInstance().getCurrentView().onPageHidden();
    else if ((paramInt4 != 0) && (paramInt8 != 0) && (paramInt8 - paramInt4 > this.keyboardHeightThreshold))
      ViewNavigator.getInstance().getCurrentView().onPageVisible();
  }

  @Override
  protected void onPause()
  {
    // Cleared before the SDK calls so other classes see the screen as not in front during the
    // pause.
    isResumed = false;
    JPushInterface.onPause(this);
    MobclickAgent.onPageEnd("HomeActivity");
    MobclickAgent.onPause(this);
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    // Added in onResume, after onCreate has set contentView.
    this.contentView.addOnLayoutChangeListener(this);
    isResumed = true;
    JPushInterface.onResume(this);
    MobclickAgent.onPageStart("HomeActivity");
    MobclickAgent.onResume(this);
    super.onResume();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.onTouchEvent(paramMotionEvent);
  }
}
