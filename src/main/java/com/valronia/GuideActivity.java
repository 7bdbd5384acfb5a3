package com.valronia;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows four full-screen guide images in a ViewPager with four dot indicators and an enter button.
 * onCreate looks up the pager, dots and button, attaches the button listener, then initPages
 * builds the image list and attaches the pager adapter and page-change listener. selectDot is left
 * package-visible so helper classes in this package can mark the dot for a page. Page start and
 * end are reported to analytics from onResume and onPause.
 */
public class GuideActivity extends Activity
{
  Button enterButton;
  ImageView dot1;
  ImageView dot2;
  ImageView dot3;
  ImageView dot4;
  /**
   * Filled in initPages with the four page images in display order, before the adapter is created.
   */
  List<View> pageViews;
  private PagerAdapter pagerAdapter;
  ViewPager viewPager;

  private void initPages()
  {
    // A new list on each call, so calling initPages again replaces the pages instead of adding to
    // them.
    this.pageViews = new ArrayList();
    ImageView localImageView1 = new ImageView(this);
    // FIT_XY stretches each image to the page size regardless of aspect ratio.
    localImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
    localImageView1.setImageResource(R.drawable.guide_page1);
    ImageView localImageView2 = new ImageView(this);
    localImageView2.setImageResource(R.drawable.guide_page2);
    localImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
    ImageView localImageView3 = new ImageView(this);
    localImageView3.setImageResource(R.drawable.guide_page3);
    localImageView3.setScaleType(ImageView.ScaleType.FIT_XY);
    ImageView localImageView4 = new ImageView(this);
    localImageView4.setImageResource(R.drawable.guide_page4);
    localImageView4.setScaleType(ImageView.ScaleType.FIT_XY);
    this.pageViews.add(localImageView1);
    this.pageViews.add(localImageView2);
    this.pageViews.add(localImageView3);
    this.pageViews.add(localImageView4);
    // The adapter and listener are built with this activity, after pageViews already holds all
    // four pages.
    this.pagerAdapter = new GuidePagerAdapter(this);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
  }

  /**
   * Resetting first means at most one dot shows the selected image at a time.
   */
  final void selectDot(ImageView paramImageView)
  {
    resetDots();
    paramImageView.setImageResource(R.drawable.guide_dot_selected);
  }

  private void resetDots()
  {
    this.dot1.setImageResource(R.drawable.guide_dot_normal);
    this.dot2.setImageResource(R.drawable.guide_dot_normal);
    this.dot3.setImageResource(R.drawable.guide_dot_normal);
    this.dot4.setImageResource(R.drawable.guide_dot_normal);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    super.setContentView(R.layout.activity_guide);
    // 67108864 is FLAG_TRANSLUCENT_STATUS, which lets the content draw under the status bar.
    getWindow().addFlags(67108864);
    this.viewPager = ((ViewPager)findViewById(R.id.guide_pager));
    this.dot1 = ((ImageView)findViewById(R.id.guide_dot1));
    this.dot2 = ((ImageView)findViewById(R.id.guide_dot2));
    this.dot3 = ((ImageView)findViewById(R.id.guide_dot3));
    this.dot4 = ((ImageView)findViewById(R.id.guide_dot4));
    this.enterButton = ((Button)findViewById(R.id.guide_enter));
    this.enterButton.setOnClickListener(new GuideStartClickListener(this));
    // Must run after viewPager is found, because initPages calls setAdapter on it.
    initPages();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("GuideActivity");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("GuideActivity");
    MobclickAgent.onResume(this);
  }
}
