/*
 * Serializable holder of an id and a DataTwo list; the constructor sets only the list, leaving id
 * null.
 */
package com.example.administrator.business.Utils;

import java.io.Serializable;
import java.util.List;

public class DataOne implements Serializable {

    public String id;
    public List<DataTwo> list;

    public DataOne(List<DataTwo> list) {
        this.list = list;
    }
}
