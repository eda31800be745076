package com.example.ooq.lib.indicator.buildings.commonnavigator.abs;

/**
 * A tab title. The navigator tells it whether it is the selected tab, and asks where its content
 * (the text) lies inside it, so an indicator can be drawn under just the text.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * Left edge of the content, in this view's own coordinates.
     */
    int getContentLeft();

    /**
     * Right edge of the content, in this view's own coordinates.
     */
    int getContentRight();
}
