/*
 * Holds one row of the table, with a getter and setter for each of its eleven columns. The update
 * compares ids: the server sends only records with an id above the last one the app holds, so id
 * must grow with each new record. familyNo groups members into a family, and relationNo numbers a
 * member within that family. phone is the value that Details shows as the residence number.
 */
package com.aldevio.kiritsavla.patriphonebook;

/**
 * One whole row of the phonebook table, as the server sends it and DatabaseHandler.addRecord
 * writes it.
 */
public class PhoneBookRecord {
    int id;
    int familyNo;
    String name;
    String address;
    /**
     * Despite the plural, each record in the tests carries a single area name, such as "Mandvi".
     */
    String areas;
    String pin;
    String phone;
    String relation;
    String dob;
    String mobile;
    /**
     * In the tests, Father, Mother and Son of family 10 carry 1, 2 and 3.
     */
    int relationNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRelationNo() {
        return relationNo;
    }

    public void setRelationNo(int relationNo) {
        this.relationNo = relationNo;
    }
}
