/*
 * Renders the rows of a tree list, choosing among three row layouts inside one inflated item view.
 * TreeAdapter.getView calls getNodeView for each visible node. getNodeView reuses a TreeViewHolder
 * kept in the view tag, then shows a status header, an action row with a button, or a detail row
 * with date and score. Button clicks go through ActionClickListener to the NodeActionListener
 * given to setListener. That listener must be set before rows are bound, or their buttons get no
 * click handler.
 */
package com.valronia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.StringUtils;

import java.util.List;

public class CenterTreeAdapter<T> extends TreeAdapter<T>
{

    /**
     * Read at bind time to decide whether to attach a click handler, and read again by
     * ActionClickListener when a button is clicked.
     */
    public NodeActionListener actionListener;

    /**
     * Builds both node lists through TreeAdapter, which reads annotated fields of each item by
     * reflection and can throw IllegalAccessException.
     */
    public CenterTreeAdapter(ListView listView, Context context, List<T> list, int expandLevel)
            throws IllegalAccessException
    {
        super(listView, context, list, expandLevel);
    }

    @Override
    public View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent)
    {
        TreeViewHolder holder = null;
        // A fresh view is inflated and every child view is looked up once, then cached in a holder
        // stored as the view's tag, so recycled rows skip the lookups.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_center_info, parent,
                    false);
            holder = new TreeViewHolder(this);
            holder.avatarLayout = (LinearLayout) convertView
                    .findViewById(R.id.center_info_item_avatar_layout);
            holder.actionLayout = (RelativeLayout) convertView
                    .findViewById(R.id.center_info_item_relative_layout);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.center_info_item_title);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.center_info_item_date);
            holder.scoreView = (TextView) convertView
                    .findViewById(R.id.center_info_item_score);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.center_info_item_name);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.center_info_item_content);
            holder.stateIcon = (ImageView) convertView
                    .findViewById(R.id.center_info_item_state);
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.center_info_item_button_state);
            holder.detailLayout = (RelativeLayout) convertView
                    .findViewById(R.id.center_info_item_detail_layout);

            holder.detailText = (TextView) convertView
                    .findViewById(R.id.center_info_item_detail_text);
            holder.detailCount = (TextView) convertView
                    .findViewById(R.id.center_info_item_detail_count);

            holder.statusLayout = (RelativeLayout) convertView
                    .findViewById(R.id.center_info_item_status_layout);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.center_info_item_status_icon_left);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.center_info_item_status_text);
            holder.statusIconEnd = (ImageView) convertView
                    .findViewById(R.id.center_info_item_status_icon_end);
            holder.actionButton = (RelativeLayout) convertView
                    .findViewById(R.id.center_info_item_button);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row was created by the branch above, so its tag is a TreeViewHolder.
            holder = (TreeViewHolder) convertView.getTag();
        }

        // Header rows show only the status layout with the middle text, the type icon and the
        // expand or collapse icon that TreeBuilder.setIconFor chose.
        if (node.isRoot() || StringUtils.isEmpty(node.getPId()))
        {
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.avatarLayout.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.GONE);
            holder.statusText.setText(node.getMiddle());
            holder.statusIcon.setImageResource(node.getIconTypeId());
            holder.statusIconEnd.setImageResource(node.getIcon());
        }
        else if (node.isLeaf())
        {
            holder.statusLayout.setVisibility(View.GONE);
            // Leaves whose right text equals this literal become action rows; any other right text
            // gives a detail row, where right is passed to the date formatter.
            if ("取消关注".equals(node.getRight()))
            {
                holder.avatarLayout.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);
                // The detail value picks the text layout: "2" shows left as content and middle as
                // name with no state text; "1" shows middle as state text and label as name. Other
                // values leave those views as they were.
                if ("2".equals(node.getDetail()))
                {
                    holder.contentView.setText(node.getLeft());
                    holder.nameView.setText(node.getMiddle());
                    holder.stateText.setVisibility(View.GONE);
                }
                else if ("1".equals(node.getDetail()))
                {
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText(node.getMiddle());
                    holder.nameView.setText(node.getLabel());
                    holder.contentView.setText(node.getLeft());
                }
                // A new ActionClickListener is made on each bind, so the captured node and
                // position match the row now shown.
                if (actionListener != null)
                {
                    holder.actionButton.setOnClickListener(new ActionClickListener(this, node, position));
                }
            }
            else
            {
                // Detail row, with hint picking the icon and the detail text: "300" uses tag and
                // extraLeft, and "100" uses extraMiddle, subLabel and extraRight. Every other hint
                // hides the detail layout and shows the title instead.
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.GONE);
                if ("300".equals(node.getHint()))
                {
                    holder.stateIcon.setImageResource(R.drawable.icon_services);
                    holder.detailText.setText(node.getTag());
                    holder.detailCount.setText("(" + node.getExtraLeft() + ")");
                }
                else if ("100".equals(node.getHint()))
                {
                    holder.stateIcon.setImageResource(R.drawable.icon_medicines);
                    holder.detailText.setText(node.getExtraMiddle() + "    " + node.getSubLabel());
                    holder.detailCount.setText("(" + node.getExtraRight() + ")");
                }
                else if ("1100".equals(node.getHint()))
                {
                    holder.detailLayout.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.detailLayout.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.VISIBLE);
                }
                // The title is the label for hint "400" and the left text otherwise; it is set
                // even while the title view is hidden.
                if ("400".equals(node.getHint()))
                {
                    holder.titleView.setText(node.getLabel());
                }
                else
                {
                    holder.titleView.setText(node.getLeft());
                }
                holder.avatarLayout.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.GONE);
                // The right value is passed to DateTimeUtils.formatRelativeTime, and middle is
                // shown with a fixed suffix appended; for example, middle "4" shows "4" followed
                // by that suffix.
                holder.dateView.setText(DateTimeUtils.formatRelativeTime(node.getRight()));
                holder.scoreView.setText(node.getMiddle() + "分");
            }
        }
        // Nodes that are neither headers nor leaves come back with none of the views above
        // changed.
        return convertView;
    }

    /**
     * Set this before rows bind so action buttons get a click handler; rows already on screen keep
     * their binding until they are rebound.
     */
    public void setListener(NodeActionListener actionListener)
    {
        this.actionListener = actionListener;
    }

}
