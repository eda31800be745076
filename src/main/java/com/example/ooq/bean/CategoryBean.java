package com.example.ooq.bean;

import java.io.Serializable;

/**
 * A friend category (group of contacts). tempName holds a rename typed in edit mode until it is
 * sent. The natural order is by rank.
 */
public class CategoryBean implements Serializable, Comparable<CategoryBean> {

    private String id;
    private String userId;
    private String name;
    private int rank;
    private String tempName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    @Override
    public int compareTo(CategoryBean o) {
        return Integer.compare(rank, o.rank);
    }
}
