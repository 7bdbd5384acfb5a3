/*
 * Callback that receives one selected UnhealthyBean.
 */
package com.valronia.layout.view;

import com.valronia.bean.UnhealthyListBean.UnhealthyBean;

public interface UnhealthyBeanCallback {
	public void onBeanSelected(UnhealthyBean bean);
}
