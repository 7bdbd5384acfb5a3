/*
 * Flattens a two-level comment list for a single ListView: each top-level comment is followed by
 * its direct replies, and each reply gets its parent set. For [A with replies B and C, D] the
 * result is [A, B, C, D].
 */
package com.valronia.adapter;

import com.valronia.askandanswer.bean.CommentListBean.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentFlattener {

    public static List<CommentBean> flattenComments(List<CommentBean> comments) {
        List<CommentBean> flattened = new ArrayList<CommentBean>();
        for (CommentBean comment : comments) {
            flattened.add(comment);
            // Replies of replies are not expanded, and a null or empty reply list adds nothing; a
            // null comments list throws NullPointerException at the loop.
            if (comment.childReplyList == null || comment.childReplyList.size() <= 0) continue;
            flattened.addAll(comment.childReplyList);
            for (int i = 0; i < comment.childReplyList.size(); ++i) {
                comment.childReplyList.get(i).setParent(comment);
            }
        }
        return flattened;
    }
}
