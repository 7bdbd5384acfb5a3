/*
 * Drives one ListView and its letter index for filter choices. showItems shows a flat list with
 * the index hidden and reports taps through ItemSelectListener; showItemsWithTitle builds a titled
 * list, shows the index and binds CategoryItemClickListener and AssortTouchListener. updateItems
 * reuses the current adapter when it can and otherwise falls back to showItemsWithTitle. Each path
 * sets the list's one click listener again, so the latest call decides how taps are handled.
 */
package com.valronia.filter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.valronia.adapter.CategoryAdapter;
import com.valronia.layout.view.AssortView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选列表控制器
 */

public class FilterListController<T> {

    ListView listView;
    AssortView assortView;
    /**
     * Null until showItems or showItemsWithTitle runs; updateItems with mode 2400 or 2500 expects
     * it already set.
     */
    private CategoryAdapter<T> adapter;
    /**
     * May be null; each listener class checks it before calling.
     */
    FilterSelectListener selectListener;

    List<T> items;

    public FilterListController(ListView listView, AssortView assortView, FilterSelectListener selectListener) {
        this.listView = listView;
        this.assortView = assortView;
        this.selectListener = selectListener;

        items = new ArrayList<>();
    }

    private void setCategoryItemClick(final int mode) {
        // 设置选择监听器
        listView.setOnItemClickListener(new CategoryItemClickListener(this, mode));
    }

    private void bindAssortTouch(final AssortView assort, final ListView list, final CategoryAdapter<T> categoryAdapter) {
        assort.setOnTouchAssortListener(new AssortTouchListener(this, categoryAdapter, list));
    }

    /**
     * 显示列表子项
     */
    public void showItems(List<T> items, Context context, int mode) {
        try {
            // If the constructor throws, the exception is only printed and the previous adapter,
            // or null, is kept and still attached below.
            adapter = new CategoryAdapter<T>(context, items, mode);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A flat list hides the letter index and, unlike showItemsWithTitle, binds no index touch
        // listener.
        assortView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setSelection(0);
        setItemSelectClick(mode);
    }

    /**
     * 设置列表子项选中事件监听
     *
     * @param mode 列表模式
     */
    private void setItemSelectClick(final int mode) {
        // 设置选择监听器
        listView.setOnItemClickListener(new ItemSelectListener(this, mode));
    }

    /**
     * 显示列表选择子项
     */
    public void updateItems(List<T> items, String title, int mode, Context context) {
        try {
            // Sort modes put the new items into the existing adapter instead of building one, so
            // taps go through ItemSelectListener and the index stays hidden.
            if (mode == 2400 || mode == 2500) { //排序
                assortView.setVisibility(View.GONE);
                adapter.setItems(items);
                listView.setSelection(0);
                setItemSelectClick(mode);
            } else {
                // A new titled adapter is built when none exists or the current one was made for a
                // sort mode; for example going from 2400 to 600 rebuilds, while going from 500 to
                // 600 reuses.
                if (adapter == null) {
                    showItemsWithTitle(items, title, context, mode);
                } else if (adapter.getCategoryCode() == 2400 || adapter.getCategoryCode() == 2500) {
                    showItemsWithTitle(items, title, context, mode);
                } else {
                    // The AssortTouchListener bound earlier holds this same adapter object, so
                    // letter jumps scan the items set here.
                    adapter.setItemsWithHeader(items, title);
                    listView.setSelection(0);
                    // The index letters are read again after the data changes so the index matches
                    // the new items.
                    assortView.setAssort(adapter.getIndexLetters());
                    assortView.setVisibility(View.VISIBLE);
                    setCategoryItemClick(mode);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示列表选择子项
     */
    public void showItemsWithTitle(List<T> items, String title, Context context, int mode) {
        try {
            adapter = new CategoryAdapter<T>(context, items, title, mode);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        listView.setAdapter(adapter);
        listView.setSelection(0);
        // Unlike showItems, this path shows the index and binds touch handling to the adapter just
        // built.
        assortView.setAssort(adapter.getIndexLetters());
        assortView.setVisibility(View.VISIBLE);
        bindAssortTouch(assortView, listView, adapter);
        setCategoryItemClick(mode);
    }

    /**
     * Modes 500, 600 and 700 give 全国, 科室 and 病种; any other mode gives an empty string.
     */
    final String titleForType(int type) {
        String result = "";
        switch (type) {
            case 500:
                result = "全国";
                break;
            case 600:
                result = "科室";
                break;
            case 700:
                result = "病种";
                break;
            default:
        }
        return result;
    }
}
