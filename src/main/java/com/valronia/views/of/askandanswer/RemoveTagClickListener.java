/*
 * Removes one user-added tag from SelectMartView on click. The tag's layout is removed from
 * selectedTagsLayout and its text from selectedTags, so the shown tags and the stored tags stay in
 * step.
 */
package com.valronia.views.of.askandanswer;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 去除自己添加的tag
 */
class RemoveTagClickListener implements View.OnClickListener
{
	final SelectMartView				martView;
	final RelativeLayout		tagLayout;
	final String						tagText;
	
	RemoveTagClickListener(final SelectMartView view, RelativeLayout tagLayout,
			String tagText)
	{
		this.martView = view;
		this.tagLayout = tagLayout;
		this.tagText = tagText;
	}
	
	@Override
	public void onClick(View v)
	{
		martView.selectedTagsLayout.removeView(tagLayout);
		martView.selectedTags.remove(tagText);
	}
	
}
