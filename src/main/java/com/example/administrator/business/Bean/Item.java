package com.example.administrator.business.Bean;

/**
 * One row of the bill list: a month header (type 1, groupName) or a bill (type 0, the bill's
 * fields).
 */
public class Item extends Bill {
    /**
     * 0 marks a bill row and 1 a month header. The field is public and can be changed after
     * construction.
     */
    public int type;
    /**
     * Only the header constructor sets this, so on bill rows it stays null.
     */
    public String groupName;

    public Item(int type, String groupName) {
        super(null);
        this.type = type;
        this.groupName = groupName;
    }

    public Item(int type, Bill bill) {
        super(bill);
        this.type = type;
    }
}
