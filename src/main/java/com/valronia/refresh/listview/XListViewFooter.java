/*
 * Builds a list footer from the listview_footer layout and switches it between a hint, a progress
 * bar and a "more" row. initView inflates the layout from either constructor and caches its child
 * views, and every other method relies on those cached references. The content view can be
 * collapsed to zero height or restored to wrap its content, and its bottom margin can be read and
 * set.
 */
package com.valronia.refresh.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;

public class XListViewFooter extends LinearLayout
{
  private Context context;
  
  private View contentView;
  
  private View progressBar;
  
  private View dividerLine;
  
  private TextView hintView;

  private LinearLayout moreLayout;

  private TextView moreText;
  
  public XListViewFooter(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }

  public XListViewFooter(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }
  
  private void initView(Context paramContext)
  {
    this.context = paramContext;
    RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.listview_footer, null);
    addView(localRelativeLayout);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer fills the width and takes the
    // height of the inflated content.
    localRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    this.contentView = localRelativeLayout.findViewById(R.id.xlistview_footer_content);
    this.progressBar = localRelativeLayout.findViewById(R.id.xlistview_footer_progressbar);
    this.hintView = ((TextView)localRelativeLayout.findViewById(R.id.xlistview_footer_hint_textview));
    this.dividerLine = localRelativeLayout.findViewById(R.id.xlistview_footer_divider_line);
    this.moreLayout = ((LinearLayout)localRelativeLayout.findViewById(R.id.footer_more_layout));
    this.moreText = ((TextView)localRelativeLayout.findViewById(R.id.footer_more_text));
  }
  
  /**
   * Applies the given visibility constant and text to the "more" row, then returns the row itself.
   */
  public LinearLayout showLoadMore(int visibility, String text){
	  moreLayout.setVisibility(visibility);
	  moreText.setText(text);
	  return moreLayout;
  }
  public void hideContent()
  {
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.contentView.getLayoutParams();
    // Height 0 collapses the content while the footer stays attached; showContent reverses this
    // with WRAP_CONTENT.
    localLayoutParams.height = 0;
    this.contentView.setLayoutParams(localLayoutParams);
  }
  
  public void showContent()
  {
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.contentView.getLayoutParams();
    localLayoutParams.height = -2;
    this.contentView.setLayoutParams(localLayoutParams);
  }
  
  public int getBottomMargin()
  {
    return ((LinearLayout.LayoutParams)this.contentView.getLayoutParams()).bottomMargin;
  }
  
  public TextView getmHintView()
  {
    return this.hintView;
  }
  
  public void setBottomMargin(int paramInt)
  {
    // Negative values are ignored, so this method never sets the margin below zero.
    if (paramInt >= 0)
    {
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.contentView.getLayoutParams();
      localLayoutParams.bottomMargin = paramInt;
      this.contentView.setLayoutParams(localLayoutParams);
    }
  }
  
  public void setDivideLine(int paramInt)
  {
    this.dividerLine.setVisibility(paramInt);
  }
  
  public void setFinishView()
  {
    this.hintView.setText("\u5168\u90e8\u52a0\u8f7d\u5b8c\u6bd5");
  }
  
  public void setRefreshView()
  {
    this.hintView.setText(R.string.getting_more);
  }
  
  /**
   * State 1 shows only the hint and 2 shows only the progress bar. Any other value shows the hint
   * with the getting_more text. Here 4 is INVISIBLE and 0 is VISIBLE.
   */
  public void setState(int paramInt)
  {
    this.hintView.setVisibility(4);
    this.progressBar.setVisibility(4);
    this.hintView.setVisibility(4);
    if (paramInt == 1)
    {
      this.hintView.setVisibility(0);
      return;
    }
    if (paramInt == 2)
    {
      this.progressBar.setVisibility(0);
      return;
    }
    this.hintView.setVisibility(0);
    this.hintView.setText(R.string.getting_more);
  }
}
