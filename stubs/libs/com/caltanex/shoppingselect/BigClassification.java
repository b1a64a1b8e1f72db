/*
 * Small replacement of the shoppingselect library (com.caltanex.shoppingselect), written for this
 * project from its callers: one spec group (e.g. colour) with its values.
 */
package com.caltanex.shoppingselect;

import java.util.List;

public class BigClassification {
    private String title;
    private List<SmallClassification> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SmallClassification> getList() {
        return list;
    }

    public void setList(List<SmallClassification> list) {
        this.list = list;
    }

    /** One value of a group. */
    public static class SmallClassification {
        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
