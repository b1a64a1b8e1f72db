/*
 * Plain holder for one bill's id, title, money, date and status, all kept as strings.
 */
package com.example.administrator.business.Bean;

public class Bill {
    public String id;
    public String title;
    public String money;
    public String date;
    public String status;

    /**
     * Copies every field from another Bill; a null argument leaves all five fields null instead of
     * throwing.
     */
    public Bill(Bill bill) {
        if (bill!=null){
            this.id=bill.id;
            this.title=bill.title;
            this.money=bill.money;
            this.date=bill.date;
            this.status=bill.status;
        }
    }

    public Bill(String id, String title, String money, String date, String status) {
        this.id = id;
        this.title = title;
        this.money = money;
        this.date = date;
        this.status = status;
    }
}
