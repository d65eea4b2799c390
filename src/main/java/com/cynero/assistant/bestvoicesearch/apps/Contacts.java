package com.cynero.assistant.bestvoicesearch.apps;

/**
 * One phone contact as ContactList shows it: a name and a number.
 */
public class Contacts {
    private String name;
    private String phoneNo;

    public Contacts(String name, String phoneNo) {
        this.name = name;
        this.phoneNo = phoneNo;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
