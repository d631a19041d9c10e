/*
 * Holds one person's fields for display, with a setter and a getter for each. id has only a setter
 * here, and none of the values is checked or parsed. dob stays a string in whatever form the table
 * holds, such as "1970-01-01".
 */
package com.aldevio.kiritsavla.patriphonebook;

/**
 * One person as Details shows them; residence holds the phone column.
 */
public class PersonDetail {
    int id;
    /**
     * The family number links this person to the others whom Family lists together.
     */
    int familyNo;
    String name;
    String address;
    String area;
    /**
     * The pin is kept as text, so a leading zero survives.
     */
    String pin;
    String residence;
    String mobile;
    String dob;

    public void setID(int id) {
        this.id = id;
    }

    public int getFamilyNo() {
        return familyNo;
    }

    public void setFamilyNo(int familyNo) {
        this.familyNo = familyNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
