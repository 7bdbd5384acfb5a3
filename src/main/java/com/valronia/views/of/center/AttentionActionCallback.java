/*
 * Confirm handler for the dialog that cancels an attention entry. On confirm, the node's parent id
 * selects which cancel call runs on MyAttentionView, and the stored position is passed along.
 * Cancel and dismiss do nothing.
 */
package com.valronia.views.of.center;

import com.valronia.adapter.TreeNode;
import com.valronia.utils.DialogCallback;

class AttentionActionCallback implements DialogCallback {
    final MyAttentionView view;
    final TreeNode item;
    final int position;
    AttentionActionCallback(MyAttentionView view, TreeNode item, int position) {
        this.view = view;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        //科室
        if ("2".equals(item.getPId())) {
            view.cancelDepartmentAttention(item, position);
        }
        //医生
        if ("1".equals(item.getPId())) {
            view.cancelDoctorAttention(item, position);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
