/*
 * Opens detail for a clicked attention node. Parent id "2" loads department detail keyed by the
 * node's subtitle, and "1" loads doctor detail keyed by its tip. Any other id does nothing.
 */
package com.valronia.views.of.center;

import com.valronia.adapter.NodeClickListener;
import com.valronia.adapter.TreeNode;

class AttentionTypeListener implements NodeClickListener {

    final MyAttentionView view;

    AttentionTypeListener(MyAttentionView view) {
        this.view = view;
    }

    @Override
    public void onNodeClick(TreeNode node, int position) {
        //科室
        if ("2".equals(node.getPId())) {
            view.loadDepartmentDetail(node.getSubtitle());
        }
        //医生
        if ("1".equals(node.getPId())) {
            view.loadDoctorDetail(node.getTip());
        }
    }
}
