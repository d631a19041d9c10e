/*
 * Holds one member's fields with no checks, so any of them can be null or empty exactly as the
 * query left them.
 */
package com.aldevio.kiritsavla.patriphonebook;

/**
 * One family member as Family shows them: name, relation and mobile.
 */
public class NameRelation {
    String name;
    String relation;
    String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
