/*
 * Plain holder of three ints for one level-grid cell, set by the constructor and read through
 * public fields.
 */
package com.zalneren.animalmatch.objects;

public class GridItems {
    public int id, level, page_rank;

    public GridItems(int id, int level, int page_rank) {
        this.id = id;
        this.level = level;
        this.page_rank = page_rank;
    }

}
