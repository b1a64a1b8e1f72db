package com.example.administrator.business.Bean;

/**
 * One row of the address list; adress is the city and address joined, show marks the default
 * address and shouId is the address id.
 */
public class ReceivingAdapterBean {
    private String name;
    private String phone;
    private String adress;
    /**
     * show is the only field with a setter, so moving the default mark changes rows in place. The
     * other fields are fixed at construction.
     */
    private boolean show;
    private String userid;
    private String shouId;

    /**
     * Argument order follows the fields. Swapping name and phone, or userid and shouId, still
     * compiles but mixes them up.
     */
    public ReceivingAdapterBean(String name, String phone, String adress, boolean show, String userid, String shouId) {
        this.name = name;
        this.phone = phone;
        this.adress = adress;
        this.show = show;
        this.userid = userid;
        this.shouId = shouId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdress() {
        return adress;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getUserid() {
        return userid;
    }

    public String getShouId() {
        return shouId;
    }
}
