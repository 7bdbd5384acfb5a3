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

public class GuideActivity extends Activity
{
  Button enterButton;
  ImageView dot1;
  ImageView dot2;
  ImageView dot3;
  ImageView dot4;
  List<View> pageViews;
  private PagerAdapter pagerAdapter;
  ViewPager viewPager;

  private void initPages()
  {
    this.pageViews = new ArrayList();
    ImageView localImageView1 = new ImageView(this);
    localImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
    localImageView1.setImageResource(2130837614);
    ImageView localImageView2 = new ImageView(this);
    localImageView2.setImageResource(2130837615);
    localImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
    ImageView localImageView3 = new ImageView(this);
    localImageView3.setImageResource(2130837616);
    localImageView3.setScaleType(ImageView.ScaleType.FIT_XY);
    ImageView localImageView4 = new ImageView(this);
    localImageView4.setImageResource(2130837617);
    localImageView4.setScaleType(ImageView.ScaleType.FIT_XY);
    this.pageViews.add(localImageView1);
    this.pageViews.add(localImageView2);
    this.pageViews.add(localImageView3);
    this.pageViews.add(localImageView4);
    this.pagerAdapter = new GuidePagerAdapter(this);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
  }

  final void selectDot(ImageView paramImageView)
  {
    resetDots();
    paramImageView.setImageResource(2130837618);
  }

  private void resetDots()
  {
    this.dot1.setImageResource(2130837701);
    this.dot2.setImageResource(2130837701);
    this.dot3.setImageResource(2130837701);
    this.dot4.setImageResource(2130837701);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    super.setContentView(2130968616);
    getWindow().addFlags(67108864);
    this.viewPager = ((ViewPager)findViewById(2131362129));
    this.dot1 = ((ImageView)findViewById(2131362131));
    this.dot2 = ((ImageView)findViewById(2131362132));
    this.dot3 = ((ImageView)findViewById(2131362133));
    this.dot4 = ((ImageView)findViewById(2131362134));
    this.enterButton = ((Button)findViewById(2131362038));
    this.enterButton.setOnClickListener(new GuideStartClickListener(this));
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
